/*
 * Builds the view tree of the item_history_reusable_pass layout and holds its four TextViews, end,
 * endTime, start and startTime, in public final fields. The inflate methods create the tree and
 * hand it to bind, or bind is called on a view that already has this layout. bind checks the four
 * children in field order and throws a NullPointerException naming the first id it cannot find, so
 * any instance it returns has all four set.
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

/**
 * CLASS FOR VIEW BINDING
 */
public final class ItemHistoryReusablePassBinding implements ViewBinding {
  /**
   * bind casts the given view to RelativeLayout, so the layout root must be of that type or
   * binding fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView end;

  @NonNull
  public final TextView endTime;

  @NonNull
  public final TextView start;

  @NonNull
  public final TextView startTime;

  private ItemHistoryReusablePassBinding(@NonNull RelativeLayout rootView, @NonNull TextView end,
      @NonNull TextView endTime, @NonNull TextView start, @NonNull TextView startTime) {
    this.rootView = rootView;
    this.end = end;
    this.endTime = endTime;
    this.start = start;
    this.startTime = startTime;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHistoryReusablePassBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no container layout params and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHistoryReusablePassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching, leaving parent only for layout params; the addView
    // below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_history_reusable_pass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHistoryReusablePassBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // id is set before each lookup, so a break leaves it on the absent view; the order end,
    // end_time, start, start_time decides which one is reported when several are missing, e.g.
    // both end_time and start missing gives end_time.
    missingId: {
      id = R.id.end;
      TextView end = ViewBindings.findChildViewById(rootView, id);
      if (end == null) {
        break missingId;
      }

      id = R.id.end_time;
      TextView endTime = ViewBindings.findChildViewById(rootView, id);
      if (endTime == null) {
        break missingId;
      }

      id = R.id.start;
      TextView start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      id = R.id.start_time;
      TextView startTime = ViewBindings.findChildViewById(rootView, id);
      if (startTime == null) {
        break missingId;
      }

      return new ItemHistoryReusablePassBinding((RelativeLayout) rootView, end, endTime, start,
          startTime);
    }
    // Converts the numeric id to its package-qualified resource name so the message names the view
    // that could not be found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
