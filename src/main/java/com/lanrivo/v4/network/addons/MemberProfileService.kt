/*
 * Declares the Retrofit calls for member profile data under the gp path: preferences, contact
 * details, cards, awards, activity history, saved searches and travel partners, plus
 * transliteration and contact-location endpoints outside gp. Most writes return Unit, so callers
 * learn only whether the status was successful. Several calls take a bare JsonObject body and
 * leave the field names to the caller, while others use typed models serialized by the converter.
 */
package com.lanrivo.v4.network.addons

import com.Ralmemex.hyt.restservice.model.MyAccountInfo
import com.Ralmemex.hyt.restservice.model.account.AwardTermsList
import com.Ralmemex.hyt.restservice.model.account.AwardsSummary
import com.Ralmemex.hyt.restservice.model.account.CreditRequestForm
import com.Ralmemex.hyt.restservice.model.account.MemberPreferencesResponseDto
import com.Ralmemex.hyt.restservice.model.account.PointsSummary
import com.Ralmemex.hyt.restservice.model.account.TransactionActivity
import com.Ralmemex.hyt.restservice.model.account.TravelPartner
import com.Ralmemex.hyt.restservice.model.account.TravelerType
import com.Ralmemex.hyt.restservice.model.account.UpdatePreferAddressReqBody
import com.Ralmemex.hyt.restservice.model.makereservation.AddCreditCardReqInfo
import com.Ralmemex.hyt.restservice.model.makereservation.CommunicationPreferences
import com.Ralmemex.hyt.restservice.model.makereservation.EmailLanguageBean
import com.Ralmemex.hyt.restservice.model.roompreference.RoomPreferenceResponse
import com.Ralmemex.hyt.restservice.model.settings.ContactRequest
import com.Ralmemex.hyt.restservice.model.HyattContactInfo
import com.google.gson.JsonObject
import com.lanrivo.v4.models.member.TransliterationRequest
import com.lanrivo.v4.models.member.TransliterationResponse
import com.lanrivo.v4.models.member.UpdateMemberPreferenceRequestDto
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface MemberProfileService {
    /**
     * The currency, cr_number and mobile_key updates all PUT the same
     * UpdateMemberPreferenceRequestDto shape, each to its own path, so one request type serves
     * three preferences.
     */
    @PUT("gp/preference/currency")
    fun updateCurrency(@Body requestObj: UpdateMemberPreferenceRequestDto): Call<Unit>

    @POST("gp/preference/communication")
    fun updateCommunicationPreferences(@Body memberPreference: CommunicationPreferences): Call<Unit>

    /**
     * Email and username changes send untyped JSON, and the caller builds the field names.
     */
    @POST("gp/change_email")
    fun changeEmail(@Body requestBody: JsonObject): Call<Unit>

    @POST("gp/change_username")
    fun changeUsername(@Body requestBody: JsonObject): Call<Unit>

    /**
     * Addresses are written with a POST here, and deleteAddress removes one by its type query
     * value on the same path.
     */
    @POST("gp/address")
    fun updateAddress( @Body requestObj: UpdatePreferAddressReqBody): Call<Unit>

    /**
     * Paging values travel as path strings; for example, pageIndex 0 and pageSize 20 produce
     * gp/activities/past/0/20.
     */
    @GET("gp/activities/past/{pageIndex}/{pageSize}")
    fun fetchPastActivities(
        @Path("pageIndex") pageIndex: String,
        @Path("pageSize") pageSize: String
    ): Call<List<TransactionActivity>>

    @GET("gp/preference")
    fun fetchPreferences(): Call<MemberPreferencesResponseDto>

    @POST("gp/preference/preferred_language")
    fun updatePreferredLanguage(@Body emailLanguageBean: EmailLanguageBean): Call<Unit>

    /**
     * The detail is looked up with a POST that carries a JSON body rather than an id in the path,
     * and it comes back as a PointsSummary.
     */
    @POST("gp/activities/past/detail")
    fun fetchPastActivityDetail(@Body body: JsonObject): Call<PointsSummary>

    @GET("gp/awards")
    fun fetchAwards(): Call<AwardsSummary>

    /**
     * The body is nullable in the signature, and the reply is the award terms list.
     */
    @POST("gp/terms")
    fun acceptTerms(@Body body: JsonObject?): Call<AwardTermsList>

    /**
     * Saved searches come back as raw JSON with no model.
     */
    @GET("gp/saved_searches")
    fun fetchSavedSearches(): Call<JsonObject>

    /**
     * No id is sent, so the request does not name any single search.
     */
    @DELETE("gp/saved_searches")
    fun deleteSavedSearches(): Call<Unit>

    @GET("gp/preference/communication")
    fun fetchCommunicationPreferences(): Call<CommunicationPreferences>

    @GET("gp/summary")
    fun fetchAccountSummary(): Call<MyAccountInfo>

    @DELETE("gp/address")
    fun deleteAddress(@Query("type") type: String): Call<Unit>

    @POST("gp/add_card")
    fun addCreditCard(@Body addCreditCardReqInfo: AddCreditCardReqInfo): Call<Unit>

    /**
     * The preferred-card and delete-card calls identify the card through a JSON body, not the
     * path.
     */
    @POST("gp/preferred_card")
    fun updatePreferredCard(@Body requestObj: JsonObject): Call<Unit>

    @POST("gp/delete_card")
    fun deleteCard(@Body requestObj: JsonObject): Call<Unit>

    @GET("gp/retro_partners")
    fun fetchTravelPartners(): Call<List<TravelPartner>>

    @POST("gp/retro_credit")
    fun updateRetroCredit(@Body retroRequest: CreditRequestForm): Call<Unit>

    /**
     * Room preference is read and written with the same RoomPreferenceResponse type, so a fetched
     * value can be edited and sent back through updateRoomPreference.
     */
    @GET("gp/preference/room")
    fun fetchRoomPreference(): Call<RoomPreferenceResponse>

    @PUT("gp/preference/room")
    fun updateRoomPreference(@Body requestBody: RoomPreferenceResponse): Call<Unit>

    @POST("transliterate")
    fun transliterate(@Body requestBody: TransliterationRequest): Call<TransliterationResponse>

    @GET("gp/preference/preferred_language")
    fun fetchPreferredLanguage(): Call<EmailLanguageBean>

    @PUT("gp/preference/cr_number")
    fun updateCrNumber(@Body requestObj: UpdateMemberPreferenceRequestDto): Call<Unit>

    @PUT("gp/preference/mobile_key")
    fun updateMobileKey(@Body requestObj: UpdateMemberPreferenceRequestDto
    ): Call<Unit>

    @PUT("gp/preference/government_rate")
    fun updateGovernmentRate(@Body requestBody: JsonObject): Call<Unit>

    @POST("gp/traveler_type")
    fun updateTravelerType(@Body requestObj: TravelerType): Call<Unit>

    /**
     * Unlike most writes here, this call returns a contact info model instead of Unit.
     */
    @POST("contacts/location")
    fun saveContactLocation(@Body contactRequest: ContactRequest): Call<HyattContactInfo>

}
