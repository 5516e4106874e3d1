/*
 * Flattens a view tree depth first, each parent before its children, and finds an activity's first
 * TextView whose text starts with a prefix.
 */
package com.zalroria.lunarcal

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

fun allViews(view: View): List<View> =
    listOf(view) + if (view is ViewGroup) (0 until view.childCount).flatMap { allViews(view.getChildAt(it)) } else emptyList()

fun Activity.textViewStartingWith(text: String): TextView =
    allViews(window.decorView).filterIsInstance<TextView>().first { it.text.startsWith(text) }
