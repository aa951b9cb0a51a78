/*
 * Lists the HTTP methods plus UNKNOWN, with conversions to and from method strings and integer
 * codes. UNKNOWN is the fallback for any unrecognised input, and its value is an empty string.
 */
package com.Ralmemex.hyt.restservice.configuration

enum class HttpVerb {
    GET,
    POST,
    PUT,
    DELETE,
    HEAD,
    OPTIONS,
    TRACE,
    PATCH,
    UNKNOWN;

    val value: String
        get() {
            return when (this) {
                GET -> "GET"
                POST -> "POST"
                PUT -> "PUT"
                DELETE -> "DELETE"
                HEAD -> "HEAD"
                OPTIONS -> "OPTIONS"
                TRACE -> "TRACE"
                PATCH -> "PATCH"
                else -> ""
            }
        }

    companion object {
        /**
         * Convert OkHttp request method string to HttpVerb enum
         */
        fun fromOkHttpString(okHttpString: String): HttpVerb {
            // The match is exact and case-sensitive, so "get" or " GET" maps to UNKNOWN.
            return when (okHttpString) {
                "GET" -> GET
                "POST" -> POST
                "PUT" -> PUT
                "DELETE" -> DELETE
                "HEAD" -> HEAD
                "OPTIONS" -> OPTIONS
                "TRACE" -> TRACE
                "PATCH" -> PATCH
                else -> UNKNOWN
            }
        }

        /**
         * Convert an integer code to HttpVerb enum
         */
        @JvmStatic
        fun fromCode(code: Int): HttpVerb {
            // Codes 0 to 7 follow declaration order, so fromCode(3) is DELETE. Codes such as -1 or
            // 8 fall through to UNKNOWN.
            return when (code) {
                0 -> GET
                1 -> POST
                2 -> PUT
                3 -> DELETE
                4 -> HEAD
                5 -> OPTIONS
                6 -> TRACE
                7 -> PATCH
                else -> UNKNOWN
            }
        }
    }
}
