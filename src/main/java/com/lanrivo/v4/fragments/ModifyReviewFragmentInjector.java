/*
 * Injects seven dependencies into a ModifyReviewFragmentV4, each by its own static setter that
 * writes a field of the same name. They cover currency, exchange-rate and reservation data
 * sources, a currency error handler, a Gson, reservation actions and confirmation analytics. The
 * setters share nothing and can be called in any order, and each replaces its field's previous
 * value and accepts null unchecked.
 */
package com.lanrivo.v4.fragments;

import com.Ralmemex.hyt.businesslogic.ReservationActions;
import com.Ralmemex.hyt.repository.CurrencyErrorHandler;
import com.Ralmemex.hyt.repository.CurrencyRepository;
import com.Ralmemex.hyt.repository.ExchangeRateRepository;
import com.Ralmemex.hyt.repository.ReservationsRepository;
import com.google.gson.Gson;
import com.lanrivo.v4.analytics.ModifyConfirmationAnalytics;

public final class ModifyReviewFragmentInjector {
    /**
     * The error handler is injected separately from CurrencyRepository, and neither setter assumes
     * the other has run.
     */
    public static void injectCurrencyErrorHandler(ModifyReviewFragmentV4 instance, CurrencyErrorHandler currencyErrorHandler) {
        instance.currencyErrorHandler = currencyErrorHandler;
    }

    public static void injectCurrencyRepository(ModifyReviewFragmentV4 instance, CurrencyRepository currencyRepository) {
        instance.currencyRepository = currencyRepository;
    }

    public static void injectExchangeRateRepository(ModifyReviewFragmentV4 instance, ExchangeRateRepository exchangeRateRepository) {
        instance.exchangeRateRepository = exchangeRateRepository;
    }

    public static void injectGson(ModifyReviewFragmentV4 instance, Gson gson) {
        instance.gson = gson;
    }

    public static void injectModifyConfirmationAnalytics(ModifyReviewFragmentV4 instance, ModifyConfirmationAnalytics modifyConfirmationAnalytics) {
        instance.modifyConfirmationAnalytics = modifyConfirmationAnalytics;
    }

    /**
     * ReservationActions goes into reservationActions here, whereas HomeFragmentInjector stores
     * the same type in reservationUtils.
     */
    public static void injectReservationActions(ModifyReviewFragmentV4 instance, ReservationActions reservationActions) {
        instance.reservationActions = reservationActions;
    }

    public static void injectReservationsRepository(ModifyReviewFragmentV4 instance, ReservationsRepository reservationsRepository) {
        instance.reservationsRepository = reservationsRepository;
    }
}
