/*
 * Names three temperature levels, whose ordinal order is Normal, High, then Low.
 */
package com.lanrivo.v4.models.property

enum class TemperatureType {
	Normal,
	High,
	Low
}
