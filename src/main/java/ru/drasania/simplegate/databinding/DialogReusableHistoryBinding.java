/*
 * Binds the dialog_reusable_history layout. inflate builds the tree from the layout resource and
 * passes its root to bind. bind resolves an empty-state text, a RecyclerView and a plain View, and
 * fails fast if any is absent. The root must be a CoordinatorLayout, which getRoot returns typed.
 */
package ru.drasania.simplegate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.drasania.simplegate.R;

public final class DialogReusableHistoryBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final TextView emptyPass;

  @NonNull
  public final RecyclerView recycler;

  @NonNull
  public final View view;

  private DialogReusableHistoryBinding(@NonNull CoordinatorLayout rootView,
      @NonNull TextView emptyPass, @NonNull RecyclerView recycler, @NonNull View view) {
    this.rootView = rootView;
    this.emptyPass = emptyPass;
    this.recycler = recycler;
    this.view = view;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReusableHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root carries no container layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReusableHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns this layout's own root rather than the parent,
    // which is what bind must receive. Attaching is done separately below.
    View root = inflater.inflate(R.layout.dialog_reusable_history, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent fails here with NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReusableHistoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.emptyPass;
      // findChildViewById searches the children of rootView and their descendants, so the match
      // must lie inside the tree, not on the root itself.
      TextView emptyPass = ViewBindings.findChildViewById(rootView, id);
      if (emptyPass == null) {
        break missingId;
      }

      id = R.id.recycler;
      RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
      if (recycler == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Built only after all three lookups succeed, so no field is ever left null.
      return new DialogReusableHistoryBinding((CoordinatorLayout) rootView, emptyPass, recycler,
          view);
    }
    // id still holds the lookup that broke out. getResourceName turns it into the full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
