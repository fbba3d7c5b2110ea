/*
 * Wraps the fragment_main_notifications layout, whose only bound view is its FrameLayout root, so
 * bind needs no child lookups. inflate builds the tree and hands it to bind.
 */
package ru.drasania.simplegate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.drasania.simplegate.R;

public final class FragmentMainNotificationsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentMainNotificationsBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the view returned is the layout's own
    // FrameLayout.
    View root = inflater.inflate(R.layout.fragment_main_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainNotificationsBinding bind(@NonNull View rootView) {
    // With no children to check, the only failure bind reports itself is a null rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a FrameLayout throws ClassCastException here.
    return new FragmentMainNotificationsBinding((FrameLayout) rootView);
  }
}
