/*
 * Groups a title, nullable default name and time strings; fromAddon defaults to true when omitted.
 */
package com.lanrivo.v4.models.addon

data class AddonDateTimeBean(
        val title: String ,
        val defaultName : String?,
        val timeList: ArrayList<String>,
        val fromAddon: Boolean =true
)
