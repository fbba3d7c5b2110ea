/*
 * Binds the nine child views of the dialog_open_video layout to typed, non-null fields: the text
 * and image views, a FrameLayout, a VLCVideoLayout and a plain View. inflate builds the layout and
 * passes its root to bind. bind looks up every ID in a fixed order and calls the private
 * constructor only when all of them were found; otherwise it throws a NullPointerException naming
 * the first missing ID. The fields match the like-named fields of DialogOpenGateBinding, except
 * layoutOrderTime.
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.videolan.libvlc.util.VLCVideoLayout;

import ru.drasania.simplegate.R;

/**
 * Binding-класс для макета {@code dialog_open_video}.
 *
 * <p>Содержит текстовые поля и изображения макета, контейнер
 * с {@link VLCVideoLayout} и {@link View}.</p>
 */
public final class DialogOpenVideoBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * A LinearLayout here, while DialogOpenGateBinding, DialogOpenDraftsBinding and
   * DialogOpenPassBinding type the same ID as ConstraintLayout. Code that handles several of these
   * bindings cannot treat this field as one type.
   */
  @NonNull
  public final LinearLayout layoutOrderTime;

  @NonNull
  public final ImageView noCamColor;

  @NonNull
  public final ImageView noCamUnColor;

  @NonNull
  public final TextView tvAccessPin;

  @NonNull
  public final TextView tvAccessTitle;

  @NonNull
  public final TextView tvObject;

  @NonNull
  public final FrameLayout videoContainer;

  /**
   * Typed as the libvlc VLCVideoLayout, so the layout element videoRtsp must be that class or a
   * subclass, or the cast in bind throws.
   */
  @NonNull
  public final VLCVideoLayout videoRtsp;

  /**
   * Plain View, so any view class with ID view is accepted; bind checks only that it exists.
   */
  @NonNull
  public final View view;

  private DialogOpenVideoBinding(@NonNull CoordinatorLayout rootView,
      @NonNull LinearLayout layoutOrderTime, @NonNull ImageView noCamColor,
      @NonNull ImageView noCamUnColor, @NonNull TextView tvAccessPin,
      @NonNull TextView tvAccessTitle, @NonNull TextView tvObject,
      @NonNull FrameLayout videoContainer, @NonNull VLCVideoLayout videoRtsp, @NonNull View view) {
    this.rootView = rootView;
    this.layoutOrderTime = layoutOrderTime;
    this.noCamColor = noCamColor;
    this.noCamUnColor = noCamUnColor;
    this.tvAccessPin = tvAccessPin;
    this.tvAccessTitle = tvAccessTitle;
    this.tvObject = tvObject;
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
  public static DialogOpenVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the caller must add getRoot() to a container before it is
    // shown.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOpenVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params for the root. Adding by hand keeps root as the
    // layout's own root, which bind searches; with attachToParent true, a null parent makes
    // addView throw.
    View root = inflater.inflate(R.layout.dialog_open_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOpenVideoBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a failed lookup breaks to the throw below, with id holding the first ID that
    // was not found.
    missingId: {
      id = R.id.layoutOrderTime;
      // The generic lookup result is cast to LinearLayout at this assignment, so a layout that
      // uses another class for this ID throws ClassCastException rather than breaking out.
      LinearLayout layoutOrderTime = ViewBindings.findChildViewById(rootView, id);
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

      // Reached only when all nine lookups succeeded; the cast of rootView to CoordinatorLayout is
      // the last check.
      return new DialogOpenVideoBinding((CoordinatorLayout) rootView, layoutOrderTime, noCamColor,
          noCamUnColor, tvAccessPin, tvAccessTitle, tvObject, videoContainer, videoRtsp, view);
    }
    // The message carries the package:type/entry name of the failing id; for example, a missing
    // videoContainer gives a name ending in id/videoContainer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
