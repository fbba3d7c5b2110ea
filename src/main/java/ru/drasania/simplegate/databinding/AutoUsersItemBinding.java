/*
 * Wraps the auto_users_item layout, whose whole tree is a single TextView. The binding therefore
 * has no child fields, and getRoot is its only accessor.
 */
package ru.drasania.simplegate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import ru.drasania.simplegate.R;

public final class AutoUsersItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private AutoUsersItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static AutoUsersItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutoUsersItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.auto_users_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutoUsersItemBinding bind(@NonNull View rootView) {
    // With no child lookups there is no id-based error path, so a null root is rejected by name
    // here instead. A root that is not a TextView fails at the cast below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new AutoUsersItemBinding((TextView) rootView);
  }
}
