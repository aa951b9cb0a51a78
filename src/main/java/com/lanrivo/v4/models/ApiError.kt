/*
 * Holds an API failure's title, message, codes, extra information, contact-us flag, urlAndResponse
 * text and status code, and can turn itself into a ServiceError. It is immutable and compares by
 * value on all eight fields.
 */
package com.lanrivo.v4.models

import com.Ralmemex.hyt.restservice.ServiceError
import java.io.Serializable

class ApiError(
  private val title: String,
  val message: String,
  val errorCode: String,
  val errorMessage: String,
  private val additionalInformation: String,
  private val showContactUs: Boolean,
  val urlAndResponse: String,
  val statusCode: Int
) : Serializable {

  /**
   * Creates a new ServiceError on each call and sets the eight properties one by one, so a field
   * added to this class must also be assigned here or the conversion drops it.
   */
  fun toDto(): ServiceError {
    val serviceError = ServiceError()
    serviceError.title = title
    serviceError.message = message
    serviceError.errorCode = errorCode
    serviceError.errorMessage = errorMessage
    serviceError.additionalInformation = additionalInformation
    serviceError.showContactUs = showContactUs
    serviceError.urlAndResponse = urlAndResponse
    serviceError.statusCode = statusCode
    return serviceError
  }

  /**
   * Private fields count too; keep this list in step with hashCode so equal errors always hash
   * alike.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is ApiError) return false

    if (title != other.title) return false
    if (message != other.message) return false
    if (errorCode != other.errorCode) return false
    if (errorMessage != other.errorMessage) return false
    if (additionalInformation != other.additionalInformation) return false
    if (showContactUs != other.showContactUs) return false
    if (urlAndResponse != other.urlAndResponse) return false
    if (statusCode != other.statusCode) return false

    return true
  }

  override fun hashCode(): Int {
    var result = title.hashCode()
    result = 31 * result + message.hashCode()
    result = 31 * result + errorCode.hashCode()
    result = 31 * result + errorMessage.hashCode()
    result = 31 * result + additionalInformation.hashCode()
    // The flag folds in as 1 or 0, and statusCode below is added as its raw Int.
    result = 31 * result + (if (showContactUs) 1 else 0)
    result = 31 * result + urlAndResponse.hashCode()
    result = 31 * result + statusCode
    return result
  }

  override fun toString(): String {
    return "ApiError(title=$title, message=$message, errorCode=$errorCode, errorMessage=$errorMessage, additionalInformation=$additionalInformation, showContactUs=$showContactUs, urlAndResponse=$urlAndResponse, statusCode=$statusCode)"
  }
}
