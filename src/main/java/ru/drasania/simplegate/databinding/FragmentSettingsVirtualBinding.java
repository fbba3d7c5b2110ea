/*
 * Binds the views of the fragment_settings_virtual layout. inflate builds the view tree and passes
 * its root to bind, which looks up the title, the toolbar and the virtual switch, then wraps them
 * with the root in one immutable holder. bind can also wrap a tree inflated elsewhere, as long as
 * its root is a RelativeLayout and all three ids are present under it. A binding belongs to one
 * tree, so a new tree needs a new binding.
 */
package ru.drasania.simplegate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.drasania.simplegate.R;

public final class FragmentSettingsVirtualBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final SwitchCompat virtualSwitch;

  private FragmentSettingsVirtualBinding(@NonNull RelativeLayout rootView, @NonNull TextView title,
      @NonNull Toolbar toolbar, @NonNull SwitchCompat virtualSwitch) {
    this.rootView = rootView;
    this.title = title;
    this.toolbar = toolbar;
    this.virtualSwitch = virtualSwitch;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSettingsVirtualBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingsVirtualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Attaching is
    // done by hand afterwards so the returned view is the inflated root rather than the parent.
    // When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_settings_virtual, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSettingsVirtualBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the error.
    int id;
    // Lookups run in field order and stop at the first miss, so a tree lacking both toolbar and
    // switch reports only the toolbar. No binding is built unless all three views are found.
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.virtual_switch;
      SwitchCompat virtualSwitch = ViewBindings.findChildViewById(rootView, id);
      if (virtualSwitch == null) {
        break missingId;
      }

      // If the root is not a RelativeLayout, this cast throws ClassCastException even when every
      // child was found.
      return new FragmentSettingsVirtualBinding((RelativeLayout) rootView, title, toolbar,
          virtualSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
