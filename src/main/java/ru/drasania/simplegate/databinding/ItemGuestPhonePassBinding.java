/*
 * Builds the view tree of the item_guest_phone_pass layout and holds its TextInputEditText and
 * TextInputLayout in public final fields. The inflate methods create the tree and pass it to bind,
 * or bind is called directly on a view that already has this layout. bind looks up editAuthNumber
 * then textField and throws a NullPointerException naming the first id it cannot find, so a
 * returned instance has both views set.
 */
package ru.drasania.simplegate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.drasania.simplegate.R;

/**
 * CLASS FOR VIEW BINDING
 */
public final class ItemGuestPhonePassBinding implements ViewBinding {
  /**
   * bind casts the given view to LinearLayout; a layout with a different root type fails there
   * with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText editAuthNumber;

  @NonNull
  public final TextInputLayout textField;

  private ItemGuestPhonePassBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText editAuthNumber, @NonNull TextInputLayout textField) {
    this.rootView = rootView;
    this.editAuthNumber = editAuthNumber;
    this.textField = textField;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGuestPhonePassBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root gets no container layout params and is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGuestPhonePassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching, so parent only supplies layout params; the manual
    // addView then needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_guest_phone_pass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGuestPhonePassBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Lookups run in field order and each sets id first, so a break reports the first absent view;
    // a missing editAuthNumber means textField is never looked up.
    missingId: {
      id = R.id.editAuthNumber;
      TextInputEditText editAuthNumber = ViewBindings.findChildViewById(rootView, id);
      if (editAuthNumber == null) {
        break missingId;
      }

      id = R.id.textField;
      TextInputLayout textField = ViewBindings.findChildViewById(rootView, id);
      if (textField == null) {
        break missingId;
      }

      return new ItemGuestPhonePassBinding((LinearLayout) rootView, editAuthNumber, textField);
    }
    // The numeric id becomes its package-qualified resource name, e.g. a failed R.id.textField
    // lookup gives a message ending in that id's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
