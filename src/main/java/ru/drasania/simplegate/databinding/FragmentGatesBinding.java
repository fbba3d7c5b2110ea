/*
 * Binds the fragment_gates layout's empty-state text, RecyclerView and SwipeRefreshLayout to final
 * fields under a FrameLayout root. Callers either inflate through the static overloads or pass an
 * existing view to bind; both routes resolve all three children or throw NullPointerException.
 */
package ru.drasania.simplegate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.drasania.simplegate.R;

public final class FragmentGatesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView emptyAccess;

  @NonNull
  public final RecyclerView gatesRv;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentGatesBinding(@NonNull FrameLayout rootView, @NonNull TextView emptyAccess,
      @NonNull RecyclerView gatesRv, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.emptyAccess = emptyAccess;
    this.gatesRv = gatesRv;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGatesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGatesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params are taken from parent while the view stays detached; addView then attaches it
    // only on request, and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_gates, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGatesBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go emptyAccess, gatesRv, swipeRefreshLayout; if gatesRv is absent the block stops
    // there and swipeRefreshLayout is never searched.
    missingId: {
      id = R.id.emptyAccess;
      TextView emptyAccess = ViewBindings.findChildViewById(rootView, id);
      if (emptyAccess == null) {
        break missingId;
      }

      id = R.id.gatesRv;
      RecyclerView gatesRv = ViewBindings.findChildViewById(rootView, id);
      if (gatesRv == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      // Unchecked cast of the root to FrameLayout; a different root type throws
      // ClassCastException.
      return new FragmentGatesBinding((FrameLayout) rootView, emptyAccess, gatesRv,
          swipeRefreshLayout);
    }
    // The message names the view, ending in id/gatesRv when that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
