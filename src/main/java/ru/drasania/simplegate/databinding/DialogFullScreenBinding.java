/*
 * Binds the dialog_full_screen layout: a FrameLayout root holding a plain view and a CardView,
 * found under full_screen_outside and full_screen_root. bind fetches both by id and throws naming
 * the first missing one. Otherwise it stores them with the root in final fields.
 */
package ru.drasania.simplegate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.drasania.simplegate.R;

public final class DialogFullScreenBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Held only as View, so any view type may sit under this id.
   */
  @NonNull
  public final View fullScreenOutside;

  @NonNull
  public final CardView fullScreenRoot;

  private DialogFullScreenBinding(@NonNull FrameLayout rootView,
      @NonNull View fullScreenOutside, @NonNull CardView fullScreenRoot) {
    this.rootView = rootView;
    this.fullScreenOutside = fullScreenOutside;
    this.fullScreenRoot = fullScreenRoot;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFullScreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFullScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation returns the FrameLayout itself. It is added to parent afterwards only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_full_screen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFullScreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.full_screen_outside;
      View fullScreenOutside = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenOutside == null) {
        break missingId;
      }

      id = R.id.full_screen_root;
      CardView fullScreenRoot = ViewBindings.findChildViewById(rootView, id);
      if (fullScreenRoot == null) {
        break missingId;
      }

      // Casting the root to FrameLayout fails with ClassCastException if the layout's top element
      // is another type.
      return new DialogFullScreenBinding((FrameLayout) rootView, fullScreenOutside,
          fullScreenRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
