/*
 * Binds the six child views of the dialog_open_drafts layout to typed, non-null fields of one
 * object. Callers either use inflate, which builds the layout and passes its root to bind, or call
 * bind on a root they already hold. bind looks up every ID in a fixed order and calls the private
 * constructor only after all six were found. If a lookup fails, no instance is made and a
 * NullPointerException naming the missing ID is thrown instead.
 */
package ru.drasania.simplegate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.drasania.simplegate.R;

/**
 * Binding-класс для макета {@code dialog_open_drafts}.
 *
 * <p>Хранит ссылки на корневой {@link CoordinatorLayout} и
 * {@link AppCompatImageButton}, {@link Button}, {@link RecyclerView},
 * {@link ConstraintLayout}, два {@link TextView} этого макета.</p>
 */
public final class DialogOpenDraftsBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which ViewBinding requires; bind casts the passed
   * root to CoordinatorLayout, so a root of any other class fails with ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatImageButton btnClose;

  @NonNull
  public final Button clear;

  @NonNull
  public final RecyclerView draftsRv;

  @NonNull
  public final ConstraintLayout layoutOrderTime;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  private DialogOpenDraftsBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatImageButton btnClose, @NonNull Button clear,
      @NonNull RecyclerView draftsRv, @NonNull ConstraintLayout layoutOrderTime,
      @NonNull TextView textView, @NonNull TextView textView2) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.clear = clear;
    this.draftsRv = draftsRv;
    this.layoutOrderTime = layoutOrderTime;
    this.textView = textView;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOpenDraftsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root comes back detached and without layout params taken from a parent,
    // so the caller must add it to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOpenDraftsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Adding it by
    // hand below keeps root as the layout's own root rather than the parent, which is what bind
    // must search. When attachToParent is true, parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.dialog_open_drafts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOpenDraftsBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks past the return, and id still holds the ID that
    // failed. Because the lookups run in this order, only the first missing view is reported, even
    // when several are absent.
    missingId: {
      id = R.id.btnClose;
      AppCompatImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.clear;
      Button clear = ViewBindings.findChildViewById(rootView, id);
      if (clear == null) {
        break missingId;
      }

      id = R.id.draftsRv;
      RecyclerView draftsRv = ViewBindings.findChildViewById(rootView, id);
      if (draftsRv == null) {
        break missingId;
      }

      id = R.id.layoutOrderTime;
      ConstraintLayout layoutOrderTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutOrderTime == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView2;
      TextView textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      return new DialogOpenDraftsBinding((CoordinatorLayout) rootView, btnClose, clear, draftsRv,
          layoutOrderTime, textView, textView2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
