/*
 * Binds the gate_payment_status layout, whose FrameLayout root holds a colorStatus view. inflate
 * builds the tree and hands its root to bind. bind finds colorStatus by id and stores the root
 * twice: as the private root returned by getRoot and as the public rootView field. Both references
 * are the same object.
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

import ru.drasania.simplegate.R;

public final class GatePaymentStatusBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final View colorStatus;

  /**
   * Holds the same FrameLayout as root; bind fills it by casting the root, not by an id search.
   */
  @NonNull
  public final FrameLayout rootView;

  private GatePaymentStatusBinding(@NonNull FrameLayout root, @NonNull View colorStatus,
      @NonNull FrameLayout rootView) {
    this.root = root;
    this.colorStatus = colorStatus;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static GatePaymentStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GatePaymentStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while the inflated root itself is returned; attaching
    // afterwards requires parent to be non-null.
    View root = inflater.inflate(R.layout.gate_payment_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GatePaymentStatusBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the error.
    int id;
    missingId: {
      id = R.id.colorStatus;
      View colorStatus = ViewBindings.findChildViewById(rootView, id);
      if (colorStatus == null) {
        break missingId;
      }

      // This field needs no lookup because it is the root itself. colorStatus is the only view
      // that can be missing, so the error branch always names colorStatus.
      FrameLayout rootView_ = (FrameLayout) rootView;

      return new GatePaymentStatusBinding((FrameLayout) rootView, colorStatus, rootView_);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
