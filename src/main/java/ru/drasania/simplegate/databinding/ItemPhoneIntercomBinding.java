/*
 * Wraps item_phone_intercom, whose root is a FrameLayout, in a holder that exposes the editPhone
 * input and its textField container. inflate goes through bind, which looks up editPhone and then
 * textField below the root. If either is absent, bind throws and names the missing id.
 */
package ru.drasania.simplegate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.drasania.simplegate.R;

public final class ItemPhoneIntercomBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextInputEditText editPhone;

  @NonNull
  public final TextInputLayout textField;

  private ItemPhoneIntercomBinding(@NonNull FrameLayout rootView, @NonNull TextInputEditText editPhone, @NonNull TextInputLayout textField) {
    this.rootView = rootView;
    this.editPhone = editPhone;
    this.textField = textField;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPhoneIntercomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPhoneIntercomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the parent's layout params are used at inflation. addView below attaches the root by
    // hand when asked, so attachToParent true with a null parent throws.
    View root = inflater.inflate(R.layout.item_phone_intercom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPhoneIntercomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups start with editPhone, so if both views are missing the error names editPhone. id
      // is reassigned before each lookup to keep the message right.
      id = R.id.editPhone;
      TextInputEditText editPhone = ViewBindings.findChildViewById(rootView, id);
      if (editPhone == null) {
        break missingId;
      }

      id = R.id.textField;
      TextInputLayout textField = ViewBindings.findChildViewById(rootView, id);
      if (textField == null) {
        break missingId;
      }

      return new ItemPhoneIntercomBinding((FrameLayout) rootView, editPhone, textField);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
