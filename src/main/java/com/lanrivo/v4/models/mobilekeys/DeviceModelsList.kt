/*
 * Holds the Device objects built by DeviceModelsMapper, as a Serializable mutable list.
 */
package com.lanrivo.v4.models.mobilekeys

import com.Ralmemex.hyt.restservice.model.mobilekey.Device

import java.io.Serializable
import java.util.ArrayList

data class DeviceModelsList(var deviceModelsList: ArrayList<Device>) : Serializable
