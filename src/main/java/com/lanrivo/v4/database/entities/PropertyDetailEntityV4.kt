/*
 * Cached property description keyed by spiritCode, ignoring case, with descriptionTime in epoch
 * milliseconds for freshness checks.
 */
package com.lanrivo.v4.database.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "PropertyDetailV4")
data class PropertyDetailEntityV4(
    @PrimaryKey
    @ColumnInfo(collate = ColumnInfo.NOCASE)
    val spiritCode: String,
    @ColumnInfo
    val description: String,
    @ColumnInfo
    val descriptionTime: Long,
)
