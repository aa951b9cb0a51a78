/*
 * Input for CreditCardDtoMapper; the mapper skips any null entries in this list.
 */
package com.lanrivo.v4.models.member

import java.io.Serializable

data class CreditCardModelsDtoList(
    val creditCardDtoList: ArrayList<CreditCardModelsDto?>
): Serializable
