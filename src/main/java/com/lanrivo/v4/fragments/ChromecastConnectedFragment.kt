/*
 * Shows the screen for a connected cast session and lets the user open privacy and help content
 * from it. newInstance attaches the given arguments, and onCreate turns on the options menu and
 * reads an instruction prefix from those arguments. onViewCreated runs after onCreate, so the
 * prefix is already set when it builds the instruction text and wires the privacy link. Choosing
 * the help menu item asks the SonifiService singleton to fetch cast help.
 */
package com.lanrivo.v4.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.Ralmemex.hyt.sonifi.SonifiConfig
import com.Ralmemex.hyt.sonifi.SonifiService
import com.Ralmemex.hyt.utils.FormatUtils
import com.Ralmemex.hyt.LayoutRes
import com.Ralmemex.resources.MenuIds
import com.Ralmemex.resources.StringIds2
import com.Ralmemex.resources.ViewIdResources

class ChromecastConnectedFragment : BaseFragment() {

    private var instructionPrefix: String? = null

    companion object {
        fun newInstance(arguments: Bundle?): ChromecastConnectedFragment {
            val fragment = ChromecastConnectedFragment()
            fragment.arguments = arguments
            return fragment
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(LayoutRes.fragment_v4_chromecast_connected, container, false)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // With no arguments, or no value under the key, instructionPrefix stays null and the
        // instruction view keeps its layout text.
        arguments?.let {
            instructionPrefix = it.getString(SonifiService.sonicastInstructionKey)
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        instructionPrefix?.let {
            // The prefix is joined directly to the localized string with no separator, so for a
            // prefix of "Room 12: " the text becomes "Room 12: " followed by the string.
            val instructionText = it + getString(StringIds2.chromecast_open_room_tv)
            requireView().findViewById<TextView>(ViewIdResources.tv_instruction).text = instructionText
        }
        requireView().findViewById<TextView>(ViewIdResources.tv_privacy_policy).setOnClickListener {
            // The privacy link is read from the SonifiConfig singleton at click time, not when the
            // view is created.
            FormatUtils.openUrl(requireActivity(), SonifiConfig.getInstance().getPrivacyLink())
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(MenuIds.menu_v4_chromecast_help, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == ViewIdResources.action_chromecast_help) {
            SonifiService.getInstance().fetchChromecastHelp()
        }
        // The superclass result is returned even for the help item, so this method never reports
        // the click as handled by itself.
        return super.onOptionsItemSelected(item)
    }
}
