/*
 * Operation and room type, serialized by Gson under operation and room_type.
 */
package com.lanrivo.v4.models.cico

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class UpdateRoom(@SerializedName("operation") val operation:String, @SerializedName("room_type") val roomType:String):Serializable
