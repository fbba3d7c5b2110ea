/*
 * Binds the vpn_dialog layout: a RelativeLayout root with title and auto_user_text TextViews, an
 * OK AppCompatButton and a Space, all exposed as final public fields. The inflate overloads create
 * the view tree and hand it to bind. bind looks up the four children by ID and either constructs
 * the binding or throws, naming the first missing ID.
 */
package ru.drasania.simplegate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.drasania.simplegate.R;

public final class VpnDialogBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView autoUserText;

  @NonNull
  public final AppCompatButton dialogOkBtn;

  /**
   * The Space is required like the other views, so the layout must keep a view with this ID or
   * bind fails.
   */
  @NonNull
  public final Space space;

  @NonNull
  public final TextView title;

  private VpnDialogBinding(@NonNull RelativeLayout rootView, @NonNull TextView autoUserText,
      @NonNull AppCompatButton dialogOkBtn, @NonNull Space space, @NonNull TextView title) {
    this.rootView = rootView;
    this.autoUserText = autoUserText;
    this.dialogOkBtn = dialogOkBtn;
    this.space = space;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VpnDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VpnDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached; a true attachToParent then adds it to parent, which must not be null in
    // that case.
    View root = inflater.inflate(R.layout.vpn_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VpnDialogBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order auto_user_text, dialog_ok_btn, space, title. Only the first absent
    // view is reported, because the break skips the rest.
    missingId: {
      id = R.id.auto_user_text;
      TextView autoUserText = ViewBindings.findChildViewById(rootView, id);
      if (autoUserText == null) {
        break missingId;
      }

      id = R.id.dialog_ok_btn;
      AppCompatButton dialogOkBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogOkBtn == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other type throws ClassCastException at this cast.
      return new VpnDialogBinding((RelativeLayout) rootView, autoUserText, dialogOkBtn, space,
          title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
