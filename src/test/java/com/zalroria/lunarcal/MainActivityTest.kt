/*
 * Drives MainActivity under Robolectric. It checks today's cards against LunarCalendar, the month
 * grid's swipes and taps through MonthCalendarCard, the language menu in both directions, and the
 * Information and Help pages opened from the menu. Gestures are built as MotionEvent sequences
 * sent straight to the card, and the main looper is idled afterwards so posted work runs before
 * the assertions. The English expectations hold before any language is chosen in the dialog.
 */
package com.zalroria.lunarcal

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.zalroria.lunarcal.calendar.LunarCalendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * setup takes the activity through create, start, resume and visible, so views have positions
     * for the touch coordinates used below.
     */
    private fun launch(): ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java).setup()

    private fun text(activity: AppCompatActivity, id: Int) = activity.findViewById<TextView>(id).text.toString()

    private fun weekdayHeader(activity: AppCompatActivity) =
        (activity.findViewById<GridLayout>(R.id.month_calendar_grid).getChildAt(0) as TextView).text.toString()

    /**
     * Builds the English month title from Calendar's 0-based month; for example, March 2026 gives
     * "Month 3/2026".
     */
    private fun monthTitle(month: Calendar) = "Month ${month.get(Calendar.MONTH) + 1}/${month.get(Calendar.YEAR)}"

    @Test
    fun launchFillsTodaysCardsFromTheCalendar() {
        val activity = launch().get()
        val today = LunarCalendar().dateFor(Calendar.getInstance())!!
        assertTrue(text(activity, R.id.lunar_date).startsWith("Day ${today.day}, month ${today.month}"))
        assertEquals("Lunar year ${today.year}", text(activity, R.id.lunar_year))
        assertEquals("Day: ${today.dayCanChi}", text(activity, R.id.canchi_day))
        assertEquals("Year: ${today.yearCanChi}", text(activity, R.id.canchi_year))
        assertEquals("Year ${Calendar.getInstance().get(Calendar.YEAR)}", text(activity, R.id.solar_year))
        val moon = activity.findViewById<ImageView>(R.id.moon_image).drawable
        // The moon image is picked by lunar day with two digits, so day 5 maps to moon_05.
        assertEquals("moon_%02d".format(today.day), activity.resources.getResourceEntryName(shadowOf(moon).createdFromResId))
        // Only the form is checked, since the number of days depends on the date of the run.
        assertTrue(text(activity, R.id.tet_countdown_value).matches(Regex("\\d+ days")))
    }

    /**
     * Sends the points as one gesture: the first is DOWN, the last is UP and the rest are MOVE, 10
     * ms apart from a shared start time, so the detectors get a velocity. A list of two equal
     * points makes a tap.
     */
    private fun touch(card: View, points: List<Pair<Float, Float>>) {
        val start = SystemClock.uptimeMillis()
        points.forEachIndexed { index, (x, y) ->
            val action = when (index) {
                0 -> MotionEvent.ACTION_DOWN
                points.lastIndex -> MotionEvent.ACTION_UP
                else -> MotionEvent.ACTION_MOVE
            }
            // Goes through dispatchTouchEvent, so MonthCalendarCard's fling detector and its
            // intercept check both see every event.
            card.dispatchTouchEvent(MotionEvent.obtain(start, start + index * 10L, action, x, y, 0))
        }
        ShadowLooper.idleMainLooper()
    }

    /**
     * Seven evenly spaced points over 60 ms. From 0.8 to 0.2 of the width is a leftward fling,
     * with a negative x velocity.
     */
    private fun fling(card: View, fromX: Float, toX: Float, y: Float) =
        touch(card, (0..6).map { step -> fromX + (toX - fromX) * step / 6 to y })

    @Test
    fun monthGridSwipesAndSelectsDays() {
        val activity = launch().get()
        val card = activity.findViewById<MonthCalendarCard>(R.id.month_calendar_card)
        val grid = activity.findViewById<GridLayout>(R.id.month_calendar_grid)
        val month = Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 1) }
        val shifted = { months: Int -> (month.clone() as Calendar).apply { add(Calendar.MONTH, months) } }
        // The weekday header, then blank cells up to day 1
        val firstDayIndex = 7 + month.get(Calendar.DAY_OF_WEEK) - 1
        assertEquals("Sun", weekdayHeader(activity))
        val cellOf = { day: Int -> grid.getChildAt(firstDayIndex + day - 1) as TextView }
        assertTrue(cellOf(1).text.startsWith("1\n"))

        // A left fling that starts on a day cell goes to the next month, a right one back
        val y = grid.top + cellOf(1).top + cellOf(1).height / 2f
        fling(card, card.width * 0.8f, card.width * 0.2f, y)
        assertEquals(monthTitle(shifted(1)), text(activity, R.id.month_calendar_title))
        // Two right flings from the next month land one month before the current one.
        fling(card, card.width * 0.2f, card.width * 0.8f, y)
        fling(card, card.width * 0.2f, card.width * 0.8f, y)
        assertEquals(monthTitle(shifted(-1)), text(activity, R.id.month_calendar_title))

        // The title goes back to this month; a tap through the card selects a day, one on today clears
        activity.findViewById<TextView>(R.id.month_calendar_title).performClick()
        ShadowLooper.idleMainLooper()
        val previous = shifted(-1)
        // After the title brings back this month, the previous-month button shows the month before
        // it.
        assertEquals("‹ ${previous.get(Calendar.MONTH) + 1}/${previous.get(Calendar.YEAR)}", text(activity, R.id.month_calendar_previous))
        val today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH)
        val tap = { day: Int ->
            val cell = cellOf(day)
            touch(card, listOf(cell.left + cell.width / 2f to grid.top + cell.top + cell.height / 2f).let { it + it })
        }
        // Picks a day that is not today, so the selection color and the today color can be told
        // apart.
        val other = if (today == 1) 2 else 1
        tap(other)
        // The tapped day gets the blue background while today keeps its red one.
        assertEquals(Color.rgb(0, 122, 255), (cellOf(other).background as ColorDrawable).color)
        assertEquals(Color.RED, (cellOf(today).background as ColorDrawable).color)
        tap(today)
        // Tapping today clears the other selection, leaving that cell with no background.
        assertEquals(null, cellOf(other).background)
    }

    /**
     * Opens the language menu, clicks the dialog row whose text matches, then recreates the
     * activity through the controller.
     */
    private fun chooseLanguage(controller: ActivityController<MainActivity>, language: String) {
        shadowOf(controller.get()).clickMenuItem(R.id.nav_language)
        ShadowLooper.idleMainLooper()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // first throws when no row has that text, which fails the test.
        val index = (0 until dialog.listView.count).first { dialog.listView.getItemAtPosition(it) == language }
        dialog.listView.performItemClick(null, index, 0)
        // The system recreates the open activities in the new language
        controller.recreate()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun languageMenuSwitchesTheScreenBothWays() {
        val controller = launch()
        chooseLanguage(controller, "Tiếng Việt")
        var activity = controller.get()
        assertEquals("Âm lịch", text(activity, R.id.lunar_title))
        // Only a Vietnamese word is checked, since the full solar date text depends on the day of
        // the run.
        assertTrue(text(activity, R.id.solar_date).contains("tháng"))
        assertEquals("CN", weekdayHeader(activity))
        assertEquals("Cài đặt", activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.nav_settings).title.toString())
        chooseLanguage(controller, "English")
        activity = controller.get()
        assertEquals("Lunar calendar", text(activity, R.id.lunar_title))
        assertEquals("Sun", weekdayHeader(activity))
        assertEquals("Settings", activity.findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.nav_settings).title.toString())
    }

    /**
     * Reads the intent that the menu click started and builds that activity class with it, so the
     * page gets the same extras.
     */
    private fun openFromMenu(main: MainActivity, item: Int): AppCompatActivity {
        shadowOf(main).clickMenuItem(item)
        val intent = shadowOf(main).nextStartedActivity
        return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<AppCompatActivity>, intent).setup().get()
    }

    @Test
    fun informationAndHelpPagesOpenFromTheMenuAndAct() {
        val main = launch().get()
        val information = openFromMenu(main, R.id.nav_information)
        assertTrue(information is InformationActivity)
        // textViewStartingWith throws when no view matches, so this call is itself the assertion.
        information.textViewStartingWith("Version: 1.1.10.apk")
        // Finds the header's back icon by its English description and checks that clicking it
        // finishes the page.
        allViews(information.window.decorView).first { it.contentDescription == "Back" }.performClick()
        assertTrue(information.isFinishing)

        val help = openFromMenu(main, R.id.nav_help)
        (help.textViewStartingWith("Follow our page").parent as View).performClick()
        assertEquals("https://social.example/profile.php?id=page-en", shadowOf(help).nextStartedActivity.dataString)
        help.textViewStartingWith("Email").performClick()
        val mail = shadowOf(help).nextStartedActivity
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:support@mail.example?subject=Lunar%20Calendar%20feedback", mail.dataString)
        // Copying puts the ID on the clipboard, and the page then shows the confirmation text that
        // is looked up below.
        help.textViewStartingWith("Copy Telegram ID").performClick()
        val clipboard = help.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("contact_id", clipboard.primaryClip!!.getItemAt(0).text.toString())
        help.textViewStartingWith("Copied to clipboard")
    }
}
