/*
 * Carries check-in and check-out eligibility flags, key machine type and a room-directions switch.
 */
package com.lanrivo.v4.models.cico

import java.io.Serializable

/**
 * Every property is private and defaults to false or null.
 */
data class CicoStatus(private var checkInEligibility: Boolean = false,
                      private var checkOutEligibility: Boolean = false,
                      private var keyMachineType: String? = null,
                      private var roomDirectionsEnabled: Boolean = false) : Serializable
