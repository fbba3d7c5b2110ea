/*
 * Binds the item_auto_multi_organizations layout: a RelativeLayout root with admin and name
 * TextViews and a userLogo image. inflate builds the tree and passes its root to bind. bind looks
 * the three children up by id and returns them together with the root, or throws naming the first
 * id it could not find.
 */
package ru.drasania.simplegate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.drasania.simplegate.R;

public final class ItemAutoMultiOrganizationsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView admin;

  @NonNull
  public final TextView name;

  @NonNull
  public final AppCompatImageView userLogo;

  private ItemAutoMultiOrganizationsBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView admin, @NonNull TextView name, @NonNull AppCompatImageView userLogo) {
    this.rootView = rootView;
    this.admin = admin;
    this.name = name;
    this.userLogo = userLogo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAutoMultiOrganizationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAutoMultiOrganizationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root the parent's layout params while
    // still returning the root itself. attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_auto_multi_organizations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAutoMultiOrganizationsBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the error.
    int id;
    // Lookups go admin, name, user_logo and stop at the first miss. For example, a tree lacking
    // only user_logo passes the first two checks and reports user_logo.
    missingId: {
      id = R.id.admin;
      TextView admin = ViewBindings.findChildViewById(rootView, id);
      if (admin == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.user_logo;
      AppCompatImageView userLogo = ViewBindings.findChildViewById(rootView, id);
      if (userLogo == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so any other root type throws ClassCastException here.
      return new ItemAutoMultiOrganizationsBinding((RelativeLayout) rootView, admin, name,
          userLogo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
