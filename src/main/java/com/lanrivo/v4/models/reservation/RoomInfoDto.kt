/*
 * Gson-annotated room record whose fields are all nullable and default to null, so JSON with
 * missing keys still deserializes and leaves those fields null.
 */
package com.lanrivo.v4.models.reservation

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * A Kotlin property named with an "is" prefix keeps that name for its getter, so the setter would
 * otherwise be setSuiteConnectedRoom; the JvmName annotation makes it setIsSuiteConnectedRoom.
 * Only suiteConnectedRoom reads a camelCase JSON key.
 */
data class RoomInfoDto(
    @SerializedName("suiteConnectedRoom")
    var suiteConnectedRoom: Boolean? = null,
    @SerializedName("room_number")
    var roomNumber: String? = null,
    @SerializedName("room_name")
    var roomName: String? = null,
    @SerializedName("room_type")
    var roomType: String? = null,
    @SerializedName("is_suite_connected_room")
    @set:JvmName("setIsSuiteConnectedRoom")
    var isSuiteConnectedRoom: Boolean? = null,
    @SerializedName("ada_room")
    var adaRoom: Boolean? = null,
    @SerializedName("key_machine_type")
    var keyMachineType: String? = null,
    @SerializedName("qr_code_value")
    var qrCodeValue: String? = null
) : Serializable
