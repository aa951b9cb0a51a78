/*
 * Declares two parameterless Retrofit GETs under gp: benefits returns MemberBenefitBody, and
 * trackers returns TierMilestoneBean.
 */
package com.lanrivo.v4.network.addons

import com.Ralmemex.hyt.restservice.model.account.MemberBenefitBody
import com.lanrivo.v4.models.tracker.TierMilestoneBean
import retrofit2.Call
import retrofit2.http.GET

interface MemberBenefitsService {
    
    @GET("gp/benefits")
    fun fetchMemberBenefits(): Call<MemberBenefitBody>
    
    @GET("gp/trackers")
    fun fetchMemberTrackers(): Call<TierMilestoneBean>
}
