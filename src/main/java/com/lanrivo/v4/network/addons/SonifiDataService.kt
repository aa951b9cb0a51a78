/*
 * Declares a Retrofit GET whose full address comes from the url argument and that sends a string
 * in the DataObject header.
 */
package com.lanrivo.v4.network.addons

import com.Ralmemex.hyt.sonifi.pairing.PairingDetails
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Url

interface SonifiDataService {
    @GET
    fun fetchSonifiData(
        @Url url: String,
        @Header("DataObject") jsonForSonifi: String
    ): Call<PairingDetails>
}
