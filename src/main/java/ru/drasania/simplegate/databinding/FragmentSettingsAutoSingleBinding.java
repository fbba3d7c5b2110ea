/*
 * Gives typed access to the fragment_settings_auto_single layout: a button, a text view, a
 * recycler and a toolbar under a RelativeLayout root. inflate builds the tree and forwards the
 * root to bind, which looks up the four children by id in a set order. All four must exist for the
 * immutable holder to be returned; otherwise a NullPointerException names the first missing id.
 */
package ru.drasania.simplegate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.drasania.simplegate.R;

public final class FragmentSettingsAutoSingleBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button addNewAuto;

    @NonNull
    public final TextView emptyAuto;

    @NonNull
    public final RecyclerView recycler;

    @NonNull
    public final Toolbar toolbar;

    private FragmentSettingsAutoSingleBinding(@NonNull RelativeLayout rootView,
            @NonNull Button addNewAuto, @NonNull TextView emptyAuto,
            @NonNull RecyclerView recycler, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.addNewAuto = addNewAuto;
        this.emptyAuto = emptyAuto;
        this.recycler = recycler;
        this.toolbar = toolbar;
    }

    /**
     * Returns the root with its RelativeLayout type, narrowing the ViewBinding contract.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSettingsAutoSingleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSettingsAutoSingleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Because false is passed here, the parent lends only layout params. A true attachToParent
        // then adds the root below, which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_settings_auto_single, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSettingsAutoSingleBinding bind(@NonNull View rootView) {
        // id holds the view last looked up, so a missing one can be reported by name.
        int id;
        // The order decides which id is reported. If emptyAuto and toolbar are both missing, the
        // block exits at emptyAuto with id set to R.id.emptyAuto, so the message names emptyAuto
        // and neither recycler nor toolbar is searched.
        missingId: {
            id = R.id.addNewAuto;
            Button addNewAuto = ViewBindings.findChildViewById(rootView, id);
            if (addNewAuto == null) {
                break missingId;
            }

            id = R.id.emptyAuto;
            TextView emptyAuto = ViewBindings.findChildViewById(rootView, id);
            if (emptyAuto == null) {
                break missingId;
            }

            id = R.id.recycler;
            RecyclerView recycler = ViewBindings.findChildViewById(rootView, id);
            if (recycler == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // All four views were found by this point. The RelativeLayout cast throws
            // ClassCastException if the layout root has another type.
            return new FragmentSettingsAutoSingleBinding((RelativeLayout) rootView, addNewAuto,
                    emptyAuto, recycler, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
