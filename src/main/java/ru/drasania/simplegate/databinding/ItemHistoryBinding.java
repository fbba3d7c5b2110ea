/*
 * Builds the view tree of the item_history layout and holds thirteen of its child views (six
 * PassFieldsLayout fields, four image views, two text views) plus the root, under the field
 * parent, in public final fields. The inflate methods create the tree and pass it to bind; bind
 * can also run on an existing view of this layout. bind looks up each child in turn and throws a
 * NullPointerException naming the first id it cannot find, so an instance it returns has every
 * field set. The parent field needs no lookup because it is the root itself.
 */
package ru.drasania.simplegate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.drasania.simplegate.R;
import ru.drasania.simplegate.presentation.main.screens.pass.view.PassFieldsLayout;

/**
 * CLASS FOR VIEW BINDING
 */
public final class ItemHistoryBinding implements ViewBinding {
  /**
   * bind casts the given view to RelativeLayout for both this field and parent, so a layout with
   * another root type fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PassFieldsLayout car;

  @NonNull
  public final PassFieldsLayout code;

  @NonNull
  public final PassFieldsLayout comment;

  @NonNull
  public final PassFieldsLayout create;

  @NonNull
  public final PassFieldsLayout end;

  @NonNull
  public final PassFieldsLayout guestNumber;

  @NonNull
  public final AppCompatImageView itemIcon;

  @NonNull
  public final AppCompatImageView itemMenu;

  @NonNull
  public final AppCompatTextView name;

  /**
   * Same object as rootView and getRoot(); bind fills it by casting the root, not by an id lookup,
   * so no missing-view check covers it.
   */
  @NonNull
  public final RelativeLayout parent;

  @NonNull
  public final AppCompatImageView qrcode;

  @NonNull
  public final PassFieldsLayout start;

  @NonNull
  public final AppCompatImageView statusCircle;

  @NonNull
  public final AppCompatTextView statusText;

  private ItemHistoryBinding(@NonNull RelativeLayout rootView, @NonNull PassFieldsLayout car,
      @NonNull PassFieldsLayout code, @NonNull PassFieldsLayout comment,
      @NonNull PassFieldsLayout create, @NonNull PassFieldsLayout end,
      @NonNull PassFieldsLayout guestNumber, @NonNull AppCompatImageView itemIcon,
      @NonNull AppCompatImageView itemMenu, @NonNull AppCompatTextView name,
      @NonNull RelativeLayout parent, @NonNull AppCompatImageView qrcode,
      @NonNull PassFieldsLayout start, @NonNull AppCompatImageView statusCircle,
      @NonNull AppCompatTextView statusText) {
    this.rootView = rootView;
    this.car = car;
    this.code = code;
    this.comment = comment;
    this.create = create;
    this.end = end;
    this.guestNumber = guestNumber;
    this.itemIcon = itemIcon;
    this.itemMenu = itemMenu;
    this.name = name;
    this.parent = parent;
    this.qrcode = qrcode;
    this.start = start;
    this.statusCircle = statusCircle;
    this.statusText = statusText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching happens through the addView below, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Each lookup sets id first, so a break leaves id naming the absent view; views are checked in
    // field order and only the first missing one is reported, e.g. if both code and end are absent
    // the message names code.
    missingId: {
      id = R.id.car;
      PassFieldsLayout car = ViewBindings.findChildViewById(rootView, id);
      if (car == null) {
        break missingId;
      }

      id = R.id.code;
      PassFieldsLayout code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.comment;
      PassFieldsLayout comment = ViewBindings.findChildViewById(rootView, id);
      if (comment == null) {
        break missingId;
      }

      id = R.id.create;
      PassFieldsLayout create = ViewBindings.findChildViewById(rootView, id);
      if (create == null) {
        break missingId;
      }

      id = R.id.end;
      PassFieldsLayout end = ViewBindings.findChildViewById(rootView, id);
      if (end == null) {
        break missingId;
      }

      id = R.id.guestNumber;
      PassFieldsLayout guestNumber = ViewBindings.findChildViewById(rootView, id);
      if (guestNumber == null) {
        break missingId;
      }

      id = R.id.item_icon;
      AppCompatImageView itemIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemIcon == null) {
        break missingId;
      }

      id = R.id.item_menu;
      AppCompatImageView itemMenu = ViewBindings.findChildViewById(rootView, id);
      if (itemMenu == null) {
        break missingId;
      }

      id = R.id.name;
      AppCompatTextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // Taken from the root by cast between the name and qrcode lookups; it does not change id, so
      // a later failure still reports the id set just before it.
      RelativeLayout parent = (RelativeLayout) rootView;

      id = R.id.qrcode;
      AppCompatImageView qrcode = ViewBindings.findChildViewById(rootView, id);
      if (qrcode == null) {
        break missingId;
      }

      id = R.id.start;
      PassFieldsLayout start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.status_circle;
      AppCompatImageView statusCircle = ViewBindings.findChildViewById(rootView, id);
      if (statusCircle == null) {
        break missingId;
      }

      id = R.id.status_text;
      AppCompatTextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      // rootView and parent receive the same RelativeLayout, so the binding exposes the root under
      // two names.
      return new ItemHistoryBinding((RelativeLayout) rootView, car, code, comment, create, end,
          guestNumber, itemIcon, itemMenu, name, parent, qrcode, start, statusCircle, statusText);
    }
    // Produces the package-qualified name of the missing id so the exception message names the
    // view instead of giving a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
