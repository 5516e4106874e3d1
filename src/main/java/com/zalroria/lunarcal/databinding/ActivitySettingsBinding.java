/*
 * Binds the activity_settings layout to typed fields. Both inflate overloads end in bind, which
 * checks that the fragment container and the settings toolbar exist below the root and returns
 * them together with the root, or throws a NullPointerException naming the first missing id.
 */
package com.zalroria.lunarcal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalroria.lunarcal.R;

public final class ActivitySettingsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FragmentContainerView fragmentOtherSettings;

    @NonNull
    public final Toolbar settingsToolbar;

    private ActivitySettingsBinding(@NonNull LinearLayout rootView,
            @NonNull FragmentContainerView fragmentOtherSettings, @NonNull Toolbar settingsToolbar) {
        this.rootView = rootView;
        this.fragmentOtherSettings = fragmentOtherSettings;
        this.settingsToolbar = settingsToolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent only supplies layout params here; attaching is done below, and only when the
        // flag is true, which then requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySettingsBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be named in the exception.
        int id;
        missingId: {
            // The container is checked before the toolbar, so if both are missing the error names
            // fragment_other_settings.
            id = R.id.fragment_other_settings;
            FragmentContainerView fragmentOtherSettings = ViewBindings.findChildViewById(rootView, id);
            if (fragmentOtherSettings == null) {
                break missingId;
            }

            id = R.id.settings_toolbar;
            Toolbar settingsToolbar = ViewBindings.findChildViewById(rootView, id);
            if (settingsToolbar == null) {
                break missingId;
            }

            // The root is cast without a lookup, so a root that is not a LinearLayout throws
            // ClassCastException instead of the missing-view exception.
            return new ActivitySettingsBinding((LinearLayout) rootView, fragmentOtherSettings, settingsToolbar);
        }
        // id holds the failing lookup's id when control leaves the labeled block.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
