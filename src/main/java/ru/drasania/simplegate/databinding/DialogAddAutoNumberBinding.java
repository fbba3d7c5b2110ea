/*
 * Binds the dialog_add_auto_number layout, rooted at a CoordinatorLayout, to typed fields. These
 * include text inputs for an auto brand and an auto number with their layouts, and a user picker
 * made of a TextInputLayout and an AutoCompleteTextView. They also include a close button, a save
 * button, a text view and a ConstraintLayout. inflate creates the view tree, and bind resolves all
 * ten children by id. It returns a binding whose final fields are all non-null, or throws for the
 * first absent id.
 */
package ru.drasania.simplegate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.drasania.simplegate.R;

public final class DialogAddAutoNumberBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextInputEditText autoBrandField;

  @NonNull
  public final TextInputLayout autoBrandLayout;

  @NonNull
  public final TextInputEditText autoNumberField;

  @NonNull
  public final TextInputLayout autoNumberLayout;

  /**
   * autoUserLayout and userField are resolved separately, so both ids must exist in the layout.
   */
  @NonNull
  public final TextInputLayout autoUserLayout;

  @NonNull
  public final AppCompatImageButton btnClose;

  @NonNull
  public final ConstraintLayout layoutOrderTime;

  @NonNull
  public final Button save;

  @NonNull
  public final TextView textView;

  /**
   * Its type is AutoCompleteTextView rather than TextInputEditText. The view under userField must
   * be that class or a subclass, or the assignment after lookup fails.
   */
  @NonNull
  public final AutoCompleteTextView userField;

  private DialogAddAutoNumberBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextInputEditText autoBrandField, @NonNull TextInputLayout autoBrandLayout,
      @NonNull TextInputEditText autoNumberField, @NonNull TextInputLayout autoNumberLayout,
      @NonNull TextInputLayout autoUserLayout, @NonNull AppCompatImageButton btnClose,
      @NonNull ConstraintLayout layoutOrderTime, @NonNull Button save, @NonNull TextView textView,
      @NonNull AutoCompleteTextView userField) {
    this.rootView = rootView;
    this.autoBrandField = autoBrandField;
    this.autoBrandLayout = autoBrandLayout;
    this.autoNumberField = autoNumberField;
    this.autoNumberLayout = autoNumberLayout;
    this.autoUserLayout = autoUserLayout;
    this.btnClose = btnClose;
    this.layoutOrderTime = layoutOrderTime;
    this.save = save;
    this.textView = textView;
    this.userField = userField;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Nothing is attached, so the returned root has no parent until the caller adds it somewhere.
   */
  @NonNull
  public static DialogAddAutoNumberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddAutoNumberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached returns the CoordinatorLayout root, and attaching it by hand keeps bind's
    // input the dialog root. attachToParent true with a null parent throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.dialog_add_auto_number, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAddAutoNumberBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, each setting id first, and the first null breaks to the throw.
    // For example, a layout lacking save but having all earlier views reports save, and textView
    // and userField are never checked.
    missingId: {
      id = R.id.autoBrandField;
      TextInputEditText autoBrandField = ViewBindings.findChildViewById(rootView, id);
      if (autoBrandField == null) {
        break missingId;
      }

      id = R.id.autoBrandLayout;
      TextInputLayout autoBrandLayout = ViewBindings.findChildViewById(rootView, id);
      if (autoBrandLayout == null) {
        break missingId;
      }

      id = R.id.autoNumberField;
      TextInputEditText autoNumberField = ViewBindings.findChildViewById(rootView, id);
      if (autoNumberField == null) {
        break missingId;
      }

      id = R.id.autoNumberLayout;
      TextInputLayout autoNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (autoNumberLayout == null) {
        break missingId;
      }

      id = R.id.autoUserLayout;
      TextInputLayout autoUserLayout = ViewBindings.findChildViewById(rootView, id);
      if (autoUserLayout == null) {
        break missingId;
      }

      id = R.id.btnClose;
      AppCompatImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.layoutOrderTime;
      ConstraintLayout layoutOrderTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutOrderTime == null) {
        break missingId;
      }

      id = R.id.save;
      Button save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.userField;
      AutoCompleteTextView userField = ViewBindings.findChildViewById(rootView, id);
      if (userField == null) {
        break missingId;
      }

      // The root cast requires a CoordinatorLayout at the top of the layout, or ClassCastException
      // is thrown.
      return new DialogAddAutoNumberBinding((CoordinatorLayout) rootView, autoBrandField,
          autoBrandLayout, autoNumberField, autoNumberLayout, autoUserLayout, btnClose,
          layoutOrderTime, save, textView, userField);
    }
    // The message uses the full resource name of the missing id rather than the raw integer, so it
    // stays readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
