/*
 * Gives typed access to the enter_value_meter_dialog layout, a CoordinatorLayout holding thirteen
 * required views. They are three TextInputEditText fields, each with a TextInputLayout, plus a
 * LinearLayout, a ConstraintLayout, three text views, a send button and an image button. inflate
 * creates the tree and passes its root to bind. bind checks the views one by one in a fixed order
 * and builds the binding only if all are present. Every field is final and set once, so the object
 * stays tied to the single tree it was built from.
 */
package ru.drasania.simplegate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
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

public final class EnterValueMeterDialogBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatImageButton btnRemove;

  @NonNull
  public final TextInputEditText dateEdit;

  @NonNull
  public final TextInputLayout dateInput;

  @NonNull
  public final LinearLayout dateLay;

  @NonNull
  public final ConstraintLayout layoutOrderTime;

  @NonNull
  public final TextView meterLastValue;

  @NonNull
  public final TextView meterName;

  @NonNull
  public final TextInputEditText meterNumberField;

  @NonNull
  public final TextInputLayout meterNumberLayout;

  @NonNull
  public final TextView meterType;

  @NonNull
  public final Button sendValue;

  @NonNull
  public final TextInputEditText timeEdit;

  @NonNull
  public final TextInputLayout timeInput;

  /**
   * Takes all thirteen views positionally. Several share a type (three TextInputEditText, three
   * TextInputLayout, three TextView), so swapping two arguments would still compile; bind's call
   * must keep the parameter order.
   */
  private EnterValueMeterDialogBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatImageButton btnRemove, @NonNull TextInputEditText dateEdit,
      @NonNull TextInputLayout dateInput, @NonNull LinearLayout dateLay,
      @NonNull ConstraintLayout layoutOrderTime, @NonNull TextView meterLastValue,
      @NonNull TextView meterName, @NonNull TextInputEditText meterNumberField,
      @NonNull TextInputLayout meterNumberLayout, @NonNull TextView meterType,
      @NonNull Button sendValue, @NonNull TextInputEditText timeEdit,
      @NonNull TextInputLayout timeInput) {
    this.rootView = rootView;
    this.btnRemove = btnRemove;
    this.dateEdit = dateEdit;
    this.dateInput = dateInput;
    this.dateLay = dateLay;
    this.layoutOrderTime = layoutOrderTime;
    this.meterLastValue = meterLastValue;
    this.meterName = meterName;
    this.meterNumberField = meterNumberField;
    this.meterNumberLayout = meterNumberLayout;
    this.meterType = meterType;
    this.sendValue = sendValue;
    this.timeEdit = timeEdit;
    this.timeInput = timeInput;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EnterValueMeterDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent; use the three-argument overload when container layout
    // params matter.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EnterValueMeterDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach. With attachToRoot true it would return the parent,
    // and bind would then search and cast the container instead of this layout's root.
    View root = inflater.inflate(R.layout.enter_value_meter_dialog, parent, false);
    if (attachToParent) {
      // A null parent together with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EnterValueMeterDialogBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    // Any break leaves the block with id set to the failed lookup. Normal completion returns from
    // inside, so the code after the block runs only on failure.
    missingId: {
      id = R.id.btnRemove;
      AppCompatImageButton btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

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

      // This id uses an underscore (date_lay) unlike its field dateLay, so a failure here is
      // reported as date_lay.
      id = R.id.date_lay;
      LinearLayout dateLay = ViewBindings.findChildViewById(rootView, id);
      if (dateLay == null) {
        break missingId;
      }

      id = R.id.layoutOrderTime;
      ConstraintLayout layoutOrderTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutOrderTime == null) {
        break missingId;
      }

      id = R.id.meterLastValue;
      TextView meterLastValue = ViewBindings.findChildViewById(rootView, id);
      if (meterLastValue == null) {
        break missingId;
      }

      id = R.id.meterName;
      TextView meterName = ViewBindings.findChildViewById(rootView, id);
      if (meterName == null) {
        break missingId;
      }

      id = R.id.meterNumberField;
      TextInputEditText meterNumberField = ViewBindings.findChildViewById(rootView, id);
      if (meterNumberField == null) {
        break missingId;
      }

      id = R.id.meterNumberLayout;
      TextInputLayout meterNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (meterNumberLayout == null) {
        break missingId;
      }

      id = R.id.meterType;
      TextView meterType = ViewBindings.findChildViewById(rootView, id);
      if (meterType == null) {
        break missingId;
      }

      id = R.id.sendValue;
      Button sendValue = ViewBindings.findChildViewById(rootView, id);
      if (sendValue == null) {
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

      // Arguments follow constructor order exactly. The cast to CoordinatorLayout runs after all
      // thirteen lookups and throws ClassCastException for another root type.
      return new EnterValueMeterDialogBinding((CoordinatorLayout) rootView, btnRemove, dateEdit,
          dateInput, dateLay, layoutOrderTime, meterLastValue, meterName, meterNumberField,
          meterNumberLayout, meterType, sendValue, timeEdit, timeInput);
    }
    // Example: if only timeEdit is missing, eleven lookups succeed, the twelfth breaks with id
    // R.id.timeEdit, and timeInput is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
