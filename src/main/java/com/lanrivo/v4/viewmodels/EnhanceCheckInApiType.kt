/*
 * Lists the enhanced check-in API call kinds as enum constants.
 */
package com.lanrivo.v4.viewmodels

enum class EnhanceCheckInApiType {
    ENHANCE_CHECK_IN_FIELD,
    ENHANCE_ROOM_SELECTION,
    ENHANCE_HOUSEKEEPING,
    ENHANCE_SUBMIT,
    ENHANCE_DEEP_LINK
}
