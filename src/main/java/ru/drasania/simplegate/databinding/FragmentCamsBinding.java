/*
 * Binds the fragment_cams layout, a FrameLayout root holding a RecyclerView and a
 * SwipeRefreshLayout, to typed fields. The static inflate overloads create the view tree and pass
 * it to bind, which resolves both children and throws if either id is absent.
 */
package ru.drasania.simplegate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.drasania.simplegate.R;

public final class FragmentCamsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView camsRv;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  private FragmentCamsBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView camsRv,
      @NonNull SwipeRefreshLayout swipeRefreshLayout) {
    this.rootView = rootView;
    this.camsRv = camsRv;
    this.swipeRefreshLayout = swipeRefreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCamsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCamsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to parent by hand afterwards rather than by the inflater; with
    // attachToParent false, the caller must attach getRoot itself.
    View root = inflater.inflate(R.layout.fragment_cams, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCamsBinding bind(@NonNull View rootView) {
    int id;
    // Checks run camsRv then swipeRefreshLayout; the first null breaks out with id still naming
    // it, so a missing camsRv reports camsRv's resource name.
    missingId: {
      id = R.id.camsRv;
      RecyclerView camsRv = ViewBindings.findChildViewById(rootView, id);
      if (camsRv == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayout;
      SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayout == null) {
        break missingId;
      }

      return new FragmentCamsBinding((FrameLayout) rootView, camsRv, swipeRefreshLayout);
    }
    // Reached only through a break, so id always holds a lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
