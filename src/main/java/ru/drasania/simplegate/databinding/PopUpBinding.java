/*
 * Holds typed references to the views of the pop_up layout: a FrameLayout root, a frame_popup
 * FrameLayout and five LinearLayoutCompat rows (history, remove, resend, safeDraft, share_code).
 * Both inflate overloads end in bind, which resolves each child by ID once and passes them to the
 * private constructor. The caller therefore gets either a fully populated binding or an exception.
 * The fields are final and public, so views are read directly after construction.
 */
package ru.drasania.simplegate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.drasania.simplegate.R;

public final class PopUpBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind casts the root to FrameLayout, so a layout whose root is
   * another type fails there with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout framePopup;

  @NonNull
  public final LinearLayoutCompat history;

  @NonNull
  public final LinearLayoutCompat remove;

  @NonNull
  public final LinearLayoutCompat resend;

  @NonNull
  public final LinearLayoutCompat safeDraft;

  @NonNull
  public final LinearLayoutCompat shareCode;

  private PopUpBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout framePopup,
      @NonNull LinearLayoutCompat history, @NonNull LinearLayoutCompat remove,
      @NonNull LinearLayoutCompat resend, @NonNull LinearLayoutCompat safeDraft,
      @NonNull LinearLayoutCompat shareCode) {
    this.rootView = rootView;
    this.framePopup = framePopup;
    this.history = history;
    this.remove = remove;
    this.resend = resend;
    this.safeDraft = safeDraft;
    this.shareCode = shareCode;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent the view is created detached, so the root's XML layout params have no
   * parent to be resolved against.
   */
  @NonNull
  public static PopUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false, so the parent only supplies layout params and the view is
    // added by hand below. Passing true for attachToParent therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.pop_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopUpBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump past the constructor call. id is assigned
    // before every lookup, so after a break it names the view that was not found. For example, if
    // history is absent, id still holds R.id.history and the exception reports that name.
    missingId: {
      id = R.id.frame_popup;
      FrameLayout framePopup = ViewBindings.findChildViewById(rootView, id);
      if (framePopup == null) {
        break missingId;
      }

      id = R.id.history;
      LinearLayoutCompat history = ViewBindings.findChildViewById(rootView, id);
      if (history == null) {
        break missingId;
      }

      id = R.id.remove;
      LinearLayoutCompat remove = ViewBindings.findChildViewById(rootView, id);
      if (remove == null) {
        break missingId;
      }

      id = R.id.resend;
      LinearLayoutCompat resend = ViewBindings.findChildViewById(rootView, id);
      if (resend == null) {
        break missingId;
      }

      id = R.id.safeDraft;
      LinearLayoutCompat safeDraft = ViewBindings.findChildViewById(rootView, id);
      if (safeDraft == null) {
        break missingId;
      }

      id = R.id.share_code;
      LinearLayoutCompat shareCode = ViewBindings.findChildViewById(rootView, id);
      if (shareCode == null) {
        break missingId;
      }

      return new PopUpBinding((FrameLayout) rootView, framePopup, history, remove, resend,
          safeDraft, shareCode);
    }
    // Reached only through a break. getResourceName turns the int ID into a readable resource name
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
