/*
 * Mutable point, award and cash totals, all zero by default; only cash can hold fractional
 * amounts.
 */
package com.lanrivo.v4.models.custompayment

data class AwardPaymentSelectCount(
    var pointsCount: Int = 0,
    var awardCount: Int = 0,
    var cashCount: Double = 0.0
)
