/*
 * Binds the video_item layout, whose FrameLayout root holds an error icon, a position label, a
 * progress bar and a libVLC VLCVideoLayout. inflate builds the tree and passes it to bind, which
 * resolves the four children by ID in order and returns a binding only when all of them exist. The
 * root is exposed twice, through getRoot and the container field, and both refer to the same
 * object.
 */
package ru.drasania.simplegate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import org.videolan.libvlc.util.VLCVideoLayout;

import ru.drasania.simplegate.R;

public final class VideoItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ImageView errorIcon;

  @NonNull
  public final TextView positionLabel;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final VLCVideoLayout videoLayout;

  private VideoItemBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull ImageView errorIcon, @NonNull TextView positionLabel,
      @NonNull ProgressBar progressBar, @NonNull VLCVideoLayout videoLayout) {
    this.rootView = rootView;
    this.container = container;
    this.errorIcon = errorIcon;
    this.positionLabel = positionLabel;
    this.progressBar = progressBar;
    this.videoLayout = videoLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added below only when asked, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.video_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoItemBinding bind(@NonNull View rootView) {
    int id;
    // The container step casts instead of searching, so it can never break out of the block. A
    // root that is not a FrameLayout throws ClassCastException before any child is looked up.
    missingId: {
      // The root view itself serves as the container
      FrameLayout container = (FrameLayout) rootView;

      // From here on, each lookup records its ID first. A null result leaves id naming the absent
      // view; for example, a missing progress bar reports R.id.progressBar.
      id = R.id.errorIcon;
      ImageView errorIcon = ViewBindings.findChildViewById(rootView, id);
      if (errorIcon == null) {
        break missingId;
      }

      id = R.id.positionLabel;
      TextView positionLabel = ViewBindings.findChildViewById(rootView, id);
      if (positionLabel == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.videoLayout;
      VLCVideoLayout videoLayout = ViewBindings.findChildViewById(rootView, id);
      if (videoLayout == null) {
        break missingId;
      }

      // rootView is cast again, giving the same reference already held in container.
      return new VideoItemBinding((FrameLayout) rootView, container, errorIcon, positionLabel,
          progressBar, videoLayout);
    }
    // Only reached by a break; the resource name of the last assigned id goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
