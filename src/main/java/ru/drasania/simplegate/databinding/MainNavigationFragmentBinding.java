/*
 * Wraps main_navigation_fragment in a holder with four views under a FrameLayout root: the
 * bottomNavigationContainer frame, the BottomNavigationView, the stubNavigation view and the
 * tabContainer frame. inflate produces the root and passes it to bind. bind looks the four views
 * up in that order and creates the holder only after every lookup succeeds. The first missing view
 * ends the search, and its resource name goes into a NullPointerException.
 */
package ru.drasania.simplegate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import ru.drasania.simplegate.R;

/**
 * Binding for R.layout.main_navigation_fragment.
 */
public final class MainNavigationFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout bottomNavigationContainer;

  @NonNull
  public final BottomNavigationView bottomNavigationView;

  @NonNull
  public final View stubNavigation;

  @NonNull
  public final FrameLayout tabContainer;

  private MainNavigationFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout bottomNavigationContainer,
      @NonNull BottomNavigationView bottomNavigationView, @NonNull View stubNavigation,
      @NonNull FrameLayout tabContainer) {
    this.rootView = rootView;
    this.bottomNavigationContainer = bottomNavigationContainer;
    this.bottomNavigationView = bottomNavigationView;
    this.stubNavigation = stubNavigation;
    this.tabContainer = tabContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MainNavigationFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainNavigationFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater, because the parent only supplies layout
    // params. When attaching, the addView below needs a non-null parent.
    View root = inflater.inflate(R.layout.main_navigation_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainNavigationFragmentBinding bind(@NonNull View rootView) {
    // id is updated before each lookup. If, for example, bottomNavigationView and tabContainer are
    // both absent, the message names bottomNavigationView, the first one checked.
    int id;
    missingId: {
      id = R.id.bottomNavigationContainer;
      FrameLayout bottomNavigationContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationContainer == null) {
        break missingId;
      }

      id = R.id.bottomNavigationView;
      BottomNavigationView bottomNavigationView = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationView == null) {
        break missingId;
      }

      id = R.id.stubNavigation;
      View stubNavigation = ViewBindings.findChildViewById(rootView, id);
      if (stubNavigation == null) {
        break missingId;
      }

      id = R.id.tabContainer;
      FrameLayout tabContainer = ViewBindings.findChildViewById(rootView, id);
      if (tabContainer == null) {
        break missingId;
      }

      // The cast requires the bound root to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new MainNavigationFragmentBinding((FrameLayout) rootView, bottomNavigationContainer,
          bottomNavigationView, stubNavigation, tabContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
