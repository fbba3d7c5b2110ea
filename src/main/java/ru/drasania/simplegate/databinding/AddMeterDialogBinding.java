/*
 * Binds the add_meter_dialog layout, whose root is a CoordinatorLayout, to typed fields. These
 * include a close button, a radio group with cold and hot water options, a meter number input with
 * its layout, a save button and a text view. inflate produces the view tree, and bind resolves
 * each of the ten children by id in a fixed order, stopping at the first one absent. After
 * construction all fields are final and non-null, so callers can read them directly while the root
 * is in use.
 */
package ru.drasania.simplegate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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

public final class AddMeterDialogBinding implements ViewBinding {
  /**
   * Kept private so the root is reached only through getRoot, which returns it typed as
   * CoordinatorLayout.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatImageButton btnClose;

  @NonNull
  public final RadioButton coldWaterRadio;

  @NonNull
  public final RadioButton hotWaterRadio;

  @NonNull
  public final ConstraintLayout layoutOrderTime;

  @NonNull
  public final TextInputEditText meterNumberField;

  @NonNull
  public final TextInputLayout meterNumberLayout;

  @NonNull
  public final LinearLayout meterTypeUserLayout;

  @NonNull
  public final Button save;

  @NonNull
  public final TextView textView;

  @NonNull
  public final RadioGroup waterTypeRadioGroup;

  private AddMeterDialogBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatImageButton btnClose, @NonNull RadioButton coldWaterRadio,
      @NonNull RadioButton hotWaterRadio, @NonNull ConstraintLayout layoutOrderTime,
      @NonNull TextInputEditText meterNumberField, @NonNull TextInputLayout meterNumberLayout,
      @NonNull LinearLayout meterTypeUserLayout, @NonNull Button save, @NonNull TextView textView,
      @NonNull RadioGroup waterTypeRadioGroup) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.coldWaterRadio = coldWaterRadio;
    this.hotWaterRadio = hotWaterRadio;
    this.layoutOrderTime = layoutOrderTime;
    this.meterNumberField = meterNumberField;
    this.meterNumberLayout = meterNumberLayout;
    this.meterTypeUserLayout = meterTypeUserLayout;
    this.save = save;
    this.textView = textView;
    this.waterTypeRadioGroup = waterTypeRadioGroup;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form that inflates without a parent. Layout parameters declared on the XML root
   * are therefore not resolved against any container, and nothing is attached.
   */
  @NonNull
  public static AddMeterDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddMeterDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root. Attaching is done by hand below,
    // so bind always receives the dialog root, never the parent. When attachToParent is true,
    // parent must not be null.
    View root = inflater.inflate(R.layout.add_meter_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddMeterDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, and a null result breaks out of this block to the throw with that
    // id. Only the first missing view is reported, even if several are absent.
    missingId: {
      id = R.id.btnClose;
      AppCompatImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.coldWaterRadio;
      RadioButton coldWaterRadio = ViewBindings.findChildViewById(rootView, id);
      if (coldWaterRadio == null) {
        break missingId;
      }

      id = R.id.hotWaterRadio;
      RadioButton hotWaterRadio = ViewBindings.findChildViewById(rootView, id);
      if (hotWaterRadio == null) {
        break missingId;
      }

      id = R.id.layoutOrderTime;
      ConstraintLayout layoutOrderTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutOrderTime == null) {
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

      id = R.id.meterTypeUserLayout;
      LinearLayout meterTypeUserLayout = ViewBindings.findChildViewById(rootView, id);
      if (meterTypeUserLayout == null) {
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

      id = R.id.waterTypeRadioGroup;
      RadioGroup waterTypeRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (waterTypeRadioGroup == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a CoordinatorLayout; any other root type
      // throws ClassCastException here.
      return new AddMeterDialogBinding((CoordinatorLayout) rootView, btnClose, coldWaterRadio,
          hotWaterRadio, layoutOrderTime, meterNumberField, meterNumberLayout, meterTypeUserLayout,
          save, textView, waterTypeRadioGroup);
    }
    // getResourceName yields the full name, of the form package:id/save when the save button is
    // missing, which points straight at the failing layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
