/*
 * Binds the six child views of the dialog_open_pass layout to non-null fields. inflate builds the
 * layout and hands its root to bind, and bind can also be called on an existing root. bind
 * resolves each ID in a fixed order and builds the instance only when every lookup succeeded;
 * otherwise it throws a NullPointerException naming the first missing ID. The field set matches
 * DialogOpenDraftsBinding except that btnChoose and recyclerView stand where that class has clear
 * and draftsRv.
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
 * Binding-класс для макета {@code dialog_open_pass}.
 *
 * <p>Предоставляет доступ к корневому {@link CoordinatorLayout} и всем
 * элементам макета (кнопки выбора/закрытия, список, заголовки).</p>
 */
public final class DialogOpenPassBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given root to CoordinatorLayout, so any other top element
   * causes a ClassCastException.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnChoose;

  @NonNull
  public final AppCompatImageButton btnClose;

  @NonNull
  public final ConstraintLayout layoutOrderTime;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView2;

  /**
   * Private, so only bind can create instances, and only after each argument was checked for null.
   */
  private DialogOpenPassBinding(@NonNull CoordinatorLayout rootView, @NonNull Button btnChoose,
      @NonNull AppCompatImageButton btnClose, @NonNull ConstraintLayout layoutOrderTime,
      @NonNull RecyclerView recyclerView, @NonNull TextView textView,
      @NonNull TextView textView2) {
    this.rootView = rootView;
    this.btnChoose = btnChoose;
    this.btnClose = btnClose;
    this.layoutOrderTime = layoutOrderTime;
    this.recyclerView = recyclerView;
    this.textView = textView;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOpenPassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOpenPassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and then adding by hand makes the inflater return the layout root
    // rather than parent, so bind searches the right tree; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_open_pass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOpenPassBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block past the return; id keeps the failing ID, so
    // only the first missing view in this order is reported.
    missingId: {
      id = R.id.btnChoose;
      Button btnChoose = ViewBindings.findChildViewById(rootView, id);
      if (btnChoose == null) {
        break missingId;
      }

      id = R.id.btnClose;
      AppCompatImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.layoutOrderTime;
      ConstraintLayout layoutOrderTime = ViewBindings.findChildViewById(rootView, id);
      if (layoutOrderTime == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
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

      // Reached only after all six lookups succeeded, which is why every field of the result is
      // non-null.
      return new DialogOpenPassBinding((CoordinatorLayout) rootView, btnChoose, btnClose,
          layoutOrderTime, recyclerView, textView, textView2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries the full package:type/entry resource name of id, for example one ending
    // in id/recyclerView.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
