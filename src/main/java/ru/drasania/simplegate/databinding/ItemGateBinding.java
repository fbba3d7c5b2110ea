/*
 * Binds one item_gate row: a LinearLayout root with an image, a name, an openGate label and a
 * LinearProgressIndicator. inflate builds the tree and hands it to bind. bind finds the four
 * children by id and also stores the root twice: privately for getRoot and publicly as the root
 * field.
 */
package ru.drasania.simplegate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.LinearProgressIndicator;

import ru.drasania.simplegate.R;

public final class ItemGateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView appCompatImageView;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView openGate;

  @NonNull
  public final LinearProgressIndicator progressCircular;

  @NonNull
  public final LinearLayout root;

  private ItemGateBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView appCompatImageView, @NonNull TextView name,
      @NonNull TextView openGate, @NonNull LinearProgressIndicator progressCircular,
      @NonNull LinearLayout root) {
    this.rootView = rootView;
    this.appCompatImageView = appCompatImageView;
    this.name = name;
    this.openGate = openGate;
    this.progressCircular = progressCircular;
    this.root = root;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only provides layout params; the returned view is always the inflated root, and
    // attaching afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.item_gate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGateBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be named in the error.
    int id;
    // Lookups run appCompatImageView, name, openGate, progress_circular and stop at the first
    // missing id. For example, with only openGate absent, the error names openGate.
    missingId: {
      id = R.id.appCompatImageView;
      AppCompatImageView appCompatImageView = ViewBindings.findChildViewById(rootView, id);
      if (appCompatImageView == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.openGate;
      TextView openGate = ViewBindings.findChildViewById(rootView, id);
      if (openGate == null) {
        break missingId;
      }

      id = R.id.progress_circular;
      // The view under progress_circular must be a LinearProgressIndicator, or this assignment
      // throws ClassCastException.
      LinearProgressIndicator progressCircular = ViewBindings.findChildViewById(rootView, id);
      if (progressCircular == null) {
        break missingId;
      }

      // root_ needs no id search because it is the root itself cast to LinearLayout. A root of
      // another type throws here.
      LinearLayout root_ = (LinearLayout) rootView;

      // rootView and root_ refer to the same LinearLayout, so getRoot() and the public root field
      // are one object.
      return new ItemGateBinding((LinearLayout) rootView, appCompatImageView, name, openGate,
          progressCircular, root_);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
