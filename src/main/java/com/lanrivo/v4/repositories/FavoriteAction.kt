/*
 * Names the two favorite changes: adding an item or removing one.
 */
package com.lanrivo.v4.repositories

enum class FavoriteAction {
    ADD,
    REMOVE
}
