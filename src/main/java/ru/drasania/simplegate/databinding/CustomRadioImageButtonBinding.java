/*
 * Binds the custom_radio_image_button views into an existing container. inflate adds the layout's
 * contents to the given parent and then binds that parent, so the parent itself serves as the
 * root. bind looks up a checkbox, an image view, a RelativeLayout and a text view by id, and
 * throws naming the first one missing.
 */
package ru.drasania.simplegate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.drasania.simplegate.R;

public final class CustomRadioImageButtonBinding implements ViewBinding {
  /**
   * Typed as plain View because the root is whatever container the views were added to, not an
   * element of this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final RelativeLayout lay;

  @NonNull
  public final TextView textView;

  private CustomRadioImageButtonBinding(@NonNull View rootView, @NonNull CheckBox checkbox,
      @NonNull ImageView imageView, @NonNull RelativeLayout lay, @NonNull TextView textView) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.imageView = imageView;
    this.lay = lay;
    this.textView = textView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Only a parent-taking inflate exists, since the views need a container to live in; a null
   * parent is rejected up front.
   */
  @NonNull
  public static CustomRadioImageButtonBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the views to parent, so the lookups run on parent itself.
    inflater.inflate(R.layout.custom_radio_image_button, parent);
    return bind(parent);
  }

  @NonNull
  public static CustomRadioImageButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.checkbox;
      CheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.lay;
      RelativeLayout lay = ViewBindings.findChildViewById(rootView, id);
      if (lay == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      return new CustomRadioImageButtonBinding(rootView, checkbox, imageView, lay, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
