/*
 * Binds the thirteen child views of the dialog_open_multi_virtual layout, including three buttons,
 * a RecyclerView, a SwitchCompat and a Space, to non-null typed fields. inflate builds the layout
 * and passes its root to bind. bind checks each ID in a fixed order and creates the instance
 * through the private constructor only once every lookup has succeeded. A missing view stops the
 * process with a NullPointerException that carries the resource name of the first ID not found.
 */
package ru.drasania.simplegate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.drasania.simplegate.R;

/**
 * Класс привязки (ViewBinding) для макета
 * {@code res/layout/dialog_open_multi_virtual.xml}.
 *
 * <p>Содержит ссылки на представления этого макета.</p>
 */
public final class DialogOpenMultiVirtualBinding implements ViewBinding {
  /**
   * Корневое представление макета.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button apply;

  @NonNull
  public final FrameLayout avi;

  @NonNull
  public final FrameLayout btnLay;

  @NonNull
  public final Button changeFieldsBtn;

  @NonNull
  public final RecyclerView intercomRv;

  /**
   * Typed as SwitchCompat, so the layout element with ID intercom_switch must be that class or a
   * subclass, or the cast in bind throws.
   */
  @NonNull
  public final SwitchCompat intercomSwitch;

  @NonNull
  public final TextView nameObject;

  @NonNull
  public final ImageView remove;

  @NonNull
  public final Button save;

  /**
   * Space is the androidx.legacy.widget class, not android.widget.Space. The cast in bind
   * therefore fails if the layout's space element is the platform class.
   */
  @NonNull
  public final Space space;

  @NonNull
  public final RelativeLayout switchLayout;

  @NonNull
  public final TextView switchTitle;

  /**
   * Declared as plain View, so any view class with ID view satisfies the lookup; only its presence
   * is checked.
   */
  @NonNull
  public final View view;

  private DialogOpenMultiVirtualBinding(@NonNull CoordinatorLayout rootView, @NonNull Button apply,
      @NonNull FrameLayout avi, @NonNull FrameLayout btnLay, @NonNull Button changeFieldsBtn,
      @NonNull RecyclerView intercomRv, @NonNull SwitchCompat intercomSwitch,
      @NonNull TextView nameObject, @NonNull ImageView remove, @NonNull Button save,
      @NonNull Space space, @NonNull RelativeLayout switchLayout, @NonNull TextView switchTitle,
      @NonNull View view) {
    this.rootView = rootView;
    this.apply = apply;
    this.avi = avi;
    this.btnLay = btnLay;
    this.changeFieldsBtn = changeFieldsBtn;
    this.intercomRv = intercomRv;
    this.intercomSwitch = intercomSwitch;
    this.nameObject = nameObject;
    this.remove = remove;
    this.save = save;
    this.space = space;
    this.switchLayout = switchLayout;
    this.switchTitle = switchTitle;
    this.view = view;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogOpenMultiVirtualBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the returned root has no parent until the caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogOpenMultiVirtualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; inflating with false and then calling addView keeps
    // root as the layout root, which bind must search. A true flag with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.dialog_open_multi_virtual, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogOpenMultiVirtualBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: a failed lookup breaks straight to the throw after it, with id left at the ID
    // that was missing.
    missingId: {
      id = R.id.apply;
      Button apply = ViewBindings.findChildViewById(rootView, id);
      if (apply == null) {
        break missingId;
      }

      id = R.id.avi;
      FrameLayout avi = ViewBindings.findChildViewById(rootView, id);
      if (avi == null) {
        break missingId;
      }

      id = R.id.btnLay;
      FrameLayout btnLay = ViewBindings.findChildViewById(rootView, id);
      if (btnLay == null) {
        break missingId;
      }

      id = R.id.changeFieldsBtn;
      Button changeFieldsBtn = ViewBindings.findChildViewById(rootView, id);
      if (changeFieldsBtn == null) {
        break missingId;
      }

      id = R.id.intercomRv;
      RecyclerView intercomRv = ViewBindings.findChildViewById(rootView, id);
      if (intercomRv == null) {
        break missingId;
      }

      // The layout IDs intercom_switch and switch_title (below) differ from their camelCase field
      // names; the lookups use the IDs, so only changing those changes which views are bound.
      id = R.id.intercom_switch;
      SwitchCompat intercomSwitch = ViewBindings.findChildViewById(rootView, id);
      if (intercomSwitch == null) {
        break missingId;
      }

      id = R.id.nameObject;
      TextView nameObject = ViewBindings.findChildViewById(rootView, id);
      if (nameObject == null) {
        break missingId;
      }

      id = R.id.remove;
      ImageView remove = ViewBindings.findChildViewById(rootView, id);
      if (remove == null) {
        break missingId;
      }

      id = R.id.save;
      Button save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.switchLayout;
      RelativeLayout switchLayout = ViewBindings.findChildViewById(rootView, id);
      if (switchLayout == null) {
        break missingId;
      }

      id = R.id.switch_title;
      TextView switchTitle = ViewBindings.findChildViewById(rootView, id);
      if (switchTitle == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups returned non-null; the cast to CoordinatorLayout is
      // the last check on the root.
      return new DialogOpenMultiVirtualBinding((CoordinatorLayout) rootView, apply, avi, btnLay,
          changeFieldsBtn, intercomRv, intercomSwitch, nameObject, remove, save, space, switchLayout,
          switchTitle, view);
    }
    // getResourceName converts the failing id into its package:type/entry name for the message;
    // for example, a missing save button yields a name ending in id/save.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
