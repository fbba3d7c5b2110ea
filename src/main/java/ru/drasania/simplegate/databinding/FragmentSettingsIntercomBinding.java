/*
 * Gives typed access to the eighteen views of the fragment_settings_intercom layout, whose root is
 * a LinearLayout. inflate builds the tree and passes the root to bind. bind runs seventeen lookups
 * by id in the alphabetical order of the field names, and reuses the root itself for rootLayout.
 * It returns the immutable holder only when every lookup succeeds; the first view not found stops
 * the sequence and raises a NullPointerException with that id's resource name.
 */
package ru.drasania.simplegate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.drasania.simplegate.R;

public final class FragmentSettingsIntercomBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button apply;

    @NonNull
    public final ImageView arrowBack;

    /**
     * Held as a plain FrameLayout. bind only requires that a view with this id exists and can be
     * assigned to this type.
     */
    @NonNull
    public final FrameLayout avi;

    @NonNull
    public final FrameLayout btnLay;

    @NonNull
    public final Button changeFieldsBtn;

    @NonNull
    public final RecyclerView intercomRv;

    @NonNull
    public final SwitchCompat intercomSwitch;

    @NonNull
    public final TextView objectName;

    @NonNull
    public final ImageView removeBtn;

    /**
     * The same object as the root, not a child: bind assigns the cast root here, so rootLayout and
     * getRoot() refer to one LinearLayout.
     */
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final Button save;

    /**
     * Typed as the androidx.legacy Space, so the view under this id must be that class and not
     * android.widget.Space, or the assignment in bind throws a ClassCastException.
     */
    @NonNull
    public final Space space;

    @NonNull
    public final RelativeLayout switchLayout;

    @NonNull
    public final TextView switchStatus;

    @NonNull
    public final TextView switchTitle;

    @NonNull
    public final TextView title;

    @NonNull
    public final RelativeLayout toolbarLayout;

    @NonNull
    public final TextView toolbarText;

    /**
     * Parameters are positional and several share a type (five TextViews, three Buttons, and two
     * each of FrameLayout, ImageView and RelativeLayout). Swapping two of one type still compiles
     * but binds the wrong view.
     */
    private FragmentSettingsIntercomBinding(@NonNull LinearLayout rootView,
            @NonNull Button apply, @NonNull ImageView arrowBack, @NonNull FrameLayout avi,
            @NonNull FrameLayout btnLay, @NonNull Button changeFieldsBtn,
            @NonNull RecyclerView intercomRv, @NonNull SwitchCompat intercomSwitch,
            @NonNull TextView objectName, @NonNull ImageView removeBtn,
            @NonNull LinearLayout rootLayout, @NonNull Button save, @NonNull Space space,
            @NonNull RelativeLayout switchLayout, @NonNull TextView switchStatus,
            @NonNull TextView switchTitle, @NonNull TextView title,
            @NonNull RelativeLayout toolbarLayout, @NonNull TextView toolbarText) {
        this.rootView = rootView;
        this.apply = apply;
        this.arrowBack = arrowBack;
        this.avi = avi;
        this.btnLay = btnLay;
        this.changeFieldsBtn = changeFieldsBtn;
        this.intercomRv = intercomRv;
        this.intercomSwitch = intercomSwitch;
        this.objectName = objectName;
        this.removeBtn = removeBtn;
        this.rootLayout = rootLayout;
        this.save = save;
        this.space = space;
        this.switchLayout = switchLayout;
        this.switchStatus = switchStatus;
        this.switchTitle = switchTitle;
        this.title = title;
        this.toolbarLayout = toolbarLayout;
        this.toolbarText = toolbarText;
    }

    /**
     * Narrows the ViewBinding return type, so the root comes back as a LinearLayout.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSettingsIntercomBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent, the root gets no layout params from a container and stays detached
        // until a caller adds it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSettingsIntercomBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only. Attaching happens below, so attachToParent true
        // with a null parent fails at addView.
        View root = inflater.inflate(R.layout.fragment_settings_intercom, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSettingsIntercomBinding bind(@NonNull View rootView) {
        // id holds the view last looked up, so a missing one can be reported by name.
        int id;
        // Each step sets id before its lookup, and the first null result exits with id unchanged.
        // If avi and toolbarText are both missing, the block stops at avi, the message names avi,
        // and the fourteen later lookups never run.
        missingId: {
            id = R.id.apply;
            Button apply = ViewBindings.findChildViewById(rootView, id);
            if (apply == null) {
                break missingId;
            }

            id = R.id.arrow_back;
            ImageView arrowBack = ViewBindings.findChildViewById(rootView, id);
            if (arrowBack == null) {
                break missingId;
            }

            id = R.id.avi;
            FrameLayout avi = ViewBindings.findChildViewById(rootView, id);
            if (avi == null) {
                break missingId;
            }

            id = R.id.btnLay;
            FrameLayout btnLay = ViewBindings.findChildViewById(rootView, id);
            if (btnLay == null) {
                break missingId;
            }

            id = R.id.changeFieldsBtn;
            Button changeFieldsBtn = ViewBindings.findChildViewById(rootView, id);
            if (changeFieldsBtn == null) {
                break missingId;
            }

            id = R.id.intercomRv;
            RecyclerView intercomRv = ViewBindings.findChildViewById(rootView, id);
            if (intercomRv == null) {
                break missingId;
            }

            id = R.id.intercom_switch;
            SwitchCompat intercomSwitch = ViewBindings.findChildViewById(rootView, id);
            if (intercomSwitch == null) {
                break missingId;
            }

            id = R.id.objectName;
            TextView objectName = ViewBindings.findChildViewById(rootView, id);
            if (objectName == null) {
                break missingId;
            }

            id = R.id.removeBtn;
            ImageView removeBtn = ViewBindings.findChildViewById(rootView, id);
            if (removeBtn == null) {
                break missingId;
            }

            // There is no lookup and no id update here. A root of any other type fails this cast
            // with a ClassCastException, not the missing-view exception.
            LinearLayout rootLayout = (LinearLayout) rootView;

            id = R.id.save;
            Button save = ViewBindings.findChildViewById(rootView, id);
            if (save == null) {
                break missingId;
            }

            id = R.id.space;
            Space space = ViewBindings.findChildViewById(rootView, id);
            if (space == null) {
                break missingId;
            }

            id = R.id.switchLayout;
            RelativeLayout switchLayout = ViewBindings.findChildViewById(rootView, id);
            if (switchLayout == null) {
                break missingId;
            }

            id = R.id.switch_status;
            TextView switchStatus = ViewBindings.findChildViewById(rootView, id);
            if (switchStatus == null) {
                break missingId;
            }

            id = R.id.switch_title;
            TextView switchTitle = ViewBindings.findChildViewById(rootView, id);
            if (switchTitle == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            // toolbarLayout and toolbarText are separate lookups from the root, so bind doesn't
            // check that the text sits inside that layout.
            id = R.id.toolbarLayout;
            RelativeLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
            if (toolbarLayout == null) {
                break missingId;
            }

            id = R.id.toolbarText;
            TextView toolbarText = ViewBindings.findChildViewById(rootView, id);
            if (toolbarText == null) {
                break missingId;
            }

            // Reached only after all seventeen lookups succeed, so none of the eighteen fields is
            // null.
            return new FragmentSettingsIntercomBinding((LinearLayout) rootView, apply, arrowBack,
                    avi, btnLay, changeFieldsBtn, intercomRv, intercomSwitch, objectName, removeBtn,
                    rootLayout, save, space, switchLayout, switchStatus, switchTitle, title,
                    toolbarLayout, toolbarText);
        }
        // getResourceName returns the package:type/entry form, so the message shows the full
        // resource name of the missing id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
