/*
 * Stores device log objects as JSON rows keyed by their deviceUtcTime, and deletes, counts and
 * reads them back. Each operation runs its DAO work inside loadDefaultThread and passes any
 * completion action or callback to loadMainThread only after that work returns. The DAO and Gson
 * are built lazily on first use and shared by all calls.
 */
package com.lanrivo.v4.logging

import android.app.Application
import com.Ralmemex.hyt.restservice.model.devicelog.DeviceLogObj
import com.Ralmemex.hyt.utils.loadDefaultThread
import com.Ralmemex.hyt.utils.loadMainThread
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.lanrivo.v4.database.PropertyDatabaseV4Database
import com.lanrivo.v4.database.dao.DeviceLogDao
import com.lanrivo.v4.database.entities.DeviceLogsEntityV4 as DeviceLogEntity

/**
 * The constructor is private, so instances come only from getInstance.
 */
class DeviceLogsManager private constructor(
    private val application: Application
) {
    private val deviceLogDao: DeviceLogDao by lazy {
        PropertyDatabaseV4Database.getDatabase(application.applicationContext).getPropertyDao()
    }

    private val gson: Gson by lazy {
        GsonBuilder().create()
    }

    fun clearAllDeviceLogs(action:()->Unit) {
        loadDefaultThread {
            deviceLogDao.deleteAll()
            loadMainThread(action)
        }
    }

    fun deleteDeviceLogs(deviceLogs:List<DeviceLogObj>?, action: () -> Unit) {
        // A null list starts no work and never invokes action.
        deviceLogs?.let {
            loadDefaultThread {
                deviceLogDao.deleteByDeviceUtcTimes(it.map { obj -> obj.deviceUtcTime })
                loadMainThread(action)
            }
        }
    }

    fun getRecordsCount(callback: DeviceLogCountCallback?) {
        loadDefaultThread {
            val count = deviceLogDao.count2()
            loadMainThread {
                callback?.onCountLoaded(count)
            }
        }
    }

    fun insertDeviceLog(deviceLogObj: DeviceLogObj?) {
        deviceLogObj?.let {
            loadDefaultThread {
                // The whole object is serialized into the description, with deviceUtcTime also
                // passed separately as the entity's first field.
                deviceLogDao.insert(
                    DeviceLogEntity(
                        it.deviceUtcTime,
                        gson.toJson(it)
                    )
                )
            }
        }
    }

    fun queryDeviceLogs(numberOfLogs: Int, callback: DeviceLogQueryCallback?) {
        loadDefaultThread {
            // Entries whose description cannot be parsed are skipped
            val deviceLogs = ArrayList(deviceLogDao.getLatest(numberOfLogs)?.mapNotNull { entity ->
                var deviceLogObj: DeviceLogObj? = null
                try {
                    deviceLogObj = gson.fromJson(entity.description, DeviceLogObj::class.java)
                } catch (ignore: Exception) {}
                deviceLogObj
            } ?: emptyList())

            // The callback gets an empty list, not null, when getLatest returns null or no entry
            // parses.
            loadMainThread {
                callback?.onLogsLoaded(deviceLogs)
            }
        }
    }

    interface DeviceLogCountCallback {
        fun onCountLoaded(count: Int)
    }

    interface DeviceLogQueryCallback {
        fun onLogsLoaded(deviceLogs: ArrayList<DeviceLogObj>?)
    }

    companion object {
        @Volatile
        private var currentInstance: DeviceLogsManager? = null

        @JvmStatic
        fun getInstance(application: Application): DeviceLogsManager {
            // Double-checked locking: the unlocked read skips synchronization once the instance is
            // set, and the re-check under the lock keeps racing callers from building two
            // managers; the Application passed on later calls is ignored.
            return currentInstance ?: synchronized(DeviceLogsManager::class) {
                currentInstance ?: DeviceLogsManager(application).also { deviceLogsManager ->
                    currentInstance = deviceLogsManager
                }
            }
        }
    }
}
