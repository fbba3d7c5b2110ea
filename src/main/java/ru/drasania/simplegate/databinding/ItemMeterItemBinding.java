/*
 * Builds the view tree of the item_meter_item layout and holds its two TextViews, materName and
 * materType, in public final fields. The inflate methods create the tree and pass it to bind, or
 * bind runs on an existing view of this layout. bind checks materName then materType and throws a
 * NullPointerException naming the first id it cannot find, so any instance it returns has both
 * views set.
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

/**
 * CLASS FOR VIEW BINDING
 */
public final class ItemMeterItemBinding implements ViewBinding {
  /**
   * bind casts the given view to RelativeLayout, so the layout root must be of that type or
   * binding fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView materName;

  @NonNull
  public final TextView materType;

  private ItemMeterItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView materName,
      @NonNull TextView materType) {
    this.rootView = rootView;
    this.materName = materName;
    this.materType = materType;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMeterItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root is returned unattached and gets no container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMeterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false leaves attaching to the addView below, so parent only supplies layout params and must
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_meter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMeterItemBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // id is set before each lookup, so a break leaves it on the absent view; when materName is
    // missing, materType is never looked up.
    missingId: {
      id = R.id.materName;
      TextView materName = ViewBindings.findChildViewById(rootView, id);
      if (materName == null) {
        break missingId;
      }

      id = R.id.materType;
      TextView materType = ViewBindings.findChildViewById(rootView, id);
      if (materType == null) {
        break missingId;
      }

      return new ItemMeterItemBinding((RelativeLayout) rootView, materName, materType);
    }
    // Produces the package-qualified name of the missing id so the message names the view instead
    // of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
