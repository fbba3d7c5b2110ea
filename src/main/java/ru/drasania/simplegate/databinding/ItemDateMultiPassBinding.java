/*
 * Binds the item_date_multi_pass layout: a LinearLayout holding a date field and a time field,
 * each made of a TextInputLayout and its TextInputEditText. inflate creates the tree and passes
 * the root to bind. bind looks up all four views by id and keeps them with the root, so callers
 * can reach the edit text and its surrounding layout separately.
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

public final class ItemDateMultiPassBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText dateEdit;

  @NonNull
  public final TextInputLayout dateInput;

  @NonNull
  public final TextInputEditText timeEdit;

  @NonNull
  public final TextInputLayout timeInput;

  private ItemDateMultiPassBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText dateEdit, @NonNull TextInputLayout dateInput,
      @NonNull TextInputEditText timeEdit, @NonNull TextInputLayout timeInput) {
    this.rootView = rootView;
    this.dateEdit = dateEdit;
    this.dateInput = dateInput;
    this.timeEdit = timeEdit;
    this.timeInput = timeInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDateMultiPassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDateMultiPassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root gets the parent's layout params without being attached here; passing attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_date_multi_pass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDateMultiPassBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the error.
    int id;
    // Each edit text is found by its own id, not through its TextInputLayout, so all four ids must
    // be present. The order is dateEdit, dateInput, timeEdit, timeInput, and the first missing one
    // is reported.
    missingId: {
      id = R.id.dateEdit;
      TextInputEditText dateEdit = ViewBindings.findChildViewById(rootView, id);
      if (dateEdit == null) {
        break missingId;
      }

      id = R.id.dateInput;
      TextInputLayout dateInput = ViewBindings.findChildViewById(rootView, id);
      if (dateInput == null) {
        break missingId;
      }

      id = R.id.timeEdit;
      TextInputEditText timeEdit = ViewBindings.findChildViewById(rootView, id);
      if (timeEdit == null) {
        break missingId;
      }

      id = R.id.timeInput;
      TextInputLayout timeInput = ViewBindings.findChildViewById(rootView, id);
      if (timeInput == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ItemDateMultiPassBinding((LinearLayout) rootView, dateEdit, dateInput, timeEdit,
          timeInput);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
