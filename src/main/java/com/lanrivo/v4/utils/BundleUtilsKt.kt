/*
 * Turns a null Bundle into a new empty one, so reads need no null check.
 */
package com.lanrivo.v4.utils

import android.os.Bundle

fun Bundle?.orEmpty() = this ?: Bundle()
