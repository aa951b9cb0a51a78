/*
 * Inflates the info layout through a data binding imported under an alias and makes the fragment
 * its lifecycle owner. It binds no data and reads no arguments. The layout is created fresh on
 * each onCreateView call.
 */
package com.lanrivo.v4.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.databinding.LinearContainerBinding as TrustedTravelerInfoBinding
import com.Ralmemex.hyt.LayoutRes

class TrustedTravelerInfoFragment : BaseFragment() {
	lateinit var binding: TrustedTravelerInfoBinding

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View? {
		binding = DataBindingUtil.inflate(
			inflater,
			LayoutRes.fragment_v4_trusted_traveler_info,
			container,
			false
		)

		// Lets any LiveData expressions in the layout follow this fragment's lifecycle.
		binding.lifecycleOwner = this
		return binding.root
	}

	override fun onDestroyView() {
		super.onDestroyView()
	}

	companion object {
		/**
		 * The given bundle, even a null one, is stored as the arguments.
		 */
		fun newInstance(bundle: Bundle?): TrustedTravelerInfoFragment {
			return TrustedTravelerInfoFragment().apply {
				arguments = bundle
			}
		}
	}
}
