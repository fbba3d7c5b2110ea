/*
 * Inflates or binds the item_pass_car_number layout and keeps typed references to its FrameLayout
 * root, a TextInputEditText and a TextInputLayout. The inflate overloads create the view tree and
 * pass it to bind, which looks up both children once and throws if either is absent, so a returned
 * binding always has both fields set.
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

public final class ItemPassCarNumberBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextInputEditText editText;

  @NonNull
  public final TextInputLayout textInput;

  /**
   * The constructor is private, so instances come only from bind, after both lookups have returned
   * non-null views.
   */
  private ItemPassCarNumberBinding(@NonNull FrameLayout rootView,
      @NonNull TextInputEditText editText, @NonNull TextInputLayout textInput) {
    this.rootView = rootView;
    this.editText = editText;
    this.textInput = textInput;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPassCarNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPassCarNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching is done separately by addView,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_pass_car_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPassCarNumberBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its ID below.
    int id;
    missingId: {
      id = R.id.editText;
      TextInputEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.textInput;
      TextInputLayout textInput = ViewBindings.findChildViewById(rootView, id);
      if (textInput == null) {
        break missingId;
      }

      // rootView is cast to FrameLayout only after both children are found, so a missing child is
      // reported before a wrong root type would be.
      return new ItemPassCarNumberBinding((FrameLayout) rootView, editText, textInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
