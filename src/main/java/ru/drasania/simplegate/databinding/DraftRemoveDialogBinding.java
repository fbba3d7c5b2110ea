/*
 * Binds the draft_remove_dialog layout, rooted in a RelativeLayout, to four typed fields: two
 * buttons, a Space and a title text. inflate builds the views and calls bind, which must find
 * every one of them before the object exists. A missing view throws instead of leaving a field
 * null.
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

public final class DraftRemoveDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton notRemove;

  @NonNull
  public final AppCompatButton remove;

  @NonNull
  public final Space space;

  @NonNull
  public final TextView title;

  private DraftRemoveDialogBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton notRemove, @NonNull AppCompatButton remove, @NonNull Space space,
      @NonNull TextView title) {
    this.rootView = rootView;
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
  public static DraftRemoveDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DraftRemoveDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation keeps the returned view as the layout root that bind searches.
    View root = inflater.inflate(R.layout.draft_remove_dialog, parent, false);
    if (attachToParent) {
      // Precondition: parent is non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DraftRemoveDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // The id is not_remove while the field is notRemove, and error messages use the id form.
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
      // Even the Space, which draws nothing, is required: if the layout lacks it, bind throws.
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casting to RelativeLayout ties this binding to that root type. Any other root throws
      // ClassCastException after the lookups.
      return new DraftRemoveDialogBinding((RelativeLayout) rootView, notRemove, remove, space,
          title);
    }
    // Lookup order decides the report: with remove and title both missing, the break at remove
    // fires first and title is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
