/*
 * Gives typed access to the fragment_settings_meter_single layout: a button, a text view, a
 * recycler and a toolbar under a RelativeLayout root. inflate builds the tree and passes its root
 * to bind, which looks up the four children by id in a fixed order. bind returns them in an
 * immutable holder, or throws a NullPointerException naming the first id that wasn't found.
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

public final class FragmentSettingsMeterSingleBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button addNewMeter;

    @NonNull
    public final TextView emptyMeters;

    @NonNull
    public final RecyclerView recycler;

    @NonNull
    public final Toolbar toolbar;

    private FragmentSettingsMeterSingleBinding(@NonNull RelativeLayout rootView,
            @NonNull Button addNewMeter, @NonNull TextView emptyMeters,
            @NonNull RecyclerView recycler, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.addNewMeter = addNewMeter;
        this.emptyMeters = emptyMeters;
        this.recycler = recycler;
        this.toolbar = toolbar;
    }

    /**
     * Returns the root already typed as RelativeLayout.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * With no parent, the root takes no layout params from a container and is returned detached.
     */
    @NonNull
    public static FragmentSettingsMeterSingleBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSettingsMeterSingleBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent lends layout params only. addView below requires it to be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_settings_meter_single, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSettingsMeterSingleBinding bind(@NonNull View rootView) {
        // id holds the view last looked up, so a missing one can be reported by name.
        int id;
        // If recycler and toolbar are both absent, the block exits at recycler with id set to
        // R.id.recycler, so the message names recycler and toolbar is never searched.
        missingId: {
            id = R.id.addNewMeter;
            Button addNewMeter = ViewBindings.findChildViewById(rootView, id);
            if (addNewMeter == null) {
                break missingId;
            }

            id = R.id.emptyMeters;
            TextView emptyMeters = ViewBindings.findChildViewById(rootView, id);
            if (emptyMeters == null) {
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

            // All four lookups succeeded. The RelativeLayout cast throws ClassCastException if the
            // root is of another type.
            return new FragmentSettingsMeterSingleBinding((RelativeLayout) rootView, addNewMeter,
                    emptyMeters, recycler, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
