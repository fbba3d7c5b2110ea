/*
 * Binds the item_check_draft layout: a ConstraintLayout root holding a draft number, an icon, a
 * name and a remove icon. inflate builds the tree and passes it to bind. bind looks up the four
 * children by id and also exposes the root itself as the public parent field. getRoot and parent
 * therefore return the same object.
 */
package ru.drasania.simplegate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.drasania.simplegate.R;

public final class ItemCheckDraftBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView draftNumber;

  @NonNull
  public final AppCompatImageView itemIcon;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final ConstraintLayout parent;

  @NonNull
  public final AppCompatImageView remove;

  private ItemCheckDraftBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView draftNumber, @NonNull AppCompatImageView itemIcon,
      @NonNull AppCompatTextView name, @NonNull ConstraintLayout parent,
      @NonNull AppCompatImageView remove) {
    this.rootView = rootView;
    this.draftNumber = draftNumber;
    this.itemIcon = itemIcon;
    this.name = name;
    this.parent = parent;
    this.remove = remove;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCheckDraftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCheckDraftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while the inflated root is returned; when attachToParent
    // is true, the later addView requires a non-null parent.
    View root = inflater.inflate(R.layout.item_check_draft, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCheckDraftBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the error.
    int id;
    // The order is draftNumber, item_icon, name, remove, and the first missing id is the one named
    // in the error.
    missingId: {
      id = R.id.draftNumber;
      AppCompatTextView draftNumber = ViewBindings.findChildViewById(rootView, id);
      if (draftNumber == null) {
        break missingId;
      }

      id = R.id.item_icon;
      AppCompatImageView itemIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemIcon == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // parent is not looked up: it is the root cast to ConstraintLayout. This step cannot reach
      // the error branch, though a root of another type throws ClassCastException here before
      // remove is searched.
      ConstraintLayout parent = (ConstraintLayout) rootView;

      id = R.id.remove;
      AppCompatImageView remove = ViewBindings.findChildViewById(rootView, id);
      if (remove == null) {
        break missingId;
      }

      // rootView is cast again for the private root; both casts yield the same ConstraintLayout.
      return new ItemCheckDraftBinding((ConstraintLayout) rootView, draftNumber, itemIcon, name,
          parent, remove);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
