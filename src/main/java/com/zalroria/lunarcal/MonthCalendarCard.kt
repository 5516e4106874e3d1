package com.zalroria.lunarcal

import android.content.Context
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.LinearLayout
import kotlin.math.abs

/**
 * The month grid's card. A horizontal fling anywhere on it, also one that starts on a day cell,
 * goes to the swipe listener with its x velocity; taps still reach the cells and buttons, and
 * vertical drags are left to the scrolling page.
 */
class MonthCalendarCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    private var onMonthSwipe: ((Float) -> Unit)? = null
    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var downY = 0f

    private val flingDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            if (abs(velocityX) <= abs(velocityY)) return false
            onMonthSwipe?.invoke(velocityX)
            return true
        }
    })

    init {
        orientation = VERTICAL
    }

    fun setOnMonthSwipe(listener: (Float) -> Unit) {
        onMonthSwipe = listener
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // Seen here before any child, so a fling that starts on a day cell still counts.
        flingDetector.onTouchEvent(ev)
        return super.dispatchTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
            }
            MotionEvent.ACTION_MOVE -> {
                val dx = abs(ev.x - downX)
                // A horizontal drag is taken from the cell, so it doesn't end as a tap, and kept
                // from the scrolling page.
                if (dx > touchSlop && dx > abs(ev.y - downY)) {
                    parent?.requestDisallowInterceptTouchEvent(true)
                    return true
                }
            }
        }
        return false
    }

    // Keeps the rest of a gesture coming here, so that its fling can be seen.
    override fun onTouchEvent(event: MotionEvent): Boolean = true
}
