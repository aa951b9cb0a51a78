package com.Ralmemex.hyt.utils

import android.content.Context
import com.Ralmemex.hyt.R
import org.json.JSONObject

/**
 * The reference data the app ships with (res/raw/card_storage.json): the credit card types it
 * takes, each with its code, name and display order, and the app settings; and the keys of the
 * country, region and state maps (see CountryList).
 */
object CardStorage {
    const val KEY_COUNTRY_CODE = "country_code"
    const val KEY_COUNTRY_NAME = "country_name"
    const val COUNTRY_NAME = KEY_COUNTRY_NAME
    const val CODE_KEY = KEY_COUNTRY_CODE
    const val NAME_KEY = KEY_COUNTRY_NAME
    const val CODE = KEY_COUNTRY_CODE
    const val NAME = KEY_COUNTRY_NAME
    const val ISO3_CODE = "iso3_code"
    const val REGIONS = "regions"
    const val REGION_NAME = "region_name"
    const val KEY_STATES = "states"
    const val KEY_STATE_CODE = "state_code"
    const val KEY_STATE_NAME = "state_name"

    private fun read(context: Context): JSONObject =
        context.resources.openRawResource(R.raw.card_storage).bufferedReader().use { JSONObject(it.readText()) }

    /**
     * The app settings, by name.
     */
    @JvmStatic
    fun readAll(context: Context): HashMap<String, String> {
        val settings = read(context).getJSONObject("settings")
        val result = HashMap<String, String>()
        settings.keys().forEach { result[it] = settings.getString(it) }
        return result
    }

    /**
     * The card types the app takes, as maps with "card_code", "card_name" and "display_order".
     */
    @JvmStatic
    fun loadDefaultAcceptedCards(context: Context): ArrayList<HashMap<String, Any>> {
        val cards = read(context).getJSONArray("credit_cards")
        val result = ArrayList<HashMap<String, Any>>()
        for (i in 0 until cards.length()) {
            val card = cards.getJSONObject(i)
            result.add(hashMapOf(
                "card_code" to card.getString("card_code"),
                "card_name" to card.getString("card_name"),
                "display_order" to card.getInt("display_order"),
            ))
        }
        return result
    }

    @JvmStatic
    fun getSupportCardMaps(context: Context): ArrayList<HashMap<String, Any>> = loadDefaultAcceptedCards(context)

    /**
     * Card type code to card name, e.g. "VS" to "Visa".
     */
    @JvmStatic
    fun loadCardTypesAndNames(context: Context): HashMap<String, String> {
        val result = HashMap<String, String>()
        loadDefaultAcceptedCards(context).forEach { result[it["card_code"] as String] = it["card_name"] as String }
        return result
    }

    @JvmStatic
    fun getCardTypeNames(context: Context): HashMap<String, String> = loadCardTypesAndNames(context)

    @JvmStatic
    fun getCardNames(context: Context): HashMap<String, String> = loadCardTypesAndNames(context)
}
