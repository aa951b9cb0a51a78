/*
 * Two constants naming the kinds of brand detail: CATEGORY or BRAND.
 */
package com.lanrivo.v4.viewmodels

enum class BrandDetailType {
    CATEGORY, BRAND
}
