/*
 * Compound row view that inflates the connected-device layout into itself and shows a Device's
 * name. For authorized devices it also wires the disconnect text to a DeviceItemAction. Callers
 * must call setDevice before anything reads mDevice. setDevice stores the device and the action,
 * then bindViews fills the views.
 */
package com.lanrivo.v4.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.restservice.model.mobilekey.Device

class DeviceView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {
    private val deviceNameView: TextView
    private val disconnectView: TextView

    private lateinit var mDevice: Device
    private var deviceItemAction: DeviceItemAction? = null

    init {
        val rootView = LayoutInflater.from(context).inflate(
            R.layout.layout_v4_connected_device,
            this
        )

        deviceNameView = rootView.findViewById(R.id.tv_device_name)
        disconnectView = rootView.findViewById(R.id.tv_disconnect_device)

    }

    private fun bindViews() {
        deviceNameView.text = mDevice.deviceName

        // Only authorized devices get a disconnect listener. The action is non-null here because
        // setDevice assigns it before calling bindViews.
        if(mDevice.isAuthorized()){
            disconnectView.setOnClickListener {
                deviceItemAction!!.onDeviceAction(mDevice)
            }
        }
    }

    fun setDevice(device: Device, deviceItemAction: DeviceItemAction) {
        this.mDevice = device
        this.deviceItemAction = deviceItemAction

        bindViews()
    }

    interface DeviceItemAction {
        fun onDeviceAction(device: Device)
    }
}
