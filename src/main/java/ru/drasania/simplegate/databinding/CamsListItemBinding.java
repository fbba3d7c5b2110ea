/*
 * Binds the cams_list_item layout to typed fields: a FrameLayout holding a camera id label, an
 * image, a progress bar and a libVLC VLCVideoLayout. bind finds those four children by id in
 * declaration order and throws with the resource name of the first one missing. Otherwise it wraps
 * them with the root in a binding whose fields never change.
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

public final class CamsListItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView camId;

  @NonNull
  public final ImageView noCamUnColor;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The lookup's result is cast to this type on assignment. The view under videoRtsp must
   * therefore be a VLCVideoLayout, or bind throws ClassCastException.
   */
  @NonNull
  public final VLCVideoLayout videoRtsp;

  private CamsListItemBinding(@NonNull FrameLayout rootView, @NonNull TextView camId,
      @NonNull ImageView noCamUnColor, @NonNull ProgressBar progressBar,
      @NonNull VLCVideoLayout videoRtsp) {
    this.rootView = rootView;
    this.camId = camId;
    this.noCamUnColor = noCamUnColor;
    this.progressBar = progressBar;
    this.videoRtsp = videoRtsp;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CamsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CamsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so the FrameLayout root is returned. With attachToParent true, the root is
    // added to parent afterwards, which then must not be null.
    View root = inflater.inflate(R.layout.cams_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CamsListItemBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks to the throw below with id naming that view. For example, if only
    // progressBar is absent, camId and noCamUnColor are found first and the message names
    // progressBar.
    missingId: {
      id = R.id.camId;
      TextView camId = ViewBindings.findChildViewById(rootView, id);
      if (camId == null) {
        break missingId;
      }

      id = R.id.noCamUnColor;
      ImageView noCamUnColor = ViewBindings.findChildViewById(rootView, id);
      if (noCamUnColor == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.videoRtsp;
      VLCVideoLayout videoRtsp = ViewBindings.findChildViewById(rootView, id);
      if (videoRtsp == null) {
        break missingId;
      }

      return new CamsListItemBinding((FrameLayout) rootView, camId, noCamUnColor, progressBar,
          videoRtsp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
