/*
 * Supports a custom payment screen for multi-day stays, where each RoomRateByDay holds rate
 * options plus the chosen option's cash, points and award values. Selection and currency
 * conversion both mutate the caller's list in place, so that list is the shared state.
 * getCurrencyCode finds the starting currency, and loadCurrency fetches currencies into state.
 */
package com.lanrivo.v4.viewmodels

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.Ralmemex.resources.StringIds2
import com.Ralmemex.hyt.repository.CurrencyRepository
import com.Ralmemex.hyt.repository.ExchangeRateRepository
import com.Ralmemex.hyt.utils.ScopedViewModel
import com.Ralmemex.hyt.utils.FormatUtils as Utils
import com.lanrivo.v4.fragments.BaseFragment
import com.lanrivo.v4.models.ApiResult
import com.lanrivo.v4.models.custompayment.AwardPaymentSelectCount
import com.lanrivo.v4.models.custompayment.CustomPaymentBean
import com.lanrivo.v4.models.custompayment.RoomRateByDay
import com.lanrivo.v4.models.custompayment.RoomRateItem
import com.lanrivo.v4.utils.isNotNullOrEmpty
import kotlinx.coroutines.launch

class CustomPaymentViewModelV4 (private val appContext:Context,private val currencyRepository: CurrencyRepository,private val exchangeRateRepository: ExchangeRateRepository): ScopedViewModel() {

    private val mutableState = MutableLiveData<CurrencyResult>()
    val state: LiveData<CurrencyResult> = mutableState


     /**
      * Copies the option at childPosition into the day at groupPosition, marks it as that day's
      * only selected option, then sums all days. For example, a 10000-point POINTS_ONLY day plus a
      * 120.0 NONE day gives (10000, 0, 120.0). A null option or an unrecognised ratePlanAward
      * leaves the day's values unchanged.
      */
     fun updateRoomRateSelection(list:ArrayList<RoomRateByDay>,groupPosition: Int,childPosition: Int): AwardPaymentSelectCount {

         val roomRateByDay = list[groupPosition]
         val roomRates = roomRateByDay.roomRatesList
         val roomRateByDayBean: RoomRateItem? = roomRates?.get(childPosition)
         if ("NONE" == roomRateByDayBean?.ratePlanAward) {
             val rate = Utils.formatCurrencySymbolAmount(roomRateByDayBean.rateDisplay,roomRateByDayBean.currencyCodeDisplay)
             roomRateByDay.paymentSelectedName = rate
             roomRateByDay.paymentCash = roomRateByDayBean.rateDisplay
             roomRateByDay.paymentPoints = 0
             roomRateByDay.paymentAward = 0
         } else if ("POINTS_ONLY" == roomRateByDayBean?.ratePlanAward) {
             val points = Utils.formatLongNumber(roomRateByDayBean.points.toLong())
             roomRateByDay.paymentSelectedName = points
             roomRateByDay.paymentCash = 0.0
             roomRateByDay.paymentPoints = roomRateByDayBean.points
             roomRateByDay.paymentAward = 0
         } else if ("POINTS_PLUS_CASH" == roomRateByDayBean?.ratePlanAward) {
             val rate =
                 Utils.formatCurrencySymbolAmount(roomRateByDayBean.rateDisplay, roomRateByDayBean.currencyCodeDisplay)
             val points = Utils.formatLongNumber(roomRateByDayBean.points.toLong())
             roomRateByDay.paymentSelectedName = "$points + $rate"
             roomRateByDay.paymentCash =roomRateByDayBean.rateDisplay
             roomRateByDay.paymentPoints = roomRateByDayBean.points
             roomRateByDay.paymentAward = 0
         } else if ("PROMOTIONAL_FREE_NIGHT" == roomRateByDayBean?.ratePlanAward) {
             // A free night carries no cash or points and counts as one award.
             roomRateByDay.paymentSelectedName = appContext.resources.getString(StringIds2.free_night)
             roomRateByDay.paymentCash = 0.0
             roomRateByDay.paymentPoints = 0
             roomRateByDay.paymentAward = 1
         }
         if (roomRates != null) {
             for (i in roomRates.indices) {
                 roomRates[i].selected = i == childPosition
             }
         }
         // Totals span every day in the list, so choices made earlier for other days still count.
         var totalPoints = 0
         var totalAward = 0
         var totalCash = 0.0
         for (itemDay in list) {
             totalPoints += itemDay.paymentPoints
             totalAward += itemDay.paymentAward
             totalCash += itemDay.paymentCash
         }

         return AwardPaymentSelectCount(totalPoints,totalAward,totalCash)

     }

     /**
      * Converts each day's chosen cash from previousCurrencyCode to currencyCode and rebuilds its
      * label, so previousCurrencyCode must be the currency paymentCash is already in. Calling
      * twice with the same pair converts twice. Returns the formatted sum of converted cash. Days
      * whose cash is 0.0, such as points-only days or free nights, are skipped and add nothing.
      */
     fun convertRoomRates(previousCurrencyCode: String, currencyCode: String, list: ArrayList<RoomRateByDay>,isIssueRefresh:Boolean): String {
        var totalCost = 0.0
        val count = list.size
        for (i in 0 until count) {
            // 修改下方的总cost
            if (list[i].paymentCash != 0.0) {
                val converted = exchangeRateRepository.convertCurrency(list[i].paymentCash, previousCurrencyCode, currencyCode)
                list[i].paymentCash = converted
                // 总 cost
                totalCost += converted
                // 更改 名称
                if (list[i].paymentPoints != 0) {
                    list[i].paymentSelectedName =Utils.formatLongNumber(list[i].paymentPoints.toLong()) + " + " +Utils.formatCurrencySymbolAmount(
                        converted,
                        currencyCode)
                } else {
                    list[i].paymentSelectedName =Utils.formatCurrencySymbolAmount(converted, currencyCode)
                }
            }
            // 修改 roomRates下的
            val roomRates = list[i].roomRatesList
            // Every day must have a non-null roomRatesList, or this throws.
            for (j in roomRates!!.indices) {
                // Display values are always rebuilt from each option's own rate and currencyCode,
                // not from the previous display, so repeated switches do not compound.
                // isIssueRefresh restores the original currency instead of converting.
                if(isIssueRefresh) {
                    roomRates[j].currencyCodeDisplay =roomRates[j].currencyCode
                    roomRates[j].rateDisplay = roomRates[j].rate
                } else {
                    roomRates[j].currencyCodeDisplay = currencyCode
                    roomRates[j].rateDisplay =
                        exchangeRateRepository.convertCurrency(roomRates[j].rate, roomRates[j].currencyCode, currencyCode)
                }
            }
        }

        return Utils.formatCurrency(totalCost,currencyCode)
    }



    /**
     * Takes the first tax with a non-empty currencyCode. Failing that, it takes the first option
     * of the first day, and only that option is consulted even if it has no code. If neither
     * exists, the result keeps its initial value.
     */
    fun getCurrencyCode(customPaymentBean: CustomPaymentBean): String {
        var currencyCode = ""
        val taxes = customPaymentBean.taxes
        if (taxes != null) {
            for (taxLineItemDb in taxes) {
                if (isNotNullOrEmpty(taxLineItemDb.currencyCode)) {
                    return taxLineItemDb.currencyCode ?: ""
                }
            }
        }
        val roomRates = customPaymentBean.roomRatesList
        if (roomRates != null) {
            val rateByDay = roomRates.firstOrNull()
            val rbdBeans = rateByDay?.roomRatesList
            val rbdBean = rbdBeans?.firstOrNull()
            currencyCode = rbdBean?.currencyCode ?: ""
        }
        return currencyCode
    }

    fun loadCurrency(baseFragmentV4: BaseFragment){
        scope.launch {
            // The loading dialog is shown before the request. Success and Failure are posted to
            // state, and any other result posts nothing.
            baseFragmentV4.showLoadingDialog()
            val result = currencyRepository.requestCurrencies()
            if (result is ApiResult.Success) {
                mutableState.value = CurrencyResult.Success(result.data)
            } else if (result is ApiResult.Failure) {
                mutableState.value = CurrencyResult.Error(result.error)
            }

        }
    }




}
