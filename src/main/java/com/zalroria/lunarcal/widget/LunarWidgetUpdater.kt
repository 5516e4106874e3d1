/*
 * Builds the widget content from a solar date. LunarCalendar converts the date, and the result
 * fills in the lunar day and month text, an optional Gregorian date, a moon image chosen by lunar
 * day, and a tap action that opens MainActivity. One RemoteViews is built and pushed to every
 * instance. clear only resets the text fields through partial updates.
 */
package com.zalroria.lunarcal.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import android.view.View
import android.widget.RemoteViews
import com.zalroria.lunarcal.AppPreferences
import com.zalroria.lunarcal.MainActivity
import com.zalroria.lunarcal.R
import com.zalroria.lunarcal.calendar.LunarCalendar
import java.util.Calendar

object LunarWidgetUpdater {

    fun updateForCurrentWidgetDate(context: Context) {
        val now = Calendar.getInstance()
        // Matches the 23:59 alarm. At 23:59:30 the target becomes tomorrow, so a system update in
        // that minute agrees with the alarm-driven one.
        val target = if (now.get(Calendar.HOUR_OF_DAY) == 23 && now.get(Calendar.MINUTE) >= 59) {
            (now.clone() as Calendar).apply { add(Calendar.DATE, 1) }
        } else {
            now
        }
        updateAll(context, target)
    }

    fun updateAll(context: Context, solarDate: Calendar) {
        val mgr = AppWidgetManager.getInstance(context)
        val ids = mgr.getAppWidgetIds(ComponentName(context, LunarWidgetProvider::class.java))
        // With no widgets placed, the conversion and view building are skipped.
        if (ids.isEmpty()) return

        val date = LunarCalendar().dateFor(solarDate)
        val views = RemoteViews(context.packageName, R.layout.widget_lunar)

        val showSolar = AppPreferences.showWidgetSolarDate(context)
        views.setViewVisibility(R.id.widget_date, if (showSolar) View.VISIBLE else View.GONE)

        // A null conversion shows a dash, an empty Gregorian line and the first moon image.
        if (date == null) {
            views.setTextViewText(R.id.widget_day, "—")
            views.setTextViewText(R.id.widget_date, "")
            views.setImageViewResource(R.id.widget_moon, R.drawable.moon_01)
        } else {
            // Strings come from the localized context so the app's chosen language applies, while
            // the drawable lookup below uses the plain context.
            val resources = AppPreferences.localizedContext(context).resources
            val lunarText = resources.getString(R.string.widget_lunar_day, date.day, date.month)
            val gDay = solarDate.get(Calendar.DAY_OF_MONTH)
            // Calendar.MONTH is zero-based, so March (2) is shown as 3.
            val gMonth = solarDate.get(Calendar.MONTH) + 1

            views.setTextViewText(R.id.widget_day, lunarText)
            views.setTextViewText(R.id.widget_date, resources.getString(R.string.widget_gregorian_date, gDay, gMonth))
            // The image name is built from the lunar day padded to two digits, so day 7 becomes
            // "moon_07". getIdentifier returns 0 when no such drawable exists, and then moon_01 is
            // used.
            val moonResId = context.resources.getIdentifier(
                "moon_${date.day.toString().padStart(2, '0')}",
                "drawable",
                context.packageName
            ).takeIf { it != 0 } ?: R.drawable.moon_01
            views.setImageViewResource(R.id.widget_moon, moonResId)
        }

        // FLAG_IMMUTABLE exists only from API 23.
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        else
            PendingIntent.FLAG_UPDATE_CURRENT

        val intent = Intent(context, MainActivity::class.java)
        val pi = PendingIntent.getActivity(context, 0, intent, flags)
        views.setOnClickPendingIntent(R.id.widget_root, pi)

        // Every instance gets the same views object, so all widgets show identical content.
        for (id in ids) {
            mgr.updateAppWidget(id, views)
        }
    }

    /**
     * Partial updates keep the moon image and click action already set, so only the text and
     * visibility change.
     */
    fun clear(context: Context) {
        val mgr = AppWidgetManager.getInstance(context)
        val ids = mgr.getAppWidgetIds(ComponentName(context, LunarWidgetProvider::class.java))
        for (id in ids) {
            val views = RemoteViews(context.packageName, R.layout.widget_lunar)
            views.setTextViewText(R.id.widget_day, "—")
            views.setTextViewText(R.id.widget_date, "")
            views.setViewVisibility(
                R.id.widget_date,
                if (AppPreferences.showWidgetSolarDate(context)) View.VISIBLE else View.GONE
            )
            mgr.partiallyUpdateAppWidget(id, views)
        }
    }
}
