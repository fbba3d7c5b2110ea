/*
 * Inflates or binds the item_pass_comment layout and holds typed references to its FrameLayout
 * root, a TextInputEditText and a TextInputLayout. Callers either inflate a new tree or pass an
 * existing root to bind; both routes look up the two children once and stop with a
 * NullPointerException naming the first ID that is not found.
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

public final class ItemPassCommentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found in bind by searching below rootView for R.id.editText; never null once the binding
   * exists.
   */
  @NonNull
  public final TextInputEditText editText;

  @NonNull
  public final TextInputLayout textInput;

  private ItemPassCommentBinding(@NonNull FrameLayout rootView,
      @NonNull TextInputEditText editText, @NonNull TextInputLayout textInput) {
    this.rootView = rootView;
    this.editText = editText;
    this.textInput = textInput;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the root as a FrameLayout rather than a plain View, so callers need no cast to use
    // FrameLayout methods.
    return rootView;
  }

  @NonNull
  public static ItemPassCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPassCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_pass_comment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPassCommentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its ID below.
    int id;
    missingId: {
      id = R.id.editText;
      TextInputEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      // Reached only when editText was found; id now points at textInput, so a failure here is
      // reported under that name.
      id = R.id.textInput;
      TextInputLayout textInput = ViewBindings.findChildViewById(rootView, id);
      if (textInput == null) {
        break missingId;
      }

      return new ItemPassCommentBinding((FrameLayout) rootView, editText, textInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
