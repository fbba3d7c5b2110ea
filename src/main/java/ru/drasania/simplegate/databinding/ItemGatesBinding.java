/*
 * Builds the view tree of the item_gates layout and holds its image, name text, open-gate text and
 * progress indicator in public final fields, so a caller reads them without further id lookups.
 * Callers either use one of the inflate methods, which create the tree and pass it to bind, or
 * call bind on a view that already has this layout. bind checks each child in field order and
 * throws a NullPointerException naming the first one it cannot find. Because the constructor is
 * private and only bind calls it, every instance has all fields set.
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

/**
 * CLASS FOR VIEW BINDING
 */
public final class ItemGatesBinding implements ViewBinding {
  /**
   * Top view of the layout; bind casts the given view to LinearLayout, so a layout whose root is
   * another type fails there with a ClassCastException.
   */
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

  private ItemGatesBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView appCompatImageView, @NonNull TextView name,
      @NonNull TextView openGate, @NonNull LinearProgressIndicator progressCircular) {
    this.rootView = rootView;
    this.appCompatImageView = appCompatImageView;
    this.name = name;
    this.openGate = openGate;
    this.progressCircular = progressCircular;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGatesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout params and is returned
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means parent only supplies layout params for the root; attaching is done by
    // the addView below, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_gates, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGatesBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id for the error message.
    int id;
    // Each step sets id before its lookup, so a break leaves id pointing at the view that was
    // absent; with several missing views only the first in this order is reported.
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
      LinearProgressIndicator progressCircular = ViewBindings.findChildViewById(rootView, id);
      if (progressCircular == null) {
        break missingId;
      }

      return new ItemGatesBinding((LinearLayout) rootView, appCompatImageView, name, openGate,
          progressCircular);
    }
    // Turns the numeric id into its package-qualified resource name, e.g. a failed R.id.openGate
    // lookup yields a message ending in that id's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
