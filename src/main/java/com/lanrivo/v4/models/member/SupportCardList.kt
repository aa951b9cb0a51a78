/*
 * Serializable wrapper that holds support cards in an ArrayList.
 */
package com.lanrivo.v4.models.member

import java.io.Serializable

data class SupportCardList(
    val supportCardList: ArrayList<SupportCard>
):Serializable
