/*
 * Top-level settings document read by Gson, where each snake_case JSON key maps to one nested
 * settings object or list defined alongside it. Every field is nullable, so a missing key or a
 * JSON null leaves the value null and callers must check before use.
 */
package com.lanrivo.v4.models.settings

import com.google.gson.annotations.SerializedName
import com.lanrivo.v4.models.stay.StayActionsDrawer
import java.io.Serializable

/**
 * List element types are nullable too, so a JSON array such as [null, "x"] keeps its null entry
 * after deserialization.
 */
data class GlobalSettingsV4(

        @SerializedName("device_images")
        val deviceImages: DeviceImages?,

        @SerializedName("guest_user_hyatt_com_url")
        val guestUserHyattComUrl: String?,

        @SerializedName("stay_actions")
        val stayActions: StayActionsDrawer?,

        @SerializedName("account_password_requirements")
        val requirements: PasswordRequirements?,

        @SerializedName("notification_settings")
        val notificationSettings: NotificationSettings?,

        @SerializedName("sonifi_settings")
        val sonifiSettings: SonifiSettings?,

        @SerializedName("award_category_to_points_list")
        val awardCategoryToPointsList: List<AwardCategoryToPoints?>?,

        @SerializedName("hyatt_terms_conditions_help_url_list")
        val hyattTermsConditionsHelpUrlList: List<HyattTermsConditionsHelpUrl?>?,

        @SerializedName("disabled_features")
        val disabledFeatures: List<String?>?

) : Serializable
