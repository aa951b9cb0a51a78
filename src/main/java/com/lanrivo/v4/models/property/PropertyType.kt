/*
 * Three property kinds. valueOf is case-sensitive, so name lookups must match this casing exactly.
 */
package com.lanrivo.v4.models.property

enum class PropertyType {
    Hyatt,
    Partner,
    Unknown
}
