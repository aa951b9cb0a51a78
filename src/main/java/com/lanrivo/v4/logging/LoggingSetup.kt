@file:JvmName("LoggingSetup")

package com.lanrivo.v4.logging

/**
 * Removes every planted tree and plants a single tree that logs nothing.
 */
fun reset() {
    // Clearing first ensures the silent tree ends up the only one planted.
    m.a.a_2.f()
    m.a.a_2.e(SilentLogTree())
}
