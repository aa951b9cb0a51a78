/*
 * Builds the ordered rows for a brand portfolio screen. There are three category header rows, each
 * followed by its brand rows. One brand row is included only when a feature flag is on, and that
 * flag is read from the settings repository. The caller must assign settingsRepository before
 * building the list.
 */
package com.lanrivo.v4.viewmodels

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.Ralmemex.resources.HyattBaseApplication
import com.Ralmemex.resources.StringIds2
import com.lanrivo.v4.models.property.BrandType
import com.lanrivo.v4.repositories.SettingsRepository

class BrandPortfolioViewModel(context: Context) : ViewModel() {

    val selectedIndex = MutableLiveData<Int>()
    val namesList = MutableLiveData<ArrayList<String>>()
    val titleText = MutableLiveData<String>()
    val subtitleText = MutableLiveData<String>()

    /**
     * Must be assigned before buildBrandList runs, because reading a lateinit property earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var settingsRepository: SettingsRepository

    /**
     * The order of the add calls, not of the declarations, sets the row order, so each header must
     * be added just before the brand rows it groups. The result has 21 rows with the flag off and
     * 22 with it on: 3 headers plus 18 or 19 brands.
     */
    fun buildBrandList() : ArrayList<BrandDetailItem> {

        val listOfBrands = arrayListOf<BrandDetailItem>()

        // Header rows carry a resolved title string and the CATEGORY type, while brand rows set
        // only brandType.
        val timelessPortfolio = BrandDetailItem(title = HyattBaseApplication.getContextWrapper().getString(StringIds2.timeless_portfolio), brandDetailType = BrandDetailType.CATEGORY)
        val parkHyatt = BrandDetailItem(brandType = BrandType.ParkHyatt)
        val miraval = BrandDetailItem(brandType = BrandType.Miraval)
        val grandHyatt = BrandDetailItem(brandType = BrandType.GrandHyatt)
        val hyattRegency = BrandDetailItem(brandType = BrandType.HyattRegency)
        val hyatt = BrandDetailItem(brandType = BrandType.Hyatt)
        val hyattZiva = BrandDetailItem(brandType = BrandType.HyattZiva)
        val hyattZilara = BrandDetailItem(brandType = BrandType.HyattZilara)
        val hyattPlace = BrandDetailItem(brandType = BrandType.HyattPlace)
        val hyattHouse = BrandDetailItem(brandType = BrandType.HyattHouse)
        val urCove = BrandDetailItem(brandType = BrandType.UrCove)
        // Always built, but added to the list only when the flag check in the boundless group
        // passes.
        val caption = BrandDetailItem(brandType = BrandType.Caption)
        val hyattResidenceClub = BrandDetailItem(brandType = BrandType.HyattResidenceClub)

        val boundlessPortfolio = BrandDetailItem(title = HyattBaseApplication.getContextWrapper().getString(StringIds2.boundless_portfolio), brandDetailType = BrandDetailType.CATEGORY)
        val andaz = BrandDetailItem(brandType = BrandType.Andaz)
        val alila = BrandDetailItem(brandType = BrandType.Alila)
        val thompson = BrandDetailItem(brandType = BrandType.Thompson)
        val hyattCentric = BrandDetailItem(brandType = BrandType.HyattCentric)

        val independentCollections = BrandDetailItem(title = HyattBaseApplication.getContextWrapper().getString(StringIds2.independent_collections), brandDetailType = BrandDetailType.CATEGORY)
        val unbound = BrandDetailItem(brandType = BrandType.Unbound)
        val destination = BrandDetailItem(brandType = BrandType.Destination)
        val jdv = BrandDetailItem(brandType = BrandType.JoieDeVivre)

        listOfBrands.add(timelessPortfolio)
        listOfBrands.add(parkHyatt)
        listOfBrands.add(miraval)
        listOfBrands.add(grandHyatt)
        listOfBrands.add(hyattRegency)
        listOfBrands.add(hyatt)
        listOfBrands.add(hyattZiva)
        listOfBrands.add(hyattZilara)
        listOfBrands.add(hyattPlace)
        listOfBrands.add(hyattHouse)
        listOfBrands.add(urCove)
        listOfBrands.add(hyattResidenceClub)

        listOfBrands.add(boundlessPortfolio)
        listOfBrands.add(andaz)
        listOfBrands.add(alila)
        listOfBrands.add(thompson)
        listOfBrands.add(hyattCentric)
        // Caption goes last in the boundless group, after Hyatt Centric and before the independent
        // collections header.
        if(settingsRepository.isFeatureEnabled("CAPTION_BRAND")) {
            listOfBrands.add(caption)
        }

        listOfBrands.add(independentCollections)
        listOfBrands.add(unbound)
        listOfBrands.add(destination)
        listOfBrands.add(jdv)

        return listOfBrands
    }

}
