/*
 * Arms a single alarm for 23:59 local time that broadcasts ACTION_DAILY_REFRESH to
 * LunarWidgetProvider. It saves the target time in private preferences so the receiver can tell
 * which day the alarm belonged to. The AlarmManager call used depends on the API level and the
 * exact-alarm permission. scheduleNext and cancel build the same PendingIntent, so cancel removes
 * exactly the alarm that was set.
 */
package com.zalroria.lunarcal.widget

import android.app.AlarmManager
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import java.util.Calendar

object WidgetUpdateScheduler {

    /**
     * Must equal the action matched in LunarWidgetProvider.onReceive.
     */
    const val ACTION_DAILY_REFRESH = "com.zalroria.lunarcal.action.DAILY_WIDGET_REFRESH"
    private const val PREFS = "lunar_widget_schedule"
    private const val KEY_SCHEDULED_TIME = "scheduled_time"

    fun scheduleNext(context: Context) {
        val ids = AppWidgetManager.getInstance(context)
            .getAppWidgetIds(ComponentName(context, LunarWidgetProvider::class.java))
        // With no widgets placed, no alarm is set and no time is stored.
        if (ids.isEmpty()) return

        val now = Calendar.getInstance()
        val target = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 23)
            set(Calendar.MINUTE, 59)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
            // after is false when the times are equal, so at 23:59:00 or later the target moves a
            // day ahead. At 23:59:40 it becomes tomorrow 23:59, which avoids an immediate second
            // fire.
            if (!after(now)) add(Calendar.DATE, 1)
        }

        val pi = pendingIntent(context)
        val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

        try {
            // Before Android 12 exact alarms need no grant, and from 12 canScheduleExactAlarms
            // decides. The while-idle variants can still fire in Doze.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || am.canScheduleExactAlarms()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, target.timeInMillis, pi)
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    am.setExact(AlarmManager.RTC_WAKEUP, target.timeInMillis, pi)
                } else {
                    am.set(AlarmManager.RTC_WAKEUP, target.timeInMillis, pi)
                }
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                am.setAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, target.timeInMillis, pi)
            } else {
                am.set(AlarmManager.RTC_WAKEUP, target.timeInMillis, pi)
            }
        } catch (_: SecurityException) {
            // Exact alarms not permitted; fall back to an inexact one
            am.set(AlarmManager.RTC_WAKEUP, target.timeInMillis, pi)
        }

        // The time is stored on every path, including the fallbacks, and the receiver adds one day
        // to it.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .edit()
            .putLong(KEY_SCHEDULED_TIME, target.timeInMillis)
            .apply()
    }

    /**
     * Returns 0 when nothing is stored.
     */
    fun scheduledTime(context: Context): Long =
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .getLong(KEY_SCHEDULED_TIME, 0L)

    fun cancel(context: Context) {
        val am = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        am.cancel(pendingIntent(context))
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .edit()
            .remove(KEY_SCHEDULED_TIME)
            .apply()
    }

    /**
     * The same component, action, request code and flags are used each time, so a new schedule
     * replaces the pending alarm instead of adding a second one.
     */
    private fun pendingIntent(context: Context): PendingIntent {
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }
        val intent = Intent(context, LunarWidgetProvider::class.java).setAction(ACTION_DAILY_REFRESH)
        return PendingIntent.getBroadcast(context, 23459, intent, flags)
    }
}
