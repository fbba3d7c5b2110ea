/*
 * Binds the layout item_multi_pass_toggle, whose root must be a FrameLayout, to a holder that
 * exposes its SwitchMaterial toggle. Both inflate overloads end in bind. bind looks the switch up
 * below the root and either builds the holder or throws, naming the missing id.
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

import com.google.android.material.switchmaterial.SwitchMaterial;

import ru.drasania.simplegate.R;

public final class ItemMultiPassToggleBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final SwitchMaterial toggle;

    private ItemMultiPassToggleBinding(@NonNull FrameLayout rootView, @NonNull SwitchMaterial toggle) {
        this.rootView = rootView;
        this.toggle = toggle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemMultiPassToggleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemMultiPassToggleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for it. Attaching is
        // done by hand below, so attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.item_multi_pass_toggle, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemMultiPassToggleBinding bind(@NonNull View rootView) {
        // id keeps the last id looked up, so the exception reports the view that was not found.
        int id;
        missingId: {
            id = R.id.toggle;
            SwitchMaterial toggle = ViewBindings.findChildViewById(rootView, id);
            if (toggle == null) {
                break missingId;
            }

            return new ItemMultiPassToggleBinding((FrameLayout) rootView, toggle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
