/*
 * Builds the view tree of the item_intercom layout and holds its TextInputEditText, its
 * TextInputLayout and the root, under the field phoneRootLayout, in public final fields. The
 * inflate methods create the tree and pass it to bind, which can also run on an existing view of
 * this layout. bind looks up editText then textInput and throws a NullPointerException naming the
 * first id it cannot find. phoneRootLayout is not looked up: bind takes it from the root by cast.
 */
package ru.drasania.simplegate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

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
public final class ItemIntercomBinding implements ViewBinding {
  /**
   * bind casts the given view to RelativeLayout for this field and for phoneRootLayout, so another
   * root type fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextInputEditText editText;

  /**
   * Same object as rootView and getRoot(); it is filled by casting the root, so no missing-view
   * check applies to it.
   */
  @NonNull
  public final RelativeLayout phoneRootLayout;

  @NonNull
  public final TextInputLayout textInput;

  private ItemIntercomBinding(@NonNull RelativeLayout rootView,
      @NonNull TextInputEditText editText, @NonNull RelativeLayout phoneRootLayout,
      @NonNull TextInputLayout textInput) {
    this.rootView = rootView;
    this.editText = editText;
    this.phoneRootLayout = phoneRootLayout;
    this.textInput = textInput;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIntercomBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIntercomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; attaching is done by addView, which requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_intercom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIntercomBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Each lookup sets id first so a break reports the absent view; the cast to phoneRootLayout
    // between the two lookups leaves id alone.
    missingId: {
      id = R.id.editText;
      TextInputEditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      RelativeLayout phoneRootLayout = (RelativeLayout) rootView;

      id = R.id.textInput;
      TextInputLayout textInput = ViewBindings.findChildViewById(rootView, id);
      if (textInput == null) {
        break missingId;
      }

      return new ItemIntercomBinding((RelativeLayout) rootView, editText, phoneRootLayout,
          textInput);
    }
    // Gives the package-qualified name of the missing id so the exception message identifies the
    // view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
