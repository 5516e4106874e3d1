/*
 * Keeps the home-screen widget showing the right lunar day by sending system widget callbacks and
 * a custom daily broadcast into LunarWidgetUpdater, which redraws every instance, and
 * WidgetUpdateScheduler, which sets the next alarm for just before midnight. Disabling the last
 * widget cancels that alarm. On the daily-refresh path, the time stored by the scheduler decides
 * which day to draw.
 */
package com.zalroria.lunarcal.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import java.util.Calendar

class LunarWidgetProvider : AppWidgetProvider() {

    override fun onUpdate(context: Context, manager: AppWidgetManager, appWidgetIds: IntArray) {
        // Inside the last minute of the day this already shows tomorrow, so an update that races
        // the midnight alarm draws the same date the alarm would.
        LunarWidgetUpdater.updateForCurrentWidgetDate(context)
        WidgetUpdateScheduler.scheduleNext(context)
    }

    override fun onEnabled(context: Context) {
        WidgetUpdateScheduler.scheduleNext(context)
    }

    override fun onDisabled(context: Context) {
        WidgetUpdateScheduler.cancel(context)
    }

    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            WidgetUpdateScheduler.ACTION_DAILY_REFRESH -> {
                // The alarm fires just before midnight, so show the following day at noon
                val scheduledTime = WidgetUpdateScheduler.scheduledTime(context)
                val target = Calendar.getInstance()
                // A stored value of 0 means nothing is scheduled, for example after cancel, so the
                // current clock is used instead. Example: stored 23:59 on the 4th gives the 5th at
                // 12:00, and noon keeps the target well inside that day.
                if (scheduledTime > 0L) {
                    target.timeInMillis = scheduledTime
                }
                target.apply {
                    add(Calendar.DATE, 1)
                    set(Calendar.HOUR_OF_DAY, 12)
                    set(Calendar.MINUTE, 0)
                    set(Calendar.SECOND, 0)
                    set(Calendar.MILLISECOND, 0)
                }
                LunarWidgetUpdater.updateAll(context, target)
                WidgetUpdateScheduler.scheduleNext(context)
            }
            Intent.ACTION_TIME_CHANGED,
            Intent.ACTION_TIMEZONE_CHANGED -> {
                super.onReceive(context, intent)
                // After a clock or zone change the stored alarm target no longer matches the real
                // day, so redraw for the current date and re-arm from the new clock.
                LunarWidgetUpdater.updateAll(context, Calendar.getInstance())
                WidgetUpdateScheduler.scheduleNext(context)
            }
            else -> super.onReceive(context, intent)
        }
    }
}
