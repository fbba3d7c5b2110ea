/*
 * Holds typed references into the draft_dialog layout, whose root is a ConstraintLayout. inflate
 * creates the views and passes the root to bind. bind resolves two buttons, a TextInputEditText
 * and a TextInputLayout, stopping at the first that is missing. Callers reach the four views
 * through the public fields and the root through getRoot.
 */
package ru.drasania.simplegate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.drasania.simplegate.R;

public final class DraftDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSafe;

  @NonNull
  public final TextInputEditText editDraftName;

  @NonNull
  public final TextInputLayout textField;

  private DraftDialogBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnCancel,
      @NonNull Button btnSafe, @NonNull TextInputEditText editDraftName,
      @NonNull TextInputLayout textField) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSafe = btnSafe;
    this.editDraftName = editDraftName;
    this.textField = textField;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DraftDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is created detached, with no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DraftDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false is required so inflate returns the root itself. The parent, if given,
    // still shapes the layout params.
    View root = inflater.inflate(R.layout.draft_dialog, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DraftDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      // Resource ids here use underscores (btn_cancel, btn_safe) while the fields are camel case,
      // so an exception message shows the id form, not the field name.
      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_safe;
      Button btnSafe = ViewBindings.findChildViewById(rootView, id);
      if (btnSafe == null) {
        break missingId;
      }

      id = R.id.editDraftName;
      TextInputEditText editDraftName = ViewBindings.findChildViewById(rootView, id);
      if (editDraftName == null) {
        break missingId;
      }

      id = R.id.textField;
      TextInputLayout textField = ViewBindings.findChildViewById(rootView, id);
      if (textField == null) {
        break missingId;
      }

      // Constructed only when all four lookups returned views.
      return new DraftDialogBinding((ConstraintLayout) rootView, btnCancel, btnSafe, editDraftName,
          textField);
    }
    // Example: with editDraftName absent, the two button lookups pass, the break leaves id as
    // R.id.editDraftName, and the message ends in that entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
