package com.lanrivo.v4.utils

import android.view.View

/**
 * GONE for a value with nothing to show (null, an empty text or collection), else VISIBLE.
 */
fun Any?.isVisibleElseGone(): Int = when (this) {
    null -> View.GONE
    is CharSequence -> if (isEmpty()) View.GONE else View.VISIBLE
    is Collection<*> -> if (isEmpty()) View.GONE else View.VISIBLE
    else -> View.VISIBLE
}

fun booleanVisibility(visible: Boolean): Int = visibleOrGone(visible)
