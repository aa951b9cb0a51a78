/*
 * Room queries for the device log table, keyed by time text: count rows, insert or replace, read a
 * limited batch, and delete chosen rows or all.
 */
package com.lanrivo.v4.database.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.lanrivo.v4.database.entities.DeviceLogsEntityV4

@Dao
interface DeviceLogDao {
    @Query("SELECT count(deviceUtcTime) FROM DeviceLogsEntityV4")
    fun count2(): Int


    /**
     * REPLACE overwrites any row whose time matches without regard to letter case, so the newer
     * description wins.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(log: DeviceLogsEntityV4): Long?

    @Query("SELECT * FROM DeviceLogsEntityV4 LIMIT :count")
    fun getLatest(count: Int): List<DeviceLogsEntityV4>

    @Query("DELETE FROM DeviceLogsEntityV4 WHERE deviceUtcTime IN (:deviceLogs)")
    fun deleteByDeviceUtcTimes(deviceLogs: List<String>)

    @Query("DELETE FROM DeviceLogsEntityV4")
    fun deleteAll()
}
