/*
 * Builds the view tree of the item_organization_header layout and holds its header text and a
 * PaymentGateStatusView in public final fields; the field names, types and checks match
 * ItemGatesHeaderBinding, and only the inflated layout differs. The inflate methods create the
 * tree and pass it to bind, or bind is called on an existing view of this layout. bind checks
 * headerName then status and throws a NullPointerException naming the first id it cannot find.
 */
package ru.drasania.simplegate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.drasania.simplegate.R;
import ru.drasania.simplegate.ui.PaymentGateStatusView;

/**
 * CLASS FOR VIEW BINDING
 */
public final class ItemOrganizationHeaderBinding implements ViewBinding {
  /**
   * bind casts the given view to RelativeLayout, so a different root type fails with
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView headerName;

  @NonNull
  public final PaymentGateStatusView status;

  private ItemOrganizationHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView headerName, @NonNull PaymentGateStatusView status) {
    this.rootView = rootView;
    this.headerName = headerName;
    this.status = status;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOrganizationHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOrganizationHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; attaching happens through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_organization_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOrganizationHeaderBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Each lookup sets id first, so a break reports the absent view; a missing headerName stops
    // the lookup before status.
    missingId: {
      id = R.id.headerName;
      TextView headerName = ViewBindings.findChildViewById(rootView, id);
      if (headerName == null) {
        break missingId;
      }

      id = R.id.status;
      PaymentGateStatusView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      return new ItemOrganizationHeaderBinding((RelativeLayout) rootView, headerName, status);
    }
    // Gives the package-qualified resource name of the missing id, so the exception identifies the
    // view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
