/*
 * Gives typed access to the five named views of the fragment_settings_about layout, whose root is
 * a RelativeLayout. inflate builds the tree and hands its root to bind. bind looks up each child
 * by id and returns an immutable holder of them all only if every one is present. The first child
 * not found stops the lookups and raises a NullPointerException carrying that id's resource name.
 */
package ru.drasania.simplegate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ru.drasania.simplegate.R;

public final class FragmentSettingsAboutBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final TextView aboutInfo;

    @NonNull
    public final TextView aboutLink;

    @NonNull
    public final TextView title;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView versionTitle;

    private FragmentSettingsAboutBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView aboutInfo, @NonNull TextView aboutLink, @NonNull TextView title,
            @NonNull Toolbar toolbar, @NonNull TextView versionTitle) {
        this.rootView = rootView;
        this.aboutInfo = aboutInfo;
        this.aboutLink = aboutLink;
        this.title = title;
        this.toolbar = toolbar;
        this.versionTitle = versionTitle;
    }

    /**
     * Narrows the ViewBinding return type, so callers receive the RelativeLayout root without a
     * cast.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentSettingsAboutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentSettingsAboutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here and attaching happens below, so
        // attachToParent true with a null parent fails at addView.
        View root = inflater.inflate(R.layout.fragment_settings_about, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentSettingsAboutBinding bind(@NonNull View rootView) {
        // id holds the view last looked up, so a missing one can be reported by name.
        int id;
        // Lookups run in a fixed order and the first null one leaves the block, so only one id is
        // ever reported. With toolbar and version_title both absent, id stays R.id.toolbar and the
        // message names toolbar; version_title is never searched.
        missingId: {
            id = R.id.about_info;
            TextView aboutInfo = ViewBindings.findChildViewById(rootView, id);
            if (aboutInfo == null) {
                break missingId;
            }

            id = R.id.about_link;
            TextView aboutLink = ViewBindings.findChildViewById(rootView, id);
            if (aboutLink == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.version_title;
            TextView versionTitle = ViewBindings.findChildViewById(rootView, id);
            if (versionTitle == null) {
                break missingId;
            }

            // Reached only after all five lookups succeed, so no field is null. The cast throws
            // ClassCastException if the root isn't a RelativeLayout.
            return new FragmentSettingsAboutBinding((RelativeLayout) rootView, aboutInfo, aboutLink,
                    title, toolbar, versionTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
