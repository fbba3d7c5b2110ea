/*
 * Gives typed access to the fragment_settings_payment layout: an AppCompatButton, a recycler and a
 * toolbar under a RelativeLayout root. inflate creates the tree and hands its root to bind. bind
 * finds the three children by id and returns them in an immutable holder, or throws a
 * NullPointerException with the resource name of the first id not found.
 */
package ru.drasania.simplegate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.drasania.simplegate.R;

public final class FragmentSettingsPaymentBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatButton paymentBtn;

    @NonNull
    public final RecyclerView recycler;

    @NonNull
    public final Toolbar toolbar;

    private FragmentSettingsPaymentBinding(@NonNull RelativeLayout rootView,
            @NonNull AppCompatButton paymentBtn, @NonNull RecyclerView recycler,
            @NonNull Toolbar toolbar) {
        this.rootView = rootView;
        this.paymentBtn = paymentBtn;
        this.recycler = recycler;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSettingsPaymentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSettingsPaymentBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params. Attaching is left to addView below, which
        // needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_settings_payment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSettingsPaymentBinding bind(@NonNull View rootView) {
        // id holds the view last looked up, so a missing one can be reported by name.
        int id;
        // The order paymentBtn, recycler, toolbar decides what gets reported: with paymentBtn and
        // toolbar both missing, id stays R.id.paymentBtn and only that name appears.
        missingId: {
            id = R.id.paymentBtn;
            // Declared as AppCompatButton, so the view with this id must be that class or a
            // subclass for the assignment to succeed.
            AppCompatButton paymentBtn = ViewBindings.findChildViewById(rootView, id);
            if (paymentBtn == null) {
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

            // Reached only when all three views exist. The cast throws ClassCastException if the
            // root isn't a RelativeLayout.
            return new FragmentSettingsPaymentBinding((RelativeLayout) rootView, paymentBtn,
                    recycler, toolbar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
