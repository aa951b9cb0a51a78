/*
 * Fixed set of room categories. Ordinals follow the listed order, so inserting an entry shifts
 * every later one.
 */
package com.lanrivo.v4.models.property

enum class PropertyRoomType {
    ROOM,
    SUITE,
    BUNGALOW,
    CONDO,
    GLAMPSITE,
    STUDIO,
    VILLA,
    RESIDENCE,
    VILLAS_RESIDENCE,
    CASITA,
    DEFAULT,
}
