/*
 * Extension builders on Activity for a vertical page root, a header row with a back icon and a
 * title, a padded card column, body text and underlined link text. Every padding and size goes
 * through dp, so it scales with screen density. The builders only return views: callers nest them
 * with addView and set the root as content themselves.
 */
package com.zalroria.lunarcal

import android.app.Activity
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

// Views shared by the Help and Information pages, which build their screens in code, and the
// dp rounding that every screen uses.

/**
 * Rounds to the nearest pixel. For example, 18 dp at density 2.75 gives 49.5 + 0.5, which is
 * 50 px.
 */
fun Activity.dp(value: Int): Int = (value * resources.displayMetrics.density + 0.5f).toInt()

fun Activity.pageRoot(): LinearLayout = LinearLayout(this).apply {
    orientation = LinearLayout.VERTICAL
    setPadding(dp(16), dp(8), dp(16), dp(16))
}

/**
 * The back icon's description is read through localizedContext, so it follows the language chosen
 * in the app rather than the device's. The 48 dp box with 12 dp padding on each side keeps the
 * whole square clickable while the icon sits inside it.
 */
fun Activity.pageHeader(title: String, onBack: () -> Unit): LinearLayout = LinearLayout(this).apply {
    orientation = LinearLayout.HORIZONTAL
    gravity = Gravity.CENTER_VERTICAL
    addView(ImageView(context).apply {
        setImageResource(R.drawable.outline_back)
        contentDescription = AppPreferences.localizedContext(context).getString(R.string.back)
        setPadding(dp(12), dp(12), dp(12), dp(12))
        setOnClickListener { onBack() }
    }, LinearLayout.LayoutParams(dp(48), dp(48)))
    addView(TextView(context).apply {
        text = title
        textSize = 20f
        setTypeface(typeface, Typeface.BOLD)
        setPadding(dp(8), 0, 0, 0)
    })
}

fun Activity.cardColumn(): LinearLayout = LinearLayout(this).apply {
    orientation = LinearLayout.VERTICAL
    setBackgroundResource(R.drawable.card_background)
    setPadding(dp(16), dp(8), dp(16), dp(8))
}

fun Activity.bodyText(text: String, sizeSp: Int = 16): TextView = TextView(this).apply {
    this.text = text
    textSize = sizeSp.toFloat()
    setPadding(0, dp(6), 0, dp(6))
}

/**
 * Starts from bodyText, so a link keeps the 16 sp size and 6 dp vertical padding. The 48 dp
 * minimum height keeps a one-line link tall enough to tap.
 */
fun Activity.linkText(text: String, onClick: () -> Unit): TextView = bodyText(text).apply {
    setTextColor(Color.rgb(21, 101, 192))
    paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
    minHeight = dp(48)
    gravity = Gravity.CENTER_VERTICAL
    setOnClickListener { onClick() }
}
