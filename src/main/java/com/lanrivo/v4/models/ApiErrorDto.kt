/*
 * Target of Gson deserialization for an error body: every field is nullable and starts as null, so
 * any key missing from the JSON stays null. It carries six of the fields ApiError holds, without
 * urlAndResponse or statusCode.
 */
package com.lanrivo.v4.models

import com.google.gson.annotations.SerializedName

class ApiErrorDto {
  @SerializedName("title") val title: String? = null
  @SerializedName("message") val message: String? = null
  @SerializedName("error_code") val errorCode: String? = null
  @SerializedName("error_message") val errorMessage: String? = null
  /**
   * This key is matched as written in camelCase, unlike the snake_case keys around it.
   */
  @SerializedName("additionalInformation") val additionalInformation: String? = null
  @SerializedName("show_contact_us") val showContactUs: Boolean? = null

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ApiErrorDto) return false

    if (title != other.title) return false
    if (message != other.message) return false
    if (errorCode != other.errorCode) return false
    if (errorMessage != other.errorMessage) return false
    if (additionalInformation != other.additionalInformation) return false
    if (showContactUs != other.showContactUs) return false

    return true
  }

  override fun hashCode(): Int {
    // Each null field adds 0, so an instance with all six fields null hashes to 0.
    var result = title?.hashCode() ?: 0
    result = 31 * result + (message?.hashCode() ?: 0)
    result = 31 * result + (errorCode?.hashCode() ?: 0)
    result = 31 * result + (errorMessage?.hashCode() ?: 0)
    result = 31 * result + (additionalInformation?.hashCode() ?: 0)
    result = 31 * result + (showContactUs?.hashCode() ?: 0)
    return result
  }

  override fun toString(): String {
    return "ApiErrorDto(title=$title, message=$message, errorCode=$errorCode, errorMessage=$errorMessage, additionalInformation=$additionalInformation, showContactUs=$showContactUs)"
  }
}
