/*
 * Converts a DeviceModelsDtoList into an ApiResult of DeviceModelsList by building one Device per
 * non-null entry. Any exception thrown while mapping is returned as a Failure with a null second
 * argument.
 */
package com.lanrivo.v4.models.mobilekeys

import com.Ralmemex.hyt.restservice.model.mobilekey.Device
import com.lanrivo.v4.models.ApiResult

import java.util.ArrayList

class DeviceModelsMapper {
    fun toDeviceModelsResult(dto: DeviceModelsDtoList): ApiResult<DeviceModelsList> = try {
        ApiResult.Success(
            DeviceModelsList(
            dto.deviceModelsDtoList?.filterNotNull()?.mapTo(ArrayList<Device>()) { data ->
                Device().apply {
                    // Null fields become empty strings; a null devices list skips this block and
                    // falls through to arrayListOf().
                    deviceId = data.deviceId.orEmpty()
                    deviceName = data.deviceName.orEmpty()
                    status = data.status.orEmpty()
                }
            } ?: arrayListOf()
        ))
    } catch (e: Exception) {
        ApiResult.Failure(e, null)
    }
}
