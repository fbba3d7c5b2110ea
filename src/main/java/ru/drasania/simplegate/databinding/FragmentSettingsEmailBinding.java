/*
 * Gives typed access to the fragment_settings_email layout: a button, a Material text field with
 * its input layout, and a toolbar, all under a RelativeLayout root. inflate creates the tree and
 * hands the root to bind. bind finds each child by id and returns them in an immutable holder, or
 * throws a NullPointerException naming the first id not found.
 */
package ru.drasania.simplegate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.drasania.simplegate.R;

public final class FragmentSettingsEmailBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button button;

    /**
     * Found by its own id rather than through textInput, so the holder doesn't check that this
     * field sits inside that layout.
     */
    @NonNull
    public final TextInputEditText editText;

    @NonNull
    public final TextInputLayout textInput;

    @NonNull
    public final Toolbar toolbar;

    private FragmentSettingsEmailBinding(@NonNull RelativeLayout rootView,
            @NonNull Button button, @NonNull TextInputEditText editText,
            @NonNull TextInputLayout textInput, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.button = button;
        this.editText = editText;
        this.textInput = textInput;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSettingsEmailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSettingsEmailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params. Attaching is done below and needs a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_settings_email, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSettingsEmailBinding bind(@NonNull View rootView) {
        // id holds the view last looked up, so a missing one can be reported by name.
        int id;
        // Lookups go button, editText, textInput, toolbar, and the first null one ends the block.
        // If button and toolbar are both absent, id is left at R.id.button and only button appears
        // in the message.
        missingId: {
            id = R.id.button;
            Button button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = R.id.editText;
            TextInputEditText editText = ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }

            id = R.id.textInput;
            TextInputLayout textInput = ViewBindings.findChildViewById(rootView, id);
            if (textInput == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // Every lookup succeeded. The root cast throws ClassCastException if the layout root
            // isn't a RelativeLayout.
            return new FragmentSettingsEmailBinding((RelativeLayout) rootView, button, editText,
                    textInput, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
