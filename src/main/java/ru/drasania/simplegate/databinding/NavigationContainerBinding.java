/*
 * Wraps navigation_container in a holder that exposes only its root view. It makes no child
 * lookups, so any root type is accepted.
 */
package ru.drasania.simplegate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.drasania.simplegate.R;

/**
 * Binding for R.layout.navigation_container, whose root is the NavHostFragment's view.
 */
public final class NavigationContainerBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  private NavigationContainerBinding(@NonNull View rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NavigationContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavigationContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is done by hand below, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.navigation_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavigationContainerBinding bind(@NonNull View rootView) {
    // This is the only check bind makes: a null root throws a NullPointerException with the
    // message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new NavigationContainerBinding(rootView);
  }
}
