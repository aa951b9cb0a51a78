/*
 * Room record holding text, an image list and a room code. The flags and roomLabel are private, so
 * they show only through the generated equals, hashCode, toString and copy.
 */
package com.lanrivo.v4.models.property

import java.io.Serializable

data class RoomDetail(
    val name: String,
    val description: String,
    val images: List<RemoteImage>,
    val features: String,
    val roomCode: String,
    private val accessible: Boolean,
    private val wohQualifier: Boolean,
    private val bookOnline: Boolean,
    private val roomLabel: String
) : Serializable
