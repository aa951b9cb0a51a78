/*
 * Lists the two sizes, in dp, that amenity icons can take.
 */
package com.lanrivo.v4.viewmodels.databinding

enum class AmenityIconSize {
    DP_55,

    DP_40,
}
