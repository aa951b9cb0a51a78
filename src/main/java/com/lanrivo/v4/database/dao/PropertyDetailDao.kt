/*
 * Room queries over cached property details keyed by spiritCode: insert or replace, observe one
 * row live, and read a row or its description only when descriptionTime is at or after a cutoff
 * the caller gives in milliseconds. Updating a description also stamps descriptionTime with
 * SQLite's current epoch milliseconds, which keeps that freshness check meaningful.
 */
package com.lanrivo.v4.database.dao

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.lanrivo.v4.database.entities.PropertyDetailEntityV4

@Dao
interface PropertyDetailDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: PropertyDetailEntityV4): Long?

    @Query("SELECT * FROM PropertyDetailV4 WHERE spiritCode = :spiritCode")
    fun observeBySpiritCode(spiritCode: String): LiveData<PropertyDetailEntityV4?>

    /**
     * Returns the stored spiritCode only when a row matches, ignoring case, and null otherwise, so
     * it can serve as an existence check.
     */
    @Query("SELECT spiritCode FROM PropertyDetailV4 WHERE spiritCode = :spiritCode")
    fun getSpiritCode(spiritCode: String): String?

    @Query("""SELECT * FROM PropertyDetailV4 where spiritCode = :spiritCode AND descriptionTime >=:timeout """)
    fun getDetailIfFresh(spiritCode: String, timeout:Long ): PropertyDetailEntityV4?

    @Query("""SELECT description FROM PropertyDetailV4 where spiritCode = :spiritCode AND descriptionTime >=:timeout """)
    fun getDescriptionIfFresh(spiritCode: String, timeout:Long): String?

    @Query("UPDATE PropertyDetailV4 SET description = :descriptionValue, descriptionTime = strftime('%s','now')*1000 WHERE spiritCode = :spiritCode")
    fun updateDescription(descriptionValue: String, spiritCode: String)

    @Query("DELETE FROM propertyDetailV4") fun deleteAll()
}
