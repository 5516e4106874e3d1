/*
 * Robolectric tests for the lunar home-screen widget: a widget is placed through the shadow
 * AppWidgetManager, and its rendered text is compared with dates computed separately through
 * LunarCalendar. The first test follows one widget from placement through the 23:59 alarm firing
 * and re-arming, a time-change broadcast, clearing, and disabling, which must cancel the alarm and
 * zero the stored time. The second test flips the settings switch twice and checks the solar date
 * row hides and reappears. Broadcasts reach the provider only after the main looper is idled.
 */
package com.zalroria.lunarcal

import android.app.AlarmManager
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.preference.PreferenceFragmentCompat
import com.zalroria.lunarcal.calendar.LunarCalendar
import com.zalroria.lunarcal.widget.LunarWidgetProvider
import com.zalroria.lunarcal.widget.LunarWidgetUpdater
import com.zalroria.lunarcal.widget.WidgetUpdateScheduler
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class WidgetTest {
    private val context: Context = RuntimeEnvironment.getApplication()
    private val widgets = shadowOf(AppWidgetManager.getInstance(context))
    private val alarms = shadowOf(context.getSystemService(AlarmManager::class.java))

    private fun placeWidget(): Int = widgets.createWidget(LunarWidgetProvider::class.java, R.layout.widget_lunar)

    private fun widgetText(id: Int, view: Int) = widgets.getViewFor(id).findViewById<TextView>(view).text.toString()

    private fun assertShowsDay(id: Int, day: Calendar) {
        // dateFor can yield null; the !! makes the test fail there instead of comparing against
        // null.
        val lunar = LunarCalendar().dateFor(day)!!
        assertEquals("Lunar ${lunar.day}/${lunar.month}", widgetText(id, R.id.widget_day))
        // Calendar.MONTH counts from zero, so March reads 2 and is shown as 3.
        assertEquals("Solar ${day.get(Calendar.DAY_OF_MONTH)}/${day.get(Calendar.MONTH) + 1}", widgetText(id, R.id.widget_date))
    }

    @Test
    fun placedWidgetShowsTodayAndTheNightlyAlarmShowsTheNextDay() {
        // As a launcher does, a full update rebuilds the widget's view.
        widgets.setAlwaysRecreateViewsDuringUpdate(true)
        val id = placeWidget()
        assertShowsDay(id, Calendar.getInstance())
        // Placing the widget must have armed an alarm; otherwise the !! fails the test.
        val alarm = alarms.peekNextScheduledAlarm()!!
        val at = Calendar.getInstance().apply { timeInMillis = alarm.triggerAtMs }
        assertEquals(listOf(23, 59), listOf(at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE)))
        // The scheduler's recorded trigger time must match what AlarmManager holds.
        assertEquals(alarm.triggerAtMs, WidgetUpdateScheduler.scheduledTime(context))

        alarms.fireAlarm(alarm)
        ShadowLooper.idleMainLooper()
        // The alarm fires at 23:59, so the expected day is the next one: a trigger on the 14th
        // expects the 15th. Cloning leaves at unchanged.
        assertShowsDay(id, (at.clone() as Calendar).apply { add(Calendar.DATE, 1) })
        // Re-armed
        assertEquals(alarm.triggerAtMs, alarms.peekNextScheduledAlarm()!!.triggerAtMs)

        // setClass makes the broadcast explicit so the provider receives it.
        context.sendBroadcast(Intent(Intent.ACTION_TIME_CHANGED).setClass(context, LunarWidgetProvider::class.java))
        ShadowLooper.idleMainLooper()
        assertShowsDay(id, Calendar.getInstance())

        // Clearing keeps the moon image and the tap that opens the app.
        LunarWidgetUpdater.clear(context)
        assertTrue(widgets.getViewFor(id).hasOnClickListeners())
        assertNotNull(widgets.getViewFor(id).findViewById<ImageView>(R.id.widget_moon).drawable)

        context.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED).setClass(context, LunarWidgetProvider::class.java))
        ShadowLooper.idleMainLooper()
        assertNull(alarms.peekNextScheduledAlarm())
        assertEquals(0L, WidgetUpdateScheduler.scheduledTime(context))
    }

    @Test
    fun settingsSwitchHidesAndShowsTheSolarDate() {
        val id = placeWidget()
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val fragment = settings.supportFragmentManager.findFragmentById(R.id.fragment_other_settings) as PreferenceFragmentCompat
        // The row is read anew on each click, and the switch is taken to be the list's second
        // child.
        val switchRow = { fragment.listView.getChildAt(1) }
        switchRow().performClick()
        // No looper idle comes first, so the widget must change during the click itself.
        assertEquals(View.GONE, widgets.getViewFor(id).findViewById<View>(R.id.widget_date).visibility)
        switchRow().performClick()
        assertEquals(View.VISIBLE, widgets.getViewFor(id).findViewById<View>(R.id.widget_date).visibility)
    }
}
