/*
 * Shows today's Gregorian and lunar dates, a browsable month grid with each solar day's lunar day
 * and month, and a countdown to the next lunar new year. onCreate schedules and refreshes the
 * home-screen widget, draws the page through refreshCalendar, then runs a throttled update check
 * whose result reaches the options menu through updateAvailable and invalidateOptionsMenu. The
 * grid is driven by displayedMonth and selectedCalendarDate: the arrows, swipes, title taps and
 * cell taps each change them and call renderMonthCalendar, which rebuilds the grid from scratch.
 * Text comes from AppPreferences.localizedContext resources, while drawables are looked up through
 * the activity's own resources.
 */
package com.zalroria.lunarcal

import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ImageSpan
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.GridLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.google.android.material.badge.BadgeDrawable
import com.google.android.material.badge.BadgeUtils
import com.zalroria.lunarcal.calendar.LunarCalendar
import com.zalroria.lunarcal.widget.LunarWidgetUpdater
import com.zalroria.lunarcal.widget.WidgetUpdateScheduler
import huynguyen.hlibs.android.dialog.LanguageSelectorDialog
import huynguyen.hlibs.android.inet.Browser
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class MainActivity : AppCompatActivity() {
    companion object {
        private const val APP_PACKAGE_NAME = "com.zalroria.lunarcal"
        private const val APP_UPDATE_PREFS = "app_update"
        private const val KEY_UPDATE_AVAILABLE = "available"
        private const val KEY_UPDATE_CHECK_AT = "last_check"
        /**
         * Thirty minutes, or 1,800,000 ms, is the least time between two network update checks.
         */
        private const val UPDATE_CHECK_INTERVAL_MS = 30 * 60 * 1000L
    }

    /**
     * Read by onCreateOptionsMenu to show or hide the update item; it is loaded from preferences
     * in checkForAppUpdateIfDue and overwritten by the checker's callback.
     */
    var updateAvailable = false
    /**
     * First day of the month shown in the grid. It stays null until the first refreshCalendar, and
     * it is then kept across onResume so a browsed month is not reset; shiftDisplayedMonth changes
     * it in place.
     */
    private var displayedMonth: Calendar? = null
    /**
     * A highlighted date other than today. It is cleared whenever the month changes or the title
     * is tapped, and it is set to null when today's cell is tapped.
     */
    private var selectedCalendarDate: Calendar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        setSupportActionBar(findViewById(R.id.toolbar))
        WidgetUpdateScheduler.scheduleNext(this)
        // refreshCalendar also refreshes the widget at its end when today's lunar date is in
        // range, so on that path the widget is updated twice during onCreate.
        LunarWidgetUpdater.updateForCurrentWidgetDate(this)
        refreshCalendar()
        checkForAppUpdateIfDue()
    }

    override fun onResume() {
        super.onResume()
        // Redraws on each return so today's date and highlight follow the clock. It is skipped
        // when the content view has no page_root, because refreshCalendar looks up its views
        // without null checks.
        if (findViewById<android.view.View>(R.id.page_root) != null) {
            refreshCalendar()
        }
    }

    /**
     * Rebuilt each time invalidateOptionsMenu runs. All titles come from the localized resources,
     * and the update item is visible only while updateAvailable is true.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.navigation_menu, menu)
        val strings = AppPreferences.localizedContext(this).resources
        menu.findItem(R.id.nav_settings).title = strings.getString(R.string.menu_settings)
        menu.findItem(R.id.nav_information).title = strings.getString(R.string.menu_information)
        menu.findItem(R.id.nav_help).title = strings.getString(R.string.menu_help)
        menu.findItem(R.id.nav_language).title = strings.getString(R.string.menu_language)
        val updateItem = menu.findItem(R.id.nav_update)
        updateItem.isVisible = updateAvailable
        updateItem.title = strings.getString(R.string.update)
        if (updateAvailable) {
            showUpdateIcon(menu)
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.nav_language -> {
                LanguageSelectorDialog.show(supportFragmentManager)
                true
            }
            R.id.nav_update -> openUpdatePage()
            R.id.nav_settings -> openPage(SettingsActivity::class.java)
            R.id.nav_information -> openPage(InformationActivity::class.java)
            R.id.nav_help -> openPage(HelpActivity::class.java)
            else -> super.onOptionsItemSelected(item)
        }
    }

    private fun openPage(destination: Class<out Activity>): Boolean {
        startActivity(Intent(this, destination))
        return true
    }

    /**
     * Loads the cached flag first so the menu shows the last known state at once, then asks the
     * network at most once per interval.
     */
    private fun checkForAppUpdateIfDue() {
        val preferences = getSharedPreferences(APP_UPDATE_PREFS, MODE_PRIVATE)
        updateAvailable = preferences.getBoolean(KEY_UPDATE_AVAILABLE, false)
        val now = System.currentTimeMillis()
        val lastCheckedAt = preferences.getLong(KEY_UPDATE_CHECK_AT, 0L)
        // The now >= lastCheckedAt test makes a stored time in the future count as due. For
        // example, last 1,000,000 and now 2,000,000 differ by 1,000,000, which is under 1,800,000,
        // so it returns; a never-set value of 0 always proceeds.
        if (now >= lastCheckedAt && now - lastCheckedAt < UPDATE_CHECK_INTERVAL_MS) return
        // The timestamp is written before the check, so a check that answers null still waits out
        // the interval.
        preferences.edit().putLong(KEY_UPDATE_CHECK_AT, now).apply()
        AppUpdateChecker.checkForAppUpdate(this) { available ->
            if (available != null) {
                // A null answer keeps the cached flag. A real answer is stored even when the
                // activity is finishing, so the next launch sees it.
                preferences.edit().putBoolean(KEY_UPDATE_AVAILABLE, available).apply()
                // Only a live activity updates its field and menu.
                if (!isFinishing) {
                    updateAvailable = available
                    invalidateOptionsMenu()
                }
            }
        }
    }

    private fun openUpdatePage(): Boolean {
        // Returns true so onOptionsItemSelected reports the item as handled; the link carries the
        // package name as its query.
        Browser.openLink(this, "https://store.example/?q=$APP_PACKAGE_NAME")
        return true
    }

    /**
     * Relabels the update item with an icon and puts a red badge on the overflow button, when that
     * view exists.
     */
    private fun showUpdateIcon(menu: Menu) {
        val strings = AppPreferences.localizedContext(this).resources
        val label = SpannableStringBuilder(strings.getString(R.string.new_update))
        menu.findItem(R.id.nav_update)?.let { updateItem ->
            ContextCompat.getDrawable(this, R.drawable.outline_upgrade_icon)?.let { icon ->
                icon.setBounds(0, 0, dp(18), dp(18))
                // The first three characters of the label are drawn as the upgrade icon
                label.setSpan(ImageSpan(icon, ImageSpan.ALIGN_BASELINE), 0, 3, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
            // The label is set even when the drawable is missing, and then it shows as plain text.
            updateItem.title = label
        }
        // Without an overflow button the badge step is skipped.
        val overflowButton = findViewById<android.view.View>(R.id.customOverflowButtonId) ?: return
        BadgeDrawable.create(this).apply {
            horizontalOffset = dp(4)
            verticalOffset = dp(4)
            isVisible = true
            backgroundColor = Color.RED
        }.also { BadgeUtils.attachBadgeDrawable(it, overflowButton) }
    }

    private fun refreshCalendar() {
        val english = AppPreferences.isEnglish(this)
        val strings = AppPreferences.localizedContext(this).resources
        findViewById<android.view.View>(R.id.solar_card).setBackgroundResource(R.drawable.card_background)
        findViewById<android.view.View>(R.id.lunar_card).setBackgroundResource(R.drawable.card_background)
        findViewById<TextView>(R.id.solar_title).text = strings.getString(R.string.gregorian_calendar)
        findViewById<TextView>(R.id.lunar_title).text = strings.getString(R.string.lunar_calendar)
        findViewById<android.view.View>(R.id.month_calendar_card).setBackgroundResource(R.drawable.card_background)
        findViewById<android.view.View>(R.id.tet_countdown_card).setBackgroundResource(R.drawable.card_background)
        val today = Calendar.getInstance()
        // Set only once, so a month the user has browsed to survives later refreshes.
        if (displayedMonth == null) {
            displayedMonth = (today.clone() as Calendar).apply { set(Calendar.DAY_OF_MONTH, 1) }
        }
        // The grid and countdown are drawn before the lunar lookup below, so they still appear
        // when that lookup returns early.
        renderMonthCalendar(today, english)
        renderTetCountdown(today, strings)
        val locale = if (english) Locale.US else Locale("vi", "VN")
        // Formats like "Monday, 3 March", with names in the chosen locale.
        val solarFormat = SimpleDateFormat("EEEE, d MMMM", locale)
        findViewById<TextView>(R.id.solar_date).text = solarFormat.format(today.time)
        findViewById<TextView>(R.id.solar_year).text =
            strings.getString(R.string.year_format, today.get(Calendar.YEAR))

        val lunarDate = LunarCalendar().dateFor(today)
        // A null lunar date means today falls outside LunarCalendar's range. The lunar fields are
        // blanked, the widget is cleared, and the method returns before the moon, version and
        // widget steps.
        if (lunarDate == null) {
            findViewById<TextView>(R.id.lunar_date).text =
                strings.getString(R.string.lunar_date_out_of_range)
            findViewById<TextView>(R.id.lunar_year).text = ""
            findViewById<TextView>(R.id.canchi_day).text = ""
            findViewById<TextView>(R.id.canchi_month).text = ""
            findViewById<TextView>(R.id.canchi_year).text = ""
            findViewById<ImageView>(R.id.moon_image).setImageDrawable(null)
            LunarWidgetUpdater.clear(this)
            return
        }
        // The third argument is the leap-month suffix, or an empty string for an ordinary month.
        findViewById<TextView>(R.id.lunar_date).text =
            strings.getString(
                R.string.lunar_day_month,
                lunarDate.day,
                lunarDate.month,
                if (lunarDate.isLeapMonth) strings.getString(R.string.lunar_leap_month) else ""
            )
        findViewById<TextView>(R.id.lunar_year).text =
            strings.getString(R.string.lunar_year_format, lunarDate.year)
        findViewById<TextView>(R.id.canchi_day).text =
            strings.getString(R.string.day_label, lunarDate.dayCanChi)
        findViewById<TextView>(R.id.canchi_month).text =
            strings.getString(R.string.month_label, lunarDate.monthCanChi)
        findViewById<TextView>(R.id.canchi_year).text =
            strings.getString(R.string.year_label, lunarDate.yearCanChi)
        // Moon phase drawables are named moon_01 .. moon_30 by lunar day
        val moonResource = resources.getIdentifier(
            "moon_${lunarDate.day.toString().padStart(2, '0')}", "drawable", packageName
        ).takeIf { it != 0 } ?: R.drawable.moon_01
        findViewById<ImageView>(R.id.moon_image).setImageResource(moonResource)
        findViewById<TextView>(R.id.version_text).text = "1.1.10.apk"
        LunarWidgetUpdater.updateForCurrentWidgetDate(this)
    }

    /**
     * Rebuilds the title, both arrows and the whole grid on every call. It uses displayedMonth, or
     * the first of today's month when that is still null.
     */
    private fun renderMonthCalendar(today: Calendar, english: Boolean) {
        val strings = AppPreferences.localizedContext(this).resources
        val month = displayedMonth ?: (today.clone() as Calendar).apply {
            set(Calendar.DAY_OF_MONTH, 1)
        }
        val monthTitle = findViewById<TextView>(R.id.month_calendar_title)
        monthTitle.text = strings.getString(
            R.string.month_calendar_title,
            month.get(Calendar.MONTH) + 1,
            month.get(Calendar.YEAR)
        )
        // Clones keep displayedMonth unchanged; add rolls the year over, so January's previous
        // month is December of the year before.
        val previousMonth = (month.clone() as Calendar).apply { add(Calendar.MONTH, -1) }
        val nextMonth = (month.clone() as Calendar).apply { add(Calendar.MONTH, 1) }
        findViewById<TextView>(R.id.month_calendar_previous).apply {
            text = strings.getString(
                R.string.month_calendar_previous,
                previousMonth.get(Calendar.MONTH) + 1,
                previousMonth.get(Calendar.YEAR)
            )
            contentDescription = text
            setOnClickListener {
                shiftDisplayedMonth(-1)
            }
        }
        findViewById<TextView>(R.id.month_calendar_next).apply {
            text = strings.getString(
                R.string.month_calendar_next,
                nextMonth.get(Calendar.MONTH) + 1,
                nextMonth.get(Calendar.YEAR)
            )
            contentDescription = text
            setOnClickListener {
                shiftDisplayedMonth(1)
            }
        }
        // Tapping the title jumps back to the current month
        monthTitle.setOnClickListener {
            // Uses the today captured by this render, then redraws with a fresh Calendar.
            displayedMonth = (today.clone() as Calendar).apply { set(Calendar.DAY_OF_MONTH, 1) }
            selectedCalendarDate = null
            renderMonthCalendar(Calendar.getInstance(), AppPreferences.isEnglish(this))
        }
        val grid = findViewById<GridLayout>(R.id.month_calendar_grid)
        // Every render appends its cells, so the old ones must be removed first or the grid would
        // grow.
        grid.removeAllViews()
        val labels = if (english) {
            arrayOf("Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat")
        } else {
            arrayOf("CN", "T2", "T3", "T4", "T5", "T6", "T7")
        }
        val availableWidth = resources.displayMetrics.widthPixels - dp(64)
        // The width is split into seven columns, and coerceAtLeast sets the narrowest a cell may
        // be.
        val cellWidth = (availableWidth / 7).coerceAtLeast(dp(28))
        labels.forEach { label ->
            grid.addView(calendarCell(label, header = true), gridParams(cellWidth))
        }
        val first = month.clone() as Calendar
        first.set(Calendar.DAY_OF_MONTH, 1)
        // DAY_OF_WEEK runs from Sunday as 1, which matches the Sunday-first labels. A month
        // starting on a Wednesday, value 4, gets three blank cells.
        val firstDayOffset = first.get(Calendar.DAY_OF_WEEK) - 1
        repeat(firstDayOffset) { grid.addView(calendarCell(""), gridParams(cellWidth)) }
        val lunar = LunarCalendar()
        // getActualMaximum gives the month's real length, for example 29 for February in a leap
        // year.
        for (day in 1..first.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            val date = first.clone() as Calendar
            date.set(Calendar.DAY_OF_MONTH, day)
            val lunarDate = lunar.dateFor(date)
            // Shown as "day/month", or empty when the date is out of lunar range.
            val lunarText = lunarDate?.let { "${it.day}/${it.month}" } ?: ""
            val isToday = isSameDate(date, today)
            // Today's highlight wins, so today is never also marked as selected.
            val isSelected = !isToday && selectedCalendarDate?.let { isSameDate(it, date) } == true
            val cell = calendarCell("$day\n$lunarText", today = isToday, selected = isSelected)
            // The plain text passed to calendarCell is replaced here. Only the day digits are
            // enlarged to 14 dip, for example characters 0 to 2 for day 12.
            val spannable = SpannableString("$day\n$lunarText")
            spannable.setSpan(
                AbsoluteSizeSpan(14, true),
                0,
                day.toString().length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            cell.text = spannable
            cell.setOnClickListener {
                // Tapping today clears the selection; any other cell selects its own date,
                // captured for that iteration.
                selectedCalendarDate = if (isToday) null else date
                renderMonthCalendar(Calendar.getInstance(), AppPreferences.isEnglish(this))
            }
            grid.addView(cell, gridParams(cellWidth))
        }
        // Re-registered on each render; the listener only calls shiftDisplayedMonth.
        installMonthSwipe()
    }

    private fun isSameDate(first: Calendar, second: Calendar): Boolean {
        // Compares year and day of year, so the time of day is ignored.
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR) &&
            first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR)
    }

    private fun installMonthSwipe() {
        findViewById<MonthCalendarCard>(R.id.month_calendar_card).setOnMonthSwipe { velocityX ->
            shiftDisplayedMonth(if (velocityX < 0) 1 else -1)
        }
    }

    private fun shiftDisplayedMonth(delta: Int) {
        // Changes displayedMonth in place, or starts from now when it is null. For example, 1
        // January with a delta of -1 gives 1 December of the year before.
        val month = displayedMonth ?: Calendar.getInstance()
        month.add(Calendar.MONTH, delta)
        month.set(Calendar.DAY_OF_MONTH, 1)
        displayedMonth = month
        selectedCalendarDate = null
        renderMonthCalendar(Calendar.getInstance(), AppPreferences.isEnglish(this))
    }

    private fun gridParams(cellWidth: Int): GridLayout.LayoutParams {
        // Each cell gets its own parameters with the computed width, a fixed height and a one-unit
        // margin.
        return GridLayout.LayoutParams().apply {
            width = cellWidth
            height = dp(52)
            setMargins(dp(1), dp(1), dp(1), dp(1))
        }
    }

    /**
     * Headers are smaller and bold. Today gets white on red, a selected date white on blue, and
     * other cells keep the default style; the layoutParams set here are replaced by gridParams in
     * addView.
     */
    private fun calendarCell(text: String, header: Boolean = false, today: Boolean = false, selected: Boolean = false): TextView {
        return TextView(this).apply {
            this.text = text
            gravity = android.view.Gravity.CENTER
            textSize = if (header) 11f else 12f
            if (header) setTypeface(typeface, android.graphics.Typeface.BOLD)
            if (today) {
                setTextColor(Color.WHITE)
                setBackgroundColor(Color.RED)
            } else if (selected) {
                setTextColor(Color.WHITE)
                setBackgroundColor(Color.rgb(0, 122, 255))
            }
            layoutParams = ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        }
    }

    private fun renderTetCountdown(today: Calendar, strings: Resources) {
        findViewById<TextView>(R.id.tet_countdown_title).text =
            strings.getString(R.string.tet_countdown_title)
        // Midnight is used as the base so each offset steps whole days.
        val startOfToday = (today.clone() as Calendar).apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        val lunar = LunarCalendar()
        // Stays 0 when today is itself Tet (offset 0) or when no match turns up within the 401
        // days searched.
        var daysUntilTet = 0
        // Look ahead up to 400 days for the first day of the first (non-leap) lunar month
        for (offset in 0..400) {
            val candidate = (startOfToday.clone() as Calendar).apply { add(Calendar.DAY_OF_YEAR, offset) }
            val day = lunar.dateFor(candidate)
            // The first lunar month can repeat as a leap month, and its first day must not count
            // as Tet.
            if (day != null && day.month == 1 && day.day == 1 && !day.isLeapMonth) {
                val millisecondsUntilTet = candidate.timeInMillis - startOfToday.timeInMillis
                // Both ends are at midnight, so the span is whole days, give or take a daylight
                // saving hour, which rounding takes out. For example, 864,000,000 ms / 86,400,000
                // gives 10.
                daysUntilTet = Math.round(millisecondsUntilTet / (24.0 * 60.0 * 60.0 * 1000.0)).toInt()
                break
            }
        }
        findViewById<TextView>(R.id.tet_countdown_value).text =
            strings.getString(R.string.tet_countdown_days, daysUntilTet)
    }
}
