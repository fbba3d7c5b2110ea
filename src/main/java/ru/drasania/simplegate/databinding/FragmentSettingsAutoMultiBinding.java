/*
 * Gives typed access to the recycler and toolbar of the fragment_settings_auto_multi layout, which
 * sit under a LinearLayout root. inflate creates the tree and passes its root to bind. bind finds
 * both children by id and returns them in an immutable holder, or throws a NullPointerException
 * naming the first id it couldn't find.
 */
package ru.drasania.simplegate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.drasania.simplegate.R;

public final class FragmentSettingsAutoMultiBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final RecyclerView recycler;

    @NonNull
    public final Toolbar toolbar;

    private FragmentSettingsAutoMultiBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView recycler, @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.recycler = recycler;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSettingsAutoMultiBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSettingsAutoMultiBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation itself never attaches: the parent is consulted for layout params only, and
        // addView below needs it non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_settings_auto_multi, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSettingsAutoMultiBinding bind(@NonNull View rootView) {
        // id holds the view last looked up, so a missing one can be reported by name.
        int id;
        // recycler is searched before toolbar, so with both missing, id still equals R.id.recycler
        // when the block exits and only recycler is named.
        missingId: {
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

            // Only reached when both views exist. A root that isn't a LinearLayout fails the cast
            // with a ClassCastException.
            return new FragmentSettingsAutoMultiBinding((LinearLayout) rootView, recycler, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
