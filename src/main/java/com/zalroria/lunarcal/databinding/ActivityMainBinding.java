/*
 * Binds the views of the activity_main layout to typed fields, either by inflating that layout or
 * by wrapping a view tree that is already inflated. Both inflate overloads end in bind, which
 * looks up each required child by resource id, stops at the first one that is missing and throws a
 * NullPointerException naming it, and otherwise passes every view to the private constructor. The
 * root must be a LinearLayout; it fills both rootView and pageRoot. A binding only holds view
 * references and keeps no other state.
 */
package com.zalroria.lunarcal.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zalroria.lunarcal.MonthCalendarCard;
import com.zalroria.lunarcal.R;

/**
 * Holds one reference per required view of activity_main; each field is set once in the
 * constructor and never reassigned, so a binding stays tied to the view tree it was built from.
 */
public final class ActivityMainBinding implements ViewBinding {
    /**
     * The inflated root, returned by getRoot; callers reach it only through that method.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView canchiDay;

    @NonNull
    public final TextView canchiMonth;

    @NonNull
    public final TextView canchiYear;

    @NonNull
    public final LinearLayout lunarCard;

    @NonNull
    public final TextView lunarDate;

    @NonNull
    public final TextView lunarTitle;

    @NonNull
    public final TextView lunarYear;

    @NonNull
    public final MonthCalendarCard monthCalendarCard;

    @NonNull
    public final GridLayout monthCalendarGrid;

    @NonNull
    public final TextView monthCalendarNext;

    @NonNull
    public final TextView monthCalendarPrevious;

    @NonNull
    public final TextView monthCalendarTitle;

    @NonNull
    public final ImageView moonImage;

    /**
     * Same object as rootView; bind fills it by casting the root rather than by a lookup.
     */
    @NonNull
    public final LinearLayout pageRoot;

    @NonNull
    public final LinearLayout solarCard;

    @NonNull
    public final TextView solarDate;

    @NonNull
    public final TextView solarTitle;

    @NonNull
    public final TextView solarYear;

    @NonNull
    public final LinearLayout tetCountdownCard;

    @NonNull
    public final TextView tetCountdownTitle;

    @NonNull
    public final TextView tetCountdownValue;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final TextView versionText;

    /**
     * Private so that bindings come only from bind, which has already checked that every argument
     * is non-null.
     */
    private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull TextView canchiDay,
            @NonNull TextView canchiMonth, @NonNull TextView canchiYear, @NonNull LinearLayout lunarCard,
            @NonNull TextView lunarDate, @NonNull TextView lunarTitle, @NonNull TextView lunarYear,
            @NonNull MonthCalendarCard monthCalendarCard, @NonNull GridLayout monthCalendarGrid,
            @NonNull TextView monthCalendarNext, @NonNull TextView monthCalendarPrevious,
            @NonNull TextView monthCalendarTitle, @NonNull ImageView moonImage, @NonNull LinearLayout pageRoot,
            @NonNull LinearLayout solarCard, @NonNull TextView solarDate, @NonNull TextView solarTitle,
            @NonNull TextView solarYear, @NonNull LinearLayout tetCountdownCard, @NonNull TextView tetCountdownTitle,
            @NonNull TextView tetCountdownValue, @NonNull Toolbar toolbar, @NonNull TextView versionText) {
        this.rootView = rootView;
        this.canchiDay = canchiDay;
        this.canchiMonth = canchiMonth;
        this.canchiYear = canchiYear;
        this.lunarCard = lunarCard;
        this.lunarDate = lunarDate;
        this.lunarTitle = lunarTitle;
        this.lunarYear = lunarYear;
        this.monthCalendarCard = monthCalendarCard;
        this.monthCalendarGrid = monthCalendarGrid;
        this.monthCalendarNext = monthCalendarNext;
        this.monthCalendarPrevious = monthCalendarPrevious;
        this.monthCalendarTitle = monthCalendarTitle;
        this.moonImage = moonImage;
        this.pageRoot = pageRoot;
        this.solarCard = solarCard;
        this.solarDate = solarDate;
        this.solarTitle = solarTitle;
        this.solarYear = solarYear;
        this.tetCountdownCard = tetCountdownCard;
        this.tetCountdownTitle = tetCountdownTitle;
        this.tetCountdownValue = tetCountdownValue;
        this.toolbar = toolbar;
        this.versionText = versionText;
    }

    /**
     * Returns the root given to bind, typed as LinearLayout rather than plain View.
     */
    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflating with no parent and no attach, so the root gets no layout params
     * generated from a parent.
     */
    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed but attach is always false, so the parent can supply layout params
        // while the actual add is left to the flag checked below.
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws a
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // The root is added before binding, so if a required view is missing the exception is
        // thrown even though the root may already sit inside parent.
        return bind(root);
    }

    /**
     * Expects rootView to be the root of an activity_main tree: a LinearLayout holding every id
     * looked up below.
     */
    @NonNull
    public static ActivityMainBinding bind(@NonNull View rootView) {
        // Each lookup records its id so a missing view can be named in the exception.
        int id;
        // The labeled block lets any failed lookup jump straight to the error code after it; the
        // only normal exit is the return inside it.
        missingId: {
            // Lookups run in field order and stop at the first null, so with several views missing
            // only the earliest, for example canchi_day ahead of lunar_date, is reported.
            id = R.id.canchi_day;
            TextView canchiDay = ViewBindings.findChildViewById(rootView, id);
            if (canchiDay == null) {
                break missingId;
            }

            id = R.id.canchi_month;
            TextView canchiMonth = ViewBindings.findChildViewById(rootView, id);
            if (canchiMonth == null) {
                break missingId;
            }

            id = R.id.canchi_year;
            TextView canchiYear = ViewBindings.findChildViewById(rootView, id);
            if (canchiYear == null) {
                break missingId;
            }

            id = R.id.lunar_card;
            LinearLayout lunarCard = ViewBindings.findChildViewById(rootView, id);
            if (lunarCard == null) {
                break missingId;
            }

            id = R.id.lunar_date;
            TextView lunarDate = ViewBindings.findChildViewById(rootView, id);
            if (lunarDate == null) {
                break missingId;
            }

            id = R.id.lunar_title;
            TextView lunarTitle = ViewBindings.findChildViewById(rootView, id);
            if (lunarTitle == null) {
                break missingId;
            }

            id = R.id.lunar_year;
            TextView lunarYear = ViewBindings.findChildViewById(rootView, id);
            if (lunarYear == null) {
                break missingId;
            }

            id = R.id.month_calendar_card;
            // The view under month_calendar_card must be of the app's MonthCalendarCard class; a
            // view of another class makes this assignment throw ClassCastException rather than the
            // missing-view exception.
            MonthCalendarCard monthCalendarCard = ViewBindings.findChildViewById(rootView, id);
            if (monthCalendarCard == null) {
                break missingId;
            }

            id = R.id.month_calendar_grid;
            GridLayout monthCalendarGrid = ViewBindings.findChildViewById(rootView, id);
            if (monthCalendarGrid == null) {
                break missingId;
            }

            id = R.id.month_calendar_next;
            TextView monthCalendarNext = ViewBindings.findChildViewById(rootView, id);
            if (monthCalendarNext == null) {
                break missingId;
            }

            id = R.id.month_calendar_previous;
            TextView monthCalendarPrevious = ViewBindings.findChildViewById(rootView, id);
            if (monthCalendarPrevious == null) {
                break missingId;
            }

            id = R.id.month_calendar_title;
            TextView monthCalendarTitle = ViewBindings.findChildViewById(rootView, id);
            if (monthCalendarTitle == null) {
                break missingId;
            }

            id = R.id.moon_image;
            ImageView moonImage = ViewBindings.findChildViewById(rootView, id);
            if (moonImage == null) {
                break missingId;
            }

            // findChildViewById searches only below the root, so the page root itself is taken by
            // cast; a root that is not a LinearLayout throws ClassCastException here.
            LinearLayout pageRoot = (LinearLayout) rootView;

            id = R.id.solar_card;
            LinearLayout solarCard = ViewBindings.findChildViewById(rootView, id);
            if (solarCard == null) {
                break missingId;
            }

            id = R.id.solar_date;
            TextView solarDate = ViewBindings.findChildViewById(rootView, id);
            if (solarDate == null) {
                break missingId;
            }

            id = R.id.solar_title;
            TextView solarTitle = ViewBindings.findChildViewById(rootView, id);
            if (solarTitle == null) {
                break missingId;
            }

            id = R.id.solar_year;
            TextView solarYear = ViewBindings.findChildViewById(rootView, id);
            if (solarYear == null) {
                break missingId;
            }

            id = R.id.tet_countdown_card;
            LinearLayout tetCountdownCard = ViewBindings.findChildViewById(rootView, id);
            if (tetCountdownCard == null) {
                break missingId;
            }

            id = R.id.tet_countdown_title;
            TextView tetCountdownTitle = ViewBindings.findChildViewById(rootView, id);
            if (tetCountdownTitle == null) {
                break missingId;
            }

            id = R.id.tet_countdown_value;
            TextView tetCountdownValue = ViewBindings.findChildViewById(rootView, id);
            if (tetCountdownValue == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.version_text;
            TextView versionText = ViewBindings.findChildViewById(rootView, id);
            if (versionText == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded; the root is passed twice, once as rootView
            // and once as pageRoot.
            return new ActivityMainBinding((LinearLayout) rootView, canchiDay, canchiMonth, canchiYear, lunarCard,
                    lunarDate, lunarTitle, lunarYear, monthCalendarCard, monthCalendarGrid, monthCalendarNext,
                    monthCalendarPrevious, monthCalendarTitle, moonImage, pageRoot, solarCard, solarDate, solarTitle,
                    solarYear, tetCountdownCard, tetCountdownTitle, tetCountdownValue, toolbar, versionText);
        }
        // id still holds the last id tried, which is the one whose lookup returned null;
        // getResourceName turns it into a readable package:type/name string for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
