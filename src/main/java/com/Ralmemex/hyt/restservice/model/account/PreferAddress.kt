/*
 * A mutable, Serializable address with plain and primary lines; with no serialized names, Gson's
 * default naming uses the property names as keys.
 */
package com.Ralmemex.hyt.restservice.model.account

import java.io.Serializable

class PreferAddress : Serializable {
    var line1: String? = null
    var line2: String? = null
    var city: String? = null
    var state: String? = null
    var zip: String? = null
    var country: String? = null
    var primaryLine1: String? = null
    var primaryLine2: String? = null
    var primaryCity: String? = null
}
