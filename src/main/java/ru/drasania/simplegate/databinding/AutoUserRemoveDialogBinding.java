/*
 * Binds the auto_user_remove_dialog layout, rooted at a RelativeLayout, to final fields. These
 * cover its text, title, a spacer and two buttons, remove and not_remove. bind resolves the five
 * children by id in order. It either returns a fully populated binding or throws naming the first
 * id it could not find.
 */
package ru.drasania.simplegate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.drasania.simplegate.R;

public final class AutoUserRemoveDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView autoUserText;

  @NonNull
  public final AppCompatButton notRemove;

  @NonNull
  public final AppCompatButton remove;

  @NonNull
  public final Space space;

  @NonNull
  public final TextView title;

  /**
   * Private so instances come only from bind, which guarantees every argument was found in the
   * tree.
   */
  private AutoUserRemoveDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView autoUserText, @NonNull AppCompatButton notRemove,
      @NonNull AppCompatButton remove, @NonNull Space space, @NonNull TextView title) {
    this.rootView = rootView;
    this.autoUserText = autoUserText;
    this.notRemove = notRemove;
    this.remove = remove;
    this.space = space;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutoUserRemoveDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutoUserRemoveDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it is used here only for layout parameters. Attaching happens on the
    // next lines, so the returned root is the dialog's RelativeLayout.
    View root = inflater.inflate(R.layout.auto_user_remove_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutoUserRemoveDialogBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block lets every failed lookup share one error path. break skips the constructor
    // and lands on the throw with id still set to the failing view.
    missingId: {
      id = R.id.auto_user_text;
      TextView autoUserText = ViewBindings.findChildViewById(rootView, id);
      if (autoUserText == null) {
        break missingId;
      }

      id = R.id.not_remove;
      AppCompatButton notRemove = ViewBindings.findChildViewById(rootView, id);
      if (notRemove == null) {
        break missingId;
      }

      id = R.id.remove;
      AppCompatButton remove = ViewBindings.findChildViewById(rootView, id);
      if (remove == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casts the root to RelativeLayout; if the layout root is another type, this cast fails with
      // ClassCastException.
      return new AutoUserRemoveDialogBinding((RelativeLayout) rootView, autoUserText, notRemove,
          remove, space, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
