/*
 * Shows a fixed list of four membership tiers in a RecyclerView and passes a tapped tier back to
 * the host activity. The host must implement BundleCallback; it is held from onAttach until
 * onDetach. A click sends a bundle naming TierBenefitsFragmentV4 as the target, along with the
 * tier and a flag saying it came from this screen.
 */
package com.lanrivo.v4.fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.callback.BundleCallback
import com.lanrivo.v4.adapters.ViewAllTiersAdapterV4
import com.lanrivo.v4.models.display.getTierResData
import com.lanrivo.v4.models.member.TierResData
import com.lanrivo.v4.models.member.TierType
import kotlinx.android.synthetic.main.fragment_v4_view_all_tiers.*

/**
 *
 * Implementation of a fragment for the view all tiers screen.
 */
class ViewAllTiersFragmentV4 : BaseFragment() {
    /**
     * Callback listener
     */
    private var listener: BundleCallback? = null

    /**
     * Adapter for the list of tiers to be displayed.
     */
    private lateinit var tiersAdapter: ViewAllTiersAdapterV4

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Any host that is not a BundleCallback is rejected at attach time, so listener is
        // non-null while the fragment is attached.
        if (context is BundleCallback) {
            listener = context
        } else {
            throw RuntimeException("$context must implement OnFragmentInteractionListener")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_v4_view_all_tiers, container, false)
    }

    /**
     * Builds tiers list.
     */
    private fun buildTierList(): MutableList<Pair<TierType, TierResData>> {
        // The order is fixed as MEMB, DISV, EXPL, GLOB, so the adapter always receives exactly
        // these four rows in that order.
        val packages = mutableListOf<Pair<TierType, TierResData>>()
        packages.add(Pair(TierType.MEMB, TierType.MEMB.getTierResData()))
        packages.add(Pair(TierType.DISV, TierType.DISV.getTierResData()))
        packages.add(Pair(TierType.EXPL, TierType.EXPL.getTierResData()))
        packages.add(Pair(TierType.GLOB, TierType.GLOB.getTierResData()))
        return packages
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The synthetic recyclerView only resolves once onCreateView has returned the inflated
        // layout, which has happened by this callback.
        recyclerView.layoutManager = LinearLayoutManager(context)

        tiersAdapter = ViewAllTiersAdapterV4(tiers = buildTierList())

        tiersAdapter.listener = object : ViewAllTiersAdapterV4.OnTierClickListener {
            override fun onTierClicked(tierType: TierType) {
                // The host reads this bundle to decide what to show next: the fragment class name,
                // the tier as a serializable, and a flag marking this screen as the source.
                val bundle = Bundle()
                bundle.putString("target_fragment_name", TierBenefitsFragmentV4::class.java.name)
                bundle.putSerializable("tier_code", tierType)
                bundle.putBoolean("from_view_all_tiers", true)
                // The safe call makes a click after detach do nothing.
                listener?.onResult(bundle)
            }
        }
        recyclerView.adapter = tiersAdapter
    }

    override fun onDetach() {
        super.onDetach()
        // Clearing the listener means the fragment does not keep a reference to the departed
        // activity.
        listener = null
    }

    companion object {
        fun newInstance(): ViewAllTiersFragmentV4 {
            return ViewAllTiersFragmentV4()
        }
    }
}
