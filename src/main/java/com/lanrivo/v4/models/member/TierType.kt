/*
 * Lists six tier codes; the order of declaration fixes each constant's ordinal.
 */
package com.lanrivo.v4.models.member

enum class TierType {
    CARD, MEMB, DISV, EXPL, GLOB, LGLO
}
