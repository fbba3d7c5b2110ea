/*
 * Wraps the dialog_qr_code layout in typed references. inflate builds the view tree and hands its
 * root to bind. bind looks up five required child views (two buttons, an error text, a loading
 * indicator and a QR image) and stores them in final fields. The object stays tied to that one
 * tree, whose LinearLayout root getRoot returns.
 */
package ru.drasania.simplegate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.wang.avi.AVLoadingIndicatorView;

import ru.drasania.simplegate.R;

public final class DialogQrCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button close;

  @NonNull
  public final TextView error;

  @NonNull
  public final AVLoadingIndicatorView loader;

  @NonNull
  public final ImageView qrcode;

  @NonNull
  public final Button share;

  /**
   * Private, so instances only come from bind, which has already checked that every argument is
   * non-null.
   */
  private DialogQrCodeBinding(@NonNull LinearLayout rootView, @NonNull Button close,
      @NonNull TextView error, @NonNull AVLoadingIndicatorView loader,
      @NonNull ImageView qrcode, @NonNull Button share) {
    this.rootView = rootView;
    this.close = close;
    this.error = error;
    this.loader = loader;
    this.qrcode = qrcode;
    this.share = share;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed false even when attaching. With true, LayoutInflater would return the
    // parent instead of the inflated root, and bind needs the root. The parent still supplies
    // layout params.
    View root = inflater.inflate(R.layout.dialog_qr_code, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true; otherwise this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogQrCodeBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.close;
      Button close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.error;
      TextView error = ViewBindings.findChildViewById(rootView, id);
      if (error == null) {
        break missingId;
      }

      id = R.id.loader;
      AVLoadingIndicatorView loader = ViewBindings.findChildViewById(rootView, id);
      if (loader == null) {
        break missingId;
      }

      id = R.id.qrcode;
      ImageView qrcode = ViewBindings.findChildViewById(rootView, id);
      if (qrcode == null) {
        break missingId;
      }

      id = R.id.share;
      Button share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      // The cast runs only after all five views are found, so a root that is not a LinearLayout
      // throws ClassCastException here.
      return new DialogQrCodeBinding((LinearLayout) rootView, close, error, loader, qrcode, share);
    }
    // Reached only through a break, so id holds the first lookup that failed in the order above.
    // For example, if both error and share are missing, the message names error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
