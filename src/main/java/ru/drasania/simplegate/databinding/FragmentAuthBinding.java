/*
 * Holds typed references to the button, number field and links text inside the fragment_auth
 * layout, whose root must be a LinearLayout. Both inflate overloads end in bind, which looks up
 * each child by id and builds the instance only when all three are found.
 */
package ru.drasania.simplegate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.drasania.simplegate.R;

/**
 * Binding for R.layout.fragment_auth.
 */
public final class FragmentAuthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnProceed;

  @NonNull
  public final EditText editAuthNumber;

  @NonNull
  public final TextView links;

  private FragmentAuthBinding(@NonNull LinearLayout rootView, @NonNull Button btnProceed,
      @NonNull EditText editAuthNumber, @NonNull TextView links) {
    this.rootView = rootView;
    this.btnProceed = btnProceed;
    this.editAuthNumber = editAuthNumber;
    this.links = links;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the parent still supplies layout params; a null parent
    // with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out leaves the id of the first
    // missing view for the error message.
    missingId: {
      id = R.id.btnProceed;
      Button btnProceed = ViewBindings.findChildViewById(rootView, id);
      if (btnProceed == null) {
        break missingId;
      }

      id = R.id.editAuthNumber;
      EditText editAuthNumber = ViewBindings.findChildViewById(rootView, id);
      if (editAuthNumber == null) {
        break missingId;
      }

      id = R.id.links;
      TextView links = ViewBindings.findChildViewById(rootView, id);
      if (links == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a LinearLayout.
      return new FragmentAuthBinding((LinearLayout) rootView, btnProceed, editAuthNumber, links);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
