/*
 * Gives typed access to the six views of the fragment_code_fragment layout, including the OtpView
 * code input, under a LinearLayout root. inflate creates the tree and delegates to bind, which
 * resolves every child by id and returns an instance only when all six exist; otherwise it throws
 * naming the first one missing.
 */
package ru.drasania.simplegate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.drasania.simplegate.R;
import ru.drasania.simplegate.otp.OtpView;

/**
 * Binding for R.layout.fragment_code_fragment.
 */
public final class FragmentCodeFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnProceed;

  @NonNull
  public final OtpView otpView;

  @NonNull
  public final ScrollView scroll;

  @NonNull
  public final TextView textNumber;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvResendCode;

  /**
   * Private so instances come only from bind, after every view has been checked non-null.
   */
  private FragmentCodeFragmentBinding(@NonNull LinearLayout rootView, @NonNull Button btnProceed,
      @NonNull OtpView otpView, @NonNull ScrollView scroll, @NonNull TextView textNumber,
      @NonNull Toolbar toolbar, @NonNull TextView tvResendCode) {
    this.rootView = rootView;
    this.btnProceed = btnProceed;
    this.otpView = otpView;
    this.scroll = scroll;
    this.textNumber = textNumber;
    this.toolbar = toolbar;
    this.tvResendCode = tvResendCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflating with no parent and no attachment.
   */
  @NonNull
  public static FragmentCodeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCodeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attachToParent is true, so the inflater returns the
    // inflated root rather than parent, which is what bind needs.
    View root = inflater.inflate(R.layout.fragment_code_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCodeFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Six lookups in field order; the first null jumps past the constructor call with id set to
    // that view's id.
    missingId: {
      id = R.id.btnProceed;
      Button btnProceed = ViewBindings.findChildViewById(rootView, id);
      if (btnProceed == null) {
        break missingId;
      }

      id = R.id.otpView;
      OtpView otpView = ViewBindings.findChildViewById(rootView, id);
      if (otpView == null) {
        break missingId;
      }

      id = R.id.scroll;
      ScrollView scroll = ViewBindings.findChildViewById(rootView, id);
      if (scroll == null) {
        break missingId;
      }

      id = R.id.textNumber;
      TextView textNumber = ViewBindings.findChildViewById(rootView, id);
      if (textNumber == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvResendCode;
      TextView tvResendCode = ViewBindings.findChildViewById(rootView, id);
      if (tvResendCode == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root throws
      // ClassCastException.
      return new FragmentCodeFragmentBinding((LinearLayout) rootView, btnProceed, otpView, scroll,
          textNumber, toolbar, tvResendCode);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
