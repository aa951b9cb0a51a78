/*
 * Holds support card DTOs in an ArrayList whose entries may be null.
 */
package com.lanrivo.v4.models.member

import java.io.Serializable

data class SupportCardModelsDtoList(
    val supportCardModelsDtoList: ArrayList<SupportCardModelsDto?>
):Serializable
