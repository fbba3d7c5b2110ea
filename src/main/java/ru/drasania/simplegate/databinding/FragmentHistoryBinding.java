/*
 * Holds typed references to the six child views of the fragment_history layout, among them a
 * Material search field and its TextInputLayout, under a FrameLayout root. inflate builds the tree
 * and passes it to bind, so both paths share one check: every child must be found by id, or a
 * NullPointerException names the first absent one.
 */
package ru.drasania.simplegate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import ru.drasania.simplegate.R;

public final class FragmentHistoryBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView emptyHistory;

    @NonNull
    public final TextInputEditText editText;

    @NonNull
    public final RecyclerView historyRv;

    @NonNull
    public final FrameLayout loaderLay;

    @NonNull
    public final TextInputLayout searchLay;

    @NonNull
    public final SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Private, so an instance exists only after bind has found all six views.
     */
    private FragmentHistoryBinding(@NonNull FrameLayout rootView, @NonNull TextView emptyHistory, @NonNull TextInputEditText editText, @NonNull RecyclerView historyRv, @NonNull FrameLayout loaderLay, @NonNull TextInputLayout searchLay, @NonNull SwipeRefreshLayout swipeRefreshLayout) {
        this.rootView = rootView;
        this.emptyHistory = emptyHistory;
        this.editText = editText;
        this.historyRv = historyRv;
        this.loaderLay = loaderLay;
        this.searchLay = searchLay;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Convenience form for an unparented view; the caller attaches getRoot itself.
     */
    @NonNull
    public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflater returns the layout's own root, which bind
        // casts; parent only supplies layout params.
        View root = inflater.inflate(R.layout.fragment_history, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentHistoryBinding bind(@NonNull View rootView) {
        int id;
        // Labeled block: any failed lookup breaks out with id naming it and skips the constructor;
        // the block cannot fall through because its last statement returns.
        missingId: {
            id = R.id.emptyHistory;
            TextView emptyHistory = ViewBindings.findChildViewById(rootView, id);
            if (emptyHistory == null) {
                break missingId;
            }

            id = R.id.editText;
            TextInputEditText editText = ViewBindings.findChildViewById(rootView, id);
            if (editText == null) {
                break missingId;
            }

            id = R.id.historyRv;
            RecyclerView historyRv = ViewBindings.findChildViewById(rootView, id);
            if (historyRv == null) {
                break missingId;
            }

            id = R.id.loaderLay;
            // loaderLay is a FrameLayout child, distinct from the FrameLayout root that getRoot
            // returns.
            FrameLayout loaderLay = ViewBindings.findChildViewById(rootView, id);
            if (loaderLay == null) {
                break missingId;
            }

            id = R.id.searchLay;
            TextInputLayout searchLay = ViewBindings.findChildViewById(rootView, id);
            if (searchLay == null) {
                break missingId;
            }

            id = R.id.swipeRefreshLayout;
            SwipeRefreshLayout swipeRefreshLayout = ViewBindings.findChildViewById(rootView, id);
            if (swipeRefreshLayout == null) {
                break missingId;
            }

            // The root is cast to FrameLayout; if the layout's top view changes type this throws
            // ClassCastException.
            return new FragmentHistoryBinding((FrameLayout) rootView, emptyHistory, editText, historyRv, loaderLay, searchLay, swipeRefreshLayout);
        }
        // Only reached by a break, so id is the first view in the order above that returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
