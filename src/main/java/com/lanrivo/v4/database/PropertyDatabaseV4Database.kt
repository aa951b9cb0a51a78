/*
 * Room database of property details and device logs, shared as one lazily built instance per
 * process. getDatabase uses double-checked locking on the volatile field. The fast path returns an
 * existing instance without a lock, and only callers racing on the first build synchronize.
 * Destructive migration means a version bump with no migration wipes the stored rows.
 */
package com.lanrivo.v4.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.lanrivo.v4.database.dao.DeviceLogDao
import com.lanrivo.v4.database.dao.PropertyDetailDao
import com.lanrivo.v4.database.entities.DeviceLogsEntityV4 as DeviceLogEntity
import com.lanrivo.v4.database.entities.PropertyDetailEntityV4 as PropertyDetailEntity

@Database(entities = [PropertyDetailEntity::class, DeviceLogEntity::class], version = 9)
abstract class PropertyDatabaseV4Database : RoomDatabase() {
    abstract fun getDetailsDao(): PropertyDetailDao
    abstract fun getPropertyDao(): DeviceLogDao

    companion object {
        @Volatile
        private var instance: PropertyDatabaseV4Database? = null

        fun getDatabase(context: Context): PropertyDatabaseV4Database {
            val current = instance
            if (current != null) {
                return current
            }
            return synchronized(this) {
                if (instance == null) {
                    // The application context keeps an activity from being held for the life of
                    // the process.
                    instance = Room.databaseBuilder(context.applicationContext, PropertyDatabaseV4Database::class.java, "properties_details_v4")
                            .fallbackToDestructiveMigration()
                            .build()
                }
                instance!!
            }
        }
    }
}
