package com.Ralmemex.hyt.businesslogic;

import android.text.TextUtils;

import com.Ralmemex.hyt.restservice.model.findhotel.FindHotelReqBody;
import com.Ralmemex.hyt.restservice.model.findhotel.FindHotelResult;
import com.Ralmemex.hyt.restservice.model.roomsandrates.RoomEntity;
import com.Ralmemex.hyt.restservice.model.roomsandrates.RoomRate;
import com.Ralmemex.hyt.restservice.model.roomsandrates.RoomRateFilter;
import com.Ralmemex.hyt.restservice.model.roomsandrates.RoomRateResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.lanrivo.v4.models.custompayment.AwardBookingRequestModel;
import com.lanrivo.v4.models.custompayment.RatePlan;
import com.lanrivo.v4.models.member.CreditCard;
import com.lanrivo.v4.models.member.SupportCard;
import com.lanrivo.v4.models.property.PropertyRoomTypeDomain;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Static checks used before booking, so callers need no null or empty-string handling of their
 * own.
 */
public class BookingUtils {

	/**
	 * True only when the hotel is non-null and its external booking URL is neither null nor empty.
	 */
	public static boolean hasExternalBookingUrl(FindHotelResult hotel) {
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

	/**
	 * The award kinds that are paid with points: the guest needs the points per night times the
	 * nights. A promotional free night is an award but costs no points.
	 */
	public static boolean isPointsAward(String ratePlanAward) {
		return "POINTS_ONLY".equalsIgnoreCase(ratePlanAward)
				|| "POINTS_PLUS_CASH".equalsIgnoreCase(ratePlanAward)
				|| "POINTS_UPGRADE".equalsIgnoreCase(ratePlanAward);
	}

	/**
	 * A confidential rate shows its title in place of the price.
	 */
	public static boolean isEligibleForPlans(boolean confidential, List<RatePlan> ratePlans) {
		return confidential;
	}

	/**
	 * True when a plan of the list has the code (ignoring case) and, if the plan looked for names a
	 * type, that type too.
	 */
	public static boolean containsRatePlan(RatePlan ratePlan, List<RatePlan> ratePlans) {
		if (ratePlan == null || ratePlans == null) {
			return false;
		}
		for (RatePlan plan : ratePlans) {
			if (plan != null && plan.getCode() != null && plan.getCode().equalsIgnoreCase(ratePlan.getCode())
					&& (TextUtils.isEmpty(ratePlan.getType()) || ratePlan.getType().equalsIgnoreCase(plan.getType()))) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Groups the rates by rate plan, in the order they came: one RoomRateFilter per plan (code and
	 * award kind), holding a RoomEntity per room. rateEntities gets every plan, cashRatePlans the
	 * plans not paid with points (the list shown while points are hidden). The lowest shown rate and
	 * points of each plan are its summary.
	 */
	public static void groupRoomRates(boolean isFSSite, List<RoomRate> roomRates, ArrayList<RoomRateFilter> rateEntities,
			ArrayList<RoomRateFilter> cashRatePlans, List<PropertyRoomTypeDomain> roomTypes) {
		Map<String, RoomRateFilter> plans = new LinkedHashMap<>();
		for (RoomRate roomRate : roomRates) {
			RatePlan firstPlan = roomRate.getRatePlans() == null || roomRate.getRatePlans().isEmpty() ? null : roomRate.getRatePlans().get(0);
			String award = TextUtils.isEmpty(roomRate.getRatePlanAward()) ? "NONE" : roomRate.getRatePlanAward();
			String key = (firstPlan == null ? "" : firstPlan.getCode()) + "|" + award;
			RoomRateFilter plan = plans.get(key);
			if (plan == null) {
				plan = new RoomRateFilter();
				plan.setOfferCode(firstPlan == null ? null : (TextUtils.isEmpty(firstPlan.getName()) ? firstPlan.getCode() : firstPlan.getName()));
				plan.setRatePlans(roomRate.getRatePlans());
				plan.setConfirmationNumber(award);
				plan.setAwardBooking(roomRate.getConfidential());
				plan.setRatePlanName(roomRate.getConfidentialTitle());
				plans.put(key, plan);
			}
			plan.getRoomEntityArrayList().add(new RoomEntity(roomRate, roomRate.getRoomTypeCode(), roomRate.getRoomName(),
					roomRate.getAvgRate(), roomRate.getCurrencyCode(), roomRate.getAvgRate(), roomRate.getCurrencyCode()));
			double rate = parseDouble(roomRate.getAvgRate(), -1);
			if (rate > 0 && (plan.getRateCode() == null || rate < parseDouble(plan.getRateCode(), Double.MAX_VALUE))) {
				plan.setRateCode(roomRate.getAvgRate());
				plan.setPropertyCode(roomRate.getCurrencyCode());
			}
			long points = roomRate.getGpPointsRequiredPerNight();
			if (points > 0 && (plan.getPointsRequired() <= 0 || points < plan.getPointsRequired())) {
				plan.setPointsRequired(points);
			}
		}
		for (RoomRateFilter plan : plans.values()) {
			rateEntities.add(plan);
			if (!isPointsAward(plan.getConfirmationNumber())) {
				cashRatePlans.add(plan);
			}
		}
	}

	/**
	 * A special rate was asked for (an offer code, a group or a rate type other than NONE) and no
	 * returned rate has a plan of that code or type: the guest is told that the rate is not
	 * available.
	 */
	public static boolean shouldShowWarnings(FindHotelReqBody request, RoomRateResponse response) {
		if (request == null || response == null) {
			return false;
		}
		List<String> asked = new ArrayList<>();
		if (!TextUtils.isEmpty(request.specialOffer)) asked.add(request.specialOffer);
		if (!TextUtils.isEmpty(request.groupNum)) asked.add(request.groupNum);
		if (!TextUtils.isEmpty(request.rateType) && !"NONE".equalsIgnoreCase(request.rateType)) asked.add(request.rateType);
		if (asked.isEmpty()) {
			return false;
		}
		for (RoomRate roomRate : response.getRoomRates()) {
			if (roomRate.getRatePlans() == null) continue;
			for (RatePlan plan : roomRate.getRatePlans()) {
				for (String code : asked) {
					if (code.equalsIgnoreCase(plan.getCode()) || code.equalsIgnoreCase(plan.getType())) {
						return false;
					}
				}
			}
		}
		return true;
	}

	/**
	 * The request for one room's rate: the search (without its location) with the room type and
	 * rate plans of the room's rate.
	 */
	public static JsonObject toJsonBody(FindHotelReqBody request, RoomEntity roomEntity) {
		JsonObject body = (JsonObject) new GsonBuilder().excludeFieldsWithoutExposeAnnotation().disableHtmlEscaping()
				.create().toJsonTree(request);
		body.remove("location");
		RoomRate roomRate = roomEntity.getRoomRate();
		body.addProperty("room_type_code", roomRate.getRoomTypeCode());
		body.add("rate_plans", new Gson().toJsonTree(roomRate.getRatePlans()));
		body.addProperty("rate_identifier", roomRate.getRateIdentifier());
		return body;
	}

	/**
	 * The request for the ways to pay one room with points, free nights and cash.
	 */
	public static AwardBookingRequestModel toCustomPaymentRequest(FindHotelReqBody request, RoomEntity roomEntity) {
		Gson gson = new Gson();
		RoomRate roomRate = roomEntity.getRoomRate();
		return new AwardBookingRequestModel(request.checkinDate, request.checkoutDate, request.numRooms, request.numAdults,
				gson.toJsonTree(request.childrenAges), request.ada, request.rateType, request.specialOffer, request.groupNum,
				request.showGpPoints, roomRate.getRoomTypeCode(), roomRate.getRatePlans() == null ? null : gson.toJsonTree(roomRate.getRatePlans()));
	}

	/**
	 * How much less a night of the reserved room costs now than when it was booked (both in the
	 * shown currency); 0 or less when it does not cost less.
	 */
	public static double getDiscountAmount(RoomEntity roomEntity) {
		return parseDouble(roomEntity.getAvgRateBefore(), 0) - parseDouble(roomEntity.getAvgRate(), 0);
	}

	public static Date getYesterday() {
		return dayFromToday(-1);
	}

	public static Date getToday() {
		return dayFromToday(0);
	}

	public static Date getTomorrow() {
		return dayFromToday(1);
	}

	/**
	 * Compares the calendar days of two dates (device time zone): negative when the first is the
	 * earlier day, 0 for the same day or a missing date, positive when it is later.
	 */
	public static int compareDatesIgnoringTime(Date first, Date second) {
		if (first == null || second == null) {
			return 0;
		}
		return startOfDay(first).compareTo(startOfDay(second));
	}

	/**
	 * The cards whose expiration month (year-month text) is this month or later; a card whose date
	 * cannot be read is kept.
	 */
	public static ArrayList<CreditCard> filterUnexpiredCards(List<CreditCard> cards) {
		ArrayList<CreditCard> result = new ArrayList<>();
		Calendar now = Calendar.getInstance();
		int current = now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1;
		for (CreditCard card : cards) {
			int expiry = yearMonth(card.getExpirationDate());
			if (expiry < 0 || expiry >= current) {
				result.add(card);
			}
		}
		return result;
	}

	/**
	 * The cards of a type that the hotel accepts; with no accepted list (not loaded) all stay.
	 */
	public static ArrayList<CreditCard> filterAcceptedCards(List<CreditCard> cards, List<SupportCard> acceptedCards) {
		if (cards == null) {
			return null;
		}
		ArrayList<CreditCard> result = new ArrayList<>();
		for (CreditCard card : cards) {
			if (acceptedCards == null) {
				result.add(card);
				continue;
			}
			for (SupportCard accepted : acceptedCards) {
				if (accepted.getCardCode().equalsIgnoreCase(card.getType())) {
					result.add(card);
					break;
				}
			}
		}
		return result;
	}

	private static Date dayFromToday(int days) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DATE, days);
		return startOfDay(calendar.getTime());
	}

	private static Date startOfDay(Date date) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTime();
	}

	/**
	 * "2027-05" or "2027-5" (year-month) as year * 12 + month; -1 when it cannot be read.
	 */
	private static int yearMonth(String text) {
		if (text == null) return -1;
		String[] parts = text.trim().split("-");
		if (parts.length < 2) return -1;
		try {
			int year = Integer.parseInt(parts[0]);
			if (year < 100) year += 2000;
			return year * 12 + Integer.parseInt(parts[1]);
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	private static double parseDouble(String text, double defaultValue) {
		if (TextUtils.isEmpty(text)) return defaultValue;
		try {
			return Double.parseDouble(text);
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}
}
