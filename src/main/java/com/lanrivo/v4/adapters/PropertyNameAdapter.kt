/*
 * Binds property search results into rows of a data-binding recycler adapter, giving every row the
 * same view model and enabled flag along with the item's property name and spirit code.
 */
package com.lanrivo.v4.adapters

import app.ui.binding.PromoBinding
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.adapters.BindingRecyclerAdapter
import com.lanrivo.v4.models.property.SearchHotelBasePropertyV4
import com.lanrivo.v4.viewmodels.PropertySearchViewModel
import java.util.ArrayList

class PropertyNameAdapter(propertyNames: ArrayList<SearchHotelBasePropertyV4>,
                          propertyNameViewModel: PropertySearchViewModel,
                          enabled: Boolean)
    : BindingRecyclerAdapter<SearchHotelBasePropertyV4, PromoBinding>() {

    /**
     * Runs before the two properties below are assigned, since Kotlin initializes in declaration
     * order.
     */
    init {
        items.value = propertyNames
    }

    private var propertyNameViewModel: PropertySearchViewModel = propertyNameViewModel
    private var enabled = enabled

    override fun getLayoutId(position: Int): Int = R.layout.item_property_name_v4

    override fun bindItem(binding: PromoBinding, item: SearchHotelBasePropertyV4?) {
        binding.setViewModel(propertyNameViewModel)
        binding.setTitle(item?.propertyName)
        binding.setSubtitle(item?.spiritCode)
        binding.setEnabled(enabled)
        // Applies the pending bindings now rather than on the next frame.
        binding.executePendingBindings()
    }
}
