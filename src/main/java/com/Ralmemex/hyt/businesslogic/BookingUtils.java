package com.Ralmemex.hyt.businesslogic;

import android.text.TextUtils;

import com.Ralmemex.hyt.restservice.model.findhotel.FindHotelResult2;

/**
 * Static checks used before booking, so callers need no null or empty-string handling of their
 * own.
 */
public class BookingUtils {

	/**
	 * True only when the hotel is non-null and its external booking URL is neither null nor empty.
	 */
	public static boolean hasExternalBookingUrl(FindHotelResult2 hotel) {
		if (hotel != null && !TextUtils.isEmpty(hotel.externalBookingUrl)) {
			return true;
		}
		return false;
	}

	/**
	 * True for any non-null, non-empty string, including whitespace-only ones.
	 */
	public static boolean isNotEmpty(String url) {
		if (!TextUtils.isEmpty(url)) {
			return true;
		}
		return false;
	}
}
