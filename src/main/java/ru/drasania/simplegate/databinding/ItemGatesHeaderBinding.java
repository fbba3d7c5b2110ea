/*
 * Builds the view tree of the item_gates_header layout and holds its header text and a
 * PaymentGateStatusView in public final fields. The inflate methods create the tree and pass it to
 * bind; bind can also be called on an existing view of this layout. bind checks headerName then
 * status, and throws a NullPointerException naming the first id it cannot find, so any instance it
 * returns has both fields set.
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
public final class ItemGatesHeaderBinding implements ViewBinding {
  /**
   * bind casts the given view to RelativeLayout, so the layout root must be of that type or
   * binding fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView headerName;

  @NonNull
  public final PaymentGateStatusView status;

  private ItemGatesHeaderBinding(@NonNull RelativeLayout rootView, @NonNull TextView headerName,
      @NonNull PaymentGateStatusView status) {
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
  public static ItemGatesHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGatesHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout params; attaching happens through addView, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_gates_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGatesHeaderBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // id is set before each lookup, so after a break it names the absent view; if headerName is
    // missing, status is never looked up.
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

      return new ItemGatesHeaderBinding((RelativeLayout) rootView, headerName, status);
    }
    // Produces the package-qualified name of the missing id so the exception message identifies
    // the view by name instead of by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
