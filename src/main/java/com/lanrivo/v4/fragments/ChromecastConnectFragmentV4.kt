package com.lanrivo.v4.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.callback.BundleCallback
import com.Ralmemex.hyt.sonifi.SonifiService
import com.google.android.material.button.MaterialButton

/**
 * The first screen of the room-TV pairing: the steps to take (join the hotel's Wi-Fi, turn the TV
 * on) and the connect button, which asks the host to pair this phone with the room's TV.
 */
class ChromecastConnectFragmentV4 : BaseFragment() {

    companion object {
        fun newInstance(arguments: Bundle?): ChromecastConnectFragmentV4 =
            ChromecastConnectFragmentV4().apply { this.arguments = arguments }
    }

    private var listener: BundleCallback? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        listener = context as BundleCallback
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_v4_chromecast_connect, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<MaterialButton>(R.id.btn_chromecast_connect).setOnClickListener {
            SonifiService.getInstance().trackPageView("Chromecast:Connect:MobileApp", "connect_now")
            listener?.onResult(Bundle(arguments ?: Bundle()))
        }
    }
}
