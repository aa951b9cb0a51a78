/*
 * Orders stays by propertyDisplayName through compareValues, after casting both arguments to
 * StayViewInfo.
 */
package com.lanrivo.v4.fragments

import com.lanrivo.v4.models.stay.StayViewInfo

class ContactPropertyComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int =
        compareValues((a as StayViewInfo).propertyDisplayName, (b as StayViewInfo).propertyDisplayName)
}
