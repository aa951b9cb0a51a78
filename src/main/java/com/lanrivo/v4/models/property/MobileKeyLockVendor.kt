/*
 * Lists four named lock vendors plus Unknown, and Enum.valueOf matches names case-sensitively.
 */
package com.lanrivo.v4.models.property

enum class MobileKeyLockVendor {
    ASSA_ABLOY,
    KABA,
    SALTO,
    MIWA,
    Unknown
}
