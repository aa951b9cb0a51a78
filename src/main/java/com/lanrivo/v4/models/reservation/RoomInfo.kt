/*
 * Holds one room's details with every field required and non-null; Serializable lets instances
 * pass through Java object serialization.
 */
package com.lanrivo.v4.models.reservation

import java.io.Serializable

data class RoomInfo(
    var suiteConnectedRoom: Boolean,
    var roomNumber: String,
    var roomName: String,
    var roomType: String,
    var isSuiteRoomConnected: Boolean,
    var adaRoom: Boolean,
    var keyMachineType: String,
    var qrCodeValue: String
) : Serializable
