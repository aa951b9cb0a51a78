/*
 * Reports false from h for any priority and ignores every call to j.
 */
package com.lanrivo.v4.logging

class SilentLogTree : m.a.a_2.b() {
    override fun h(priority: Int): Boolean = false
    override fun j(priority: Int, tag: String?, message: String, t: Throwable?) {
        // No-op
    }
}
