/*
 * Holds one named group of hotel filter items, which Gson fills from the JSON keys "name" and
 * "item_list". The class is Serializable, so a group can be passed around whole.
 */
package com.lanrivo.v4.models.hotelfilter

import com.Ralmemex.hyt.hotelsresorts.HotelFilterItemModel
import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class HotelFilterBean(
        @SerializedName("name")
        val name: String?,
        @SerializedName("item_list")
        val filterList: ArrayList<HotelFilterItemModel>
) : Serializable {
    override fun toString(): String {
        return "HotelFilterBean(name=$name, filterList=$filterList)"
    }

}
