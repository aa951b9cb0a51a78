/*
 * Holds a non-null title and description pair.
 */
package com.lanrivo.v4.models.property

import java.io.Serializable

data class SpecialMessage(val title: String,
						  val description: String) : Serializable
