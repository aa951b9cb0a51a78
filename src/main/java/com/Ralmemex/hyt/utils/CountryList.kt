package com.Ralmemex.hyt.utils

import com.Ralmemex.hyt.appstate.LocaleManager
import java.util.Locale

/**
 * The countries an address can be in: one map per ISO country with its code under
 * "country_code" and its name, in the app's language, under "country_name" (the keys of
 * CardStorage); the countries whose addresses name a state (United States, Canada, Australia)
 * also hold their states, provinces and territories under "states", each a map of its
 * "state_code" and "state_name".
 */
object CountryList {
    private val STATES = mapOf(
        "US" to listOf(
            "AL" to "Alabama", "AK" to "Alaska", "AZ" to "Arizona", "AR" to "Arkansas", "CA" to "California",
            "CO" to "Colorado", "CT" to "Connecticut", "DE" to "Delaware", "DC" to "District of Columbia",
            "FL" to "Florida", "GA" to "Georgia", "HI" to "Hawaii", "ID" to "Idaho", "IL" to "Illinois",
            "IN" to "Indiana", "IA" to "Iowa", "KS" to "Kansas", "KY" to "Kentucky", "LA" to "Louisiana",
            "ME" to "Maine", "MD" to "Maryland", "MA" to "Massachusetts", "MI" to "Michigan", "MN" to "Minnesota",
            "MS" to "Mississippi", "MO" to "Missouri", "MT" to "Montana", "NE" to "Nebraska", "NV" to "Nevada",
            "NH" to "New Hampshire", "NJ" to "New Jersey", "NM" to "New Mexico", "NY" to "New York",
            "NC" to "North Carolina", "ND" to "North Dakota", "OH" to "Ohio", "OK" to "Oklahoma", "OR" to "Oregon",
            "PA" to "Pennsylvania", "RI" to "Rhode Island", "SC" to "South Carolina", "SD" to "South Dakota",
            "TN" to "Tennessee", "TX" to "Texas", "UT" to "Utah", "VT" to "Vermont", "VA" to "Virginia",
            "WA" to "Washington", "WV" to "West Virginia", "WI" to "Wisconsin", "WY" to "Wyoming"
        ),
        "CA" to listOf(
            "AB" to "Alberta", "BC" to "British Columbia", "MB" to "Manitoba", "NB" to "New Brunswick",
            "NL" to "Newfoundland and Labrador", "NT" to "Northwest Territories", "NS" to "Nova Scotia",
            "NU" to "Nunavut", "ON" to "Ontario", "PE" to "Prince Edward Island", "QC" to "Quebec",
            "SK" to "Saskatchewan", "YT" to "Yukon"
        ),
        "AU" to listOf(
            "ACT" to "Australian Capital Territory", "NSW" to "New South Wales", "NT" to "Northern Territory",
            "QLD" to "Queensland", "SA" to "South Australia", "TAS" to "Tasmania", "VIC" to "Victoria",
            "WA" to "Western Australia"
        )
    )

    @JvmStatic
    fun getCountries(): MutableList<HashMap<String, Any>>? {
        val language = LocaleManager.getCurrentLocale() ?: Locale.ENGLISH
        return Locale.getISOCountries().mapTo(mutableListOf()) { code ->
            hashMapOf<String, Any>(
                "country_code" to code,
                "country_name" to Locale("", code).getDisplayCountry(language)
            ).apply {
                STATES[code]?.let { states ->
                    put("states", states.mapTo(ArrayList()) { (stateCode, name) ->
                        hashMapOf("state_code" to stateCode, "state_name" to name)
                    })
                }
            }
        }
    }
}
