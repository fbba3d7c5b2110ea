/*
 * Binds the fifteen child views of the dialog_open_gate layout to typed, non-null fields, among
 * them a button, a LinearProgressIndicator, a FrameLayout and a VLCVideoLayout. inflate builds the
 * view tree and hands its root to bind. bind resolves each ID in a fixed order and constructs the
 * instance only when all fifteen were found; otherwise it throws a NullPointerException that names
 * the first missing ID. As a result, an instance either holds a complete set of views or is never
 * created.
 */
package ru.drasania.simplegate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import org.videolan.libvlc.util.VLCVideoLayout;

import ru.drasania.simplegate.R;

/**
 * Holds view references and no other state. Each call to bind or inflate returns a new instance,
 * so two bindings made over the same root point at the same views.
 */
public final class DialogOpenGateBinding implements ViewBinding {
  /**
   * Only getRoot returns this value; bind casts the root it is given to CoordinatorLayout, so the
   * layout's top element must be that class.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatButton btnOpen;

  @NonNull
  public final ConstraintLayout layoutOrderTime;

  @NonNull
  public final ImageView noCamColor;

  @NonNull
  public final ImageView noCamUnColor;

  @NonNull
  public final LinearLayout objectName;

  @NonNull
  public final LinearProgressIndicator progressCircular;

  @NonNull
  public final LinearLayout statusName;

  @NonNull
  public final TextView tvAccessPin;

  @NonNull
  public final TextView tvAccessTitle;

  @NonNull
  public final TextView tvObject;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvStatusTitle;

  @NonNull
  public final FrameLayout videoContainer;

  @NonNull
  public final VLCVideoLayout videoRtsp;

  @NonNull
  public final View view;

  private DialogOpenGateBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatButton btnOpen, @NonNull ConstraintLayout layoutOrderTime,
      @NonNull ImageView noCamColor, @NonNull ImageView noCamUnColor,
      @NonNull LinearLayout objectName, @NonNull LinearProgressIndicator progressCircular,
      @NonNull LinearLayout statusName, @NonNull TextView tvAccessPin,
      @NonNull TextView tvAccessTitle, @NonNull TextView tvObject, @NonNull TextView tvStatus,
      @NonNull TextView tvStatusTitle, @NonNull FrameLayout videoContainer,
      @NonNull VLCVideoLayout videoRtsp, @NonNull View view) {
    this.rootView = rootView;
    this.btnOpen = btnOpen;
    this.layoutOrderTime = layoutOrderTime;
    this.noCamColor = noCamColor;
    this.noCamUnColor = noCamUnColor;
    this.objectName = objectName;
    this.progressCircular = progressCircular;
    this.statusName = statusName;
    this.tvAccessPin = tvAccessPin;
    this.tvAccessTitle = tvAccessTitle;
    this.tvObject = tvObject;
    this.tvStatus = tvStatus;
    this.tvStatusTitle = tvStatusTitle;
    this.videoContainer = videoContainer;
    this.videoRtsp = videoRtsp;
    this.view = view;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOpenGateBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand that inflates without a parent and without attaching; the caller places getRoot()
    // into a container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOpenGateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false here so that the inflater returns the layout root rather
    // than parent; the root is then attached by hand, so bind always receives the layout's own
    // root. When the flag is true, parent must not be null.
    View root = inflater.inflate(R.layout.dialog_open_gate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOpenGateBinding bind(@NonNull View rootView) {
    int id;
    // Any break out of this block skips the constructor call and reaches the throw below, with id
    // set to the lookup that failed.
    missingId: {
      id = R.id.btnOpen;
      // The generic result is cast to the declared type at this assignment, so a view with this ID
      // but of another class throws ClassCastException instead of breaking out; a null result
      // passes the cast and is caught below.
      AppCompatButton btnOpen = ViewBindings.findChildViewById(rootView, id);
      if (btnOpen == null) {
        break missingId;
      }

      id = R.id.layoutOrderTime;
      ConstraintLayout layoutOrderTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutOrderTime == null) {
        break missingId;
      }

      id = R.id.noCamColor;
      ImageView noCamColor = ViewBindings.findChildViewById(rootView, id);
      if (noCamColor == null) {
        break missingId;
      }

      id = R.id.noCamUnColor;
      ImageView noCamUnColor = ViewBindings.findChildViewById(rootView, id);
      if (noCamUnColor == null) {
        break missingId;
      }

      id = R.id.objectName;
      LinearLayout objectName = ViewBindings.findChildViewById(rootView, id);
      if (objectName == null) {
        break missingId;
      }

      // The lookup uses the layout ID progress_circular, not the field name, so renaming the field
      // progressCircular does not change which view is found.
      id = R.id.progress_circular;
      LinearProgressIndicator progressCircular = ViewBindings.findChildViewById(rootView, id);
      if (progressCircular == null) {
        break missingId;
      }

      id = R.id.statusName;
      LinearLayout statusName = ViewBindings.findChildViewById(rootView, id);
      if (statusName == null) {
        break missingId;
      }

      id = R.id.tvAccessPin;
      TextView tvAccessPin = ViewBindings.findChildViewById(rootView, id);
      if (tvAccessPin == null) {
        break missingId;
      }

      id = R.id.tvAccessTitle;
      TextView tvAccessTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAccessTitle == null) {
        break missingId;
      }

      id = R.id.tvObject;
      TextView tvObject = ViewBindings.findChildViewById(rootView, id);
      if (tvObject == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvStatusTitle;
      TextView tvStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusTitle == null) {
        break missingId;
      }

      id = R.id.videoContainer;
      FrameLayout videoContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoContainer == null) {
        break missingId;
      }

      id = R.id.videoRtsp;
      VLCVideoLayout videoRtsp = ViewBindings.findChildViewById(rootView, id);
      if (videoRtsp == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      return new DialogOpenGateBinding((CoordinatorLayout) rootView, btnOpen, layoutOrderTime,
          noCamColor, noCamUnColor, objectName, progressCircular, statusName, tvAccessPin,
          tvAccessTitle, tvObject, tvStatus, tvStatusTitle, videoContainer, videoRtsp, view);
    }
    // getResourceName returns the full package:type/entry name for id; for example, when the
    // videoRtsp lookup fails, the message ends in id/videoRtsp.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
