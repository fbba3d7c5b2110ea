/*
 * Gives typed access to the views of the fragment_pass layout. inflate builds the view tree and
 * passes its root to bind, which finds the recycler by id and stores it with the root in an
 * immutable holder. bind also works on a tree that was inflated elsewhere. A missing recycler ends
 * in a NullPointerException that names its id.
 */
package ru.drasania.simplegate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.drasania.simplegate.R;

public final class FragmentPassBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final RecyclerView passRecycler;

    /**
     * Not a separate child view: bind fills this with the root itself, so rootScroll and getRoot()
     * are the same FrameLayout.
     */
    @NonNull
    public final FrameLayout rootScroll;

    private FragmentPassBinding(@NonNull FrameLayout rootView,
            @NonNull RecyclerView passRecycler, @NonNull FrameLayout rootScroll) {
        this.rootView = rootView;
        this.passRecycler = passRecycler;
        this.rootScroll = rootScroll;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPassBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPassBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only for its layout params, and attaching is left to the step
        // below, so a true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_pass, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPassBinding bind(@NonNull View rootView) {
        // id holds the view last looked up, so a missing one can be reported by name.
        int id;
        missingId: {
            id = R.id.passRecycler;
            RecyclerView passRecycler = ViewBindings.findChildViewById(rootView, id);
            if (passRecycler == null) {
                break missingId;
            }

            // There is no lookup here, and id is not updated. A root that isn't a FrameLayout
            // fails this cast with a ClassCastException instead of the missing-view exception.
            FrameLayout rootScroll = (FrameLayout) rootView;

            return new FragmentPassBinding((FrameLayout) rootView, passRecycler, rootScroll);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
