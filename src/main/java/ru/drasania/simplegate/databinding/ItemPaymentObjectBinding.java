/*
 * Wraps the item_payment_object layout, whose root must be a RelativeLayout, in a holder with the
 * name and status texts and the statusCircle view. inflate builds the view tree and hands it to
 * bind. bind looks up the three children in a fixed order, stops at the first one that is absent
 * and throws with its resource name.
 */
package ru.drasania.simplegate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.drasania.simplegate.R;

public final class ItemPaymentObjectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView status;

  @NonNull
  public final View statusCircle;

  private ItemPaymentObjectBinding(@NonNull RelativeLayout rootView, @NonNull TextView name,
      @NonNull TextView status, @NonNull View statusCircle) {
    this.rootView = rootView;
    this.name = name;
    this.status = status;
    this.statusCircle = statusCircle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPaymentObjectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPaymentObjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed on, because the parent only supplies layout params here. With a
    // null parent and attachToParent true, the addView call below fails with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_payment_object, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPaymentObjectBinding bind(@NonNull View rootView) {
    // Holds the id being checked when the labelled block is left. If name is present and status is
    // absent, the message names status, not statusCircle.
    int id;
    missingId: {
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.statusCircle;
      View statusCircle = ViewBindings.findChildViewById(rootView, id);
      if (statusCircle == null) {
        break missingId;
      }

      return new ItemPaymentObjectBinding((RelativeLayout) rootView, name, status, statusCircle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
