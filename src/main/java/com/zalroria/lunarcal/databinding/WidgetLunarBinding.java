/*
 * Binds the widget_lunar layout to typed fields for its date text, day text and moon image. Both
 * inflate overloads end in bind, which looks up those three children below the root and either
 * returns them with the root or throws a NullPointerException naming the first missing id. The
 * root must be a LinearLayout; it is stored twice, as rootView and as widgetRoot.
 */
package com.zalroria.lunarcal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalroria.lunarcal.R;

public final class WidgetLunarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView widgetDate;

    @NonNull
    public final TextView widgetDay;

    @NonNull
    public final ImageView widgetMoon;

    @NonNull
    public final LinearLayout widgetRoot;

    private WidgetLunarBinding(@NonNull LinearLayout rootView, @NonNull TextView widgetDate,
            @NonNull TextView widgetDay, @NonNull ImageView widgetMoon, @NonNull LinearLayout widgetRoot) {
        this.rootView = rootView;
        this.widgetDate = widgetDate;
        this.widgetDay = widgetDay;
        this.widgetMoon = widgetMoon;
        this.widgetRoot = widgetRoot;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static WidgetLunarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WidgetLunarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates without attaching, so the parent only supplies layout params; the add below
        // needs a non-null parent whenever attachToParent is true.
        View root = inflater.inflate(R.layout.widget_lunar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WidgetLunarBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be named in the exception.
        int id;
        missingId: {
            // Lookups run in the order date, day, moon, and the first null one stops the rest.
            id = R.id.widget_date;
            TextView widgetDate = ViewBindings.findChildViewById(rootView, id);
            if (widgetDate == null) {
                break missingId;
            }

            id = R.id.widget_day;
            TextView widgetDay = ViewBindings.findChildViewById(rootView, id);
            if (widgetDay == null) {
                break missingId;
            }

            id = R.id.widget_moon;
            ImageView widgetMoon = ViewBindings.findChildViewById(rootView, id);
            if (widgetMoon == null) {
                break missingId;
            }

            // findChildViewById searches only below the root, so the widget root is the root
            // itself, taken by cast; a root that is not a LinearLayout throws ClassCastException
            // here.
            LinearLayout widgetRoot = (LinearLayout) rootView;

            // Reached only after all three lookups found their views.
            return new WidgetLunarBinding((LinearLayout) rootView, widgetDate, widgetDay, widgetMoon, widgetRoot);
        }
        // id still holds the last id tried, the one whose lookup returned null, and its resource
        // name goes into the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
