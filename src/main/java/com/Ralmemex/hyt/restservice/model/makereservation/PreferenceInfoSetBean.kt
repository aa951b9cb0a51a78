/*
 * Holds a guest's preferred language, communication choices and room preferences as Gson-mapped
 * fields. It compares and hashes them by hand over all three values.
 */
package com.Ralmemex.hyt.restservice.model.makereservation

import com.Ralmemex.hyt.restservice.model.roompreference.RoomPreference
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PreferenceInfoSetBean(

    @SerializedName("preferred_language")
    var emailLanguage: String? = null,

    @SerializedName("receive_communication")
    var emailPreference: ArrayList<EmailInfoBean> = arrayListOf(),

    @SerializedName("room_preferences")
    var roomPreference: ArrayList<RoomPreference> = arrayListOf()
) : Serializable {

    /**
     * Two beans are equal only when the language, the communication list and the room list all
     * match. The lists are compared element by element in order, so the same items in a different
     * order are unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PreferenceInfoSetBean) return false

        if (emailLanguage != other.emailLanguage) return false
        if (emailPreference != other.emailPreference) return false
        if (roomPreference != other.roomPreference) return false

        return true
    }

    override fun hashCode(): Int {
        // A null language counts as 0, and each list is folded in with the factor 31. Because the
        // fields are mutable, changing one alters the hash of a bean already stored in a hashed
        // collection.
        var result = emailLanguage?.hashCode() ?: 0
        result = 31 * result + emailPreference.hashCode()
        result = 31 * result + roomPreference.hashCode()
        return result
    }


}
