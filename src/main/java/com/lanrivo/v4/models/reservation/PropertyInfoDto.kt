/*
 * Holds the property details of a reservation as read from JSON. Gson fills each field by
 * reflection from the key in its @SerializedName, so a key missing from the payload leaves that
 * field at its null default. Contacts, brand, location, mobile key, social and sonicast data come
 * as their own nested DTO types. equals, hashCode and toString each walk all 26 fields in the same
 * declared order, so a new field must be added to all three to keep equal objects hashing alike
 * and showing up in logs.
 */
package com.lanrivo.v4.models.reservation

import com.google.gson.annotations.SerializedName
import com.lanrivo.v4.models.property.MobileKeyInfoDto
import java.io.Serializable

/**
 * Because the class is Serializable, Java serialization of an instance also writes every nested
 * DTO it holds, so each of those types must be serializable too or writing fails with
 * NotSerializableException.
 */
class PropertyInfoDto : Serializable {

	@SerializedName("contacts_info")
	val contactsInfo: ContactsInfoDto? = null

	@SerializedName("spirit_code")
	val spiritCode: String? = null

	/**
	 * Check-in and check-out times stay as the raw strings from the server; nothing here parses
	 * them or checks their format.
	 */
	@SerializedName("checkin_time")
	val checkinTime: String? = null

	@SerializedName("checkout_time")
	val checkoutTime: String? = null

	@SerializedName("brand")
	val brand: BrandDto? = null

	@SerializedName("property_type")
	val propertyType: String? = null

	/**
	 * The keys full_name, full_description and partial_name map to properties with other names;
	 * parsing follows the annotation, so the Kotlin names can change without touching the payload.
	 */
	@SerializedName("full_name")
	val nameFull: String? = null

	@SerializedName("full_description")
	val description: String? = null

	@SerializedName("partial_name")
	val namePartial: String? = null

	@SerializedName("image_url")
	val imageUrl: String? = null

	@SerializedName("location")
	val location: LocationDto? = null

	@SerializedName("news_aggregator_url")
	val newsAggregatorUrl: String? = null

	@SerializedName("mobile_key_info")
	val mobileKeyInfo: MobileKeyInfoDto? = null

	@SerializedName("sonicast_info")
	val sonicastInfo: SonicastInfoDto? = null

	@SerializedName("property_status")
	val propertyStatus: String? = null

	@SerializedName("hotel_bookable_date")
	val hotelBookableDate: String? = null

	@SerializedName("live_chat_department_id")
	val liveChatDepartmentId: String? = null

	/**
	 * This is a single string taken from additional_privacy_policy_url, not a list.
	 */
	@SerializedName("additional_privacy_policy_url")
	val privacyPolicyUrls: String? = null

	@SerializedName("social_info")
	val socialInfo: SocialInfoDto? = null

	@SerializedName("status_note")
	val statusNote: String? = null

	@SerializedName("website_url")
	val gssHotelWebsiteUrl: String? = null

	@SerializedName("order_food_url")
	val orderFoodUrl: String? = null

	/**
	 * The four mode fields are free-form strings rather than enums, so any value the server sends
	 * is kept as is and callers must compare against the exact text.
	 */
	@SerializedName("checkin_mode")
	val checkinMode: String? = null

	@SerializedName("housekeeping_mode")
	val housekeepingMode: String? = null

	@SerializedName("trusted_traveler_mode")
	val trustedTravelerMode: String? = null

	@SerializedName("payment_capture_mode")
	val paymentCaptureMode: String? = null


	/**
	 * Compares field by field in declared order and returns false at the first mismatch; != on
	 * nullable values treats two nulls as equal, and nested DTOs are compared through their own
	 * equals.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true

		if (other !is PropertyInfoDto) return false

		if (contactsInfo != other.contactsInfo) return false
		if (spiritCode != other.spiritCode) return false
		if (checkinTime != other.checkinTime) return false
		if (checkoutTime != other.checkoutTime) return false
		if (brand != other.brand) return false
		if (propertyType != other.propertyType) return false
		if (nameFull != other.nameFull) return false
		if (description != other.description) return false
		if (namePartial != other.namePartial) return false
		if (imageUrl != other.imageUrl) return false
		if (location != other.location) return false
		if (newsAggregatorUrl != other.newsAggregatorUrl) return false
		if (mobileKeyInfo != other.mobileKeyInfo) return false
		if (sonicastInfo != other.sonicastInfo) return false
		if (propertyStatus != other.propertyStatus) return false
		if (hotelBookableDate != other.hotelBookableDate) return false
		if (liveChatDepartmentId != other.liveChatDepartmentId) return false
		if (privacyPolicyUrls != other.privacyPolicyUrls) return false
		if (socialInfo != other.socialInfo) return false
		if (statusNote != other.statusNote) return false
		if (gssHotelWebsiteUrl != other.gssHotelWebsiteUrl) return false
		if (orderFoodUrl != other.orderFoodUrl) return false
		if (checkinMode != other.checkinMode) return false
		if (housekeepingMode != other.housekeepingMode) return false
		if (trustedTravelerMode != other.trustedTravelerMode) return false
		if (paymentCaptureMode != other.paymentCaptureMode) return false

		return true
	}

	/**
	 * Folds each field's hash into result with 31 * result + h, using 0 for a null field, so an
	 * instance with every field null hashes to 0, and Int overflow wraps without error. Example:
	 * result 2 after the first field and a next hash of 3 give 31 * 2 + 3 = 65.
	 */
	override fun hashCode(): Int {
		var result = contactsInfo?.hashCode() ?: 0
		result = 31 * result + (spiritCode?.hashCode() ?: 0)
		result = 31 * result + (checkinTime?.hashCode() ?: 0)
		result = 31 * result + (checkoutTime?.hashCode() ?: 0)
		result = 31 * result + (brand?.hashCode() ?: 0)
		result = 31 * result + (propertyType?.hashCode() ?: 0)
		result = 31 * result + (nameFull?.hashCode() ?: 0)
		result = 31 * result + (description?.hashCode() ?: 0)
		result = 31 * result + (namePartial?.hashCode() ?: 0)
		result = 31 * result + (imageUrl?.hashCode() ?: 0)
		result = 31 * result + (location?.hashCode() ?: 0)
		result = 31 * result + (newsAggregatorUrl?.hashCode() ?: 0)
		result = 31 * result + (mobileKeyInfo?.hashCode() ?: 0)
		result = 31 * result + (sonicastInfo?.hashCode() ?: 0)
		result = 31 * result + (propertyStatus?.hashCode() ?: 0)
		result = 31 * result + (hotelBookableDate?.hashCode() ?: 0)
		result = 31 * result + (liveChatDepartmentId?.hashCode() ?: 0)
		result = 31 * result + (privacyPolicyUrls?.hashCode() ?: 0)
		result = 31 * result + (socialInfo?.hashCode() ?: 0)
		result = 31 * result + (statusNote?.hashCode() ?: 0)
		result = 31 * result + (gssHotelWebsiteUrl?.hashCode() ?: 0)
		result = 31 * result + (orderFoodUrl?.hashCode() ?: 0)
		result = 31 * result + (checkinMode?.hashCode() ?: 0)
		result = 31 * result + (housekeepingMode?.hashCode() ?: 0)
		result = 31 * result + (trustedTravelerMode?.hashCode() ?: 0)
		result = 31 * result + (paymentCaptureMode?.hashCode() ?: 0)
		return result
	}

	/**
	 * Prints every field, nested DTOs through their own toString, so a logged instance shows its
	 * full contents.
	 */
	override fun toString(): String {
		return "PropertyInfoDto(contactsInfo=$contactsInfo, spiritCode=$spiritCode, checkinTime=$checkinTime, " +
				"checkoutTime=$checkoutTime, brand=$brand, propertyType=$propertyType, nameFull=$nameFull, " +
				"description=$description, namePartial=$namePartial, imageUrl=$imageUrl, location=$location, " +
				"newsAggregatorUrl=$newsAggregatorUrl, mobileKeyInfo=$mobileKeyInfo, sonicastInfo=$sonicastInfo, " +
				"propertyStatus=$propertyStatus, hotelBookableDate=$hotelBookableDate, liveChatDepartmentId=$liveChatDepartmentId, " +
				"privacyPolicyUrls=$privacyPolicyUrls, socialInfo=$socialInfo, statusNote=$statusNote, " +
				"gssHotelWebsiteUrl=$gssHotelWebsiteUrl, orderFoodUrl=$orderFoodUrl, checkinMode=$checkinMode, " +
				"housekeepingMode=$housekeepingMode, trustedTravelerMode=$trustedTravelerMode, paymentCaptureMode=$paymentCaptureMode)"
	}

}
