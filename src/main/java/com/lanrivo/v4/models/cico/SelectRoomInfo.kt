/*
 * Pairs a selection type string with the RoomInfo it applies to.
 */
package com.lanrivo.v4.models.cico

import java.io.Serializable

data class SelectRoomInfo(val selectType:String,val roomInfo:RoomInfo):Serializable
