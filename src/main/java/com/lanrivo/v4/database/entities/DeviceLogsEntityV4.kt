/*
 * One log entry per device time string, matched without regard to letter case, with its
 * description text.
 */
package com.lanrivo.v4.database.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "DeviceLogsEntityV4")
data class DeviceLogsEntityV4 (
    @PrimaryKey
    @ColumnInfo(collate = ColumnInfo.NOCASE)
    val deviceUtcTime: String,
    @ColumnInfo
    val description: String,
)
