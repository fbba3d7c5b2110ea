/*
 * Inflates or binds the item_pass_human_name layout and holds typed references to its FrameLayout
 * root, a TextInputEditText and a TextInputLayout. The inflate overloads build the tree and hand
 * it to bind, which resolves both children once and throws with the missing view's resource name
 * if either cannot be found.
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

public final class ItemPassHumanNameBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextInputEditText editText;

  @NonNull
  public final TextInputLayout textInput;

  private ItemPassHumanNameBinding(@NonNull FrameLayout rootView,
      @NonNull TextInputEditText editText, @NonNull TextInputLayout textInput) {
    this.rootView = rootView;
    this.editText = editText;
    this.textInput = textInput;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same FrameLayout that was passed to bind, typed so that no cast is needed.
    return rootView;
  }

  @NonNull
  public static ItemPassHumanNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPassHumanNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root get parent-specific layout params;
    // it is then added only when attachToParent is true.
    View root = inflater.inflate(R.layout.item_pass_human_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPassHumanNameBinding bind(@NonNull View rootView) {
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

      return new ItemPassHumanNameBinding((FrameLayout) rootView, editText, textInput);
    }
    // id holds whichever lookup failed last, so the message gives that view's full resource name,
    // for example the textInput ID when only textInput is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
