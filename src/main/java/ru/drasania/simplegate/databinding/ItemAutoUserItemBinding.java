/*
 * Binds one row of the item_auto_user_item layout: car logo, model and number, a divider, the
 * user's name, a remove icon and a user logo, all under a RelativeLayout root. inflate builds the
 * tree and hands its root to bind. bind resolves each of the seven children by id in declaration
 * order and returns them in an immutable holder. It throws as soon as one child is missing, so a
 * binding is built only when all seven children are present.
 */
package ru.drasania.simplegate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.drasania.simplegate.R;

public final class ItemAutoUserItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView carLogo;

  @NonNull
  public final TextView carModel;

  @NonNull
  public final TextView carNumber;

  @NonNull
  public final ImageView divider;

  @NonNull
  public final TextView nameUser;

  @NonNull
  public final AppCompatImageView remove;

  @NonNull
  public final AppCompatImageView userLogo;

  private ItemAutoUserItemBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView carLogo, @NonNull TextView carModel,
      @NonNull TextView carNumber, @NonNull ImageView divider, @NonNull TextView nameUser,
      @NonNull AppCompatImageView remove, @NonNull AppCompatImageView userLogo) {
    this.rootView = rootView;
    this.carLogo = carLogo;
    this.carModel = carModel;
    this.carNumber = carNumber;
    this.divider = divider;
    this.nameUser = nameUser;
    this.remove = remove;
    this.userLogo = userLogo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAutoUserItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAutoUserItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends its layout params to the root without the root being attached here; the
    // optional addView afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.item_auto_user_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAutoUserItemBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the error.
    int id;
    // The seven lookups run in the order of the constructor's parameters. For example, if
    // car_number and remove are both absent, car_logo and car_model are found, the search stops at
    // car_number, and only car_number is reported.
    missingId: {
      id = R.id.car_logo;
      AppCompatImageView carLogo = ViewBindings.findChildViewById(rootView, id);
      if (carLogo == null) {
        break missingId;
      }

      id = R.id.car_model;
      TextView carModel = ViewBindings.findChildViewById(rootView, id);
      if (carModel == null) {
        break missingId;
      }

      id = R.id.car_number;
      TextView carNumber = ViewBindings.findChildViewById(rootView, id);
      if (carNumber == null) {
        break missingId;
      }

      // findChildViewById is generic, so a view of another type under this id passes the null
      // check but fails at this assignment with ClassCastException. The same applies to every
      // lookup here.
      id = R.id.divider;
      ImageView divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.name_user;
      TextView nameUser = ViewBindings.findChildViewById(rootView, id);
      if (nameUser == null) {
        break missingId;
      }

      id = R.id.remove;
      AppCompatImageView remove = ViewBindings.findChildViewById(rootView, id);
      if (remove == null) {
        break missingId;
      }

      // user_logo is checked last, so it is reported only when all six earlier ids were found.
      id = R.id.user_logo;
      AppCompatImageView userLogo = ViewBindings.findChildViewById(rootView, id);
      if (userLogo == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws even though every child lookup
      // succeeded.
      return new ItemAutoUserItemBinding((RelativeLayout) rootView, carLogo, carModel, carNumber,
          divider, nameUser, remove, userLogo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
