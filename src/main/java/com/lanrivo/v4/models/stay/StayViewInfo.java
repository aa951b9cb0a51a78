/*
 * Wraps one reservation item for a stay view. The constructor keeps the raw item and, when it is
 * non-null, populateFields caches its reservation, property, status and customer parts along with
 * formatted dates and times, the brand, and the current, in-house and expired flags. Getters then
 * answer from those caches, from the raw item, or by comparing status strings case-insensitively.
 * Built from a null item, every field that populateFields sets stays null or false, so only
 * getters that check for null can be called. The mobile-key timestamp, key status and key-used
 * flag change only through their own setters.
 */
package com.lanrivo.v4.models.stay;

import android.text.TextUtils;

import com.Ralmemex.hyt.repository.ReservationsRepository;
import com.Ralmemex.hyt.utils.FormatUtils;
import com.lanrivo.v4.models.property.BrandType;
import com.lanrivo.v4.models.property.MobileKeyLockVendor;
import com.lanrivo.v4.models.reservation.Action;
import com.lanrivo.v4.models.reservation.CustomerInfo;
import com.lanrivo.v4.models.reservation.PropertyInfo;
import com.lanrivo.v4.models.reservation.ReservationInfo;
import com.lanrivo.v4.models.reservation.ReservationV4Item;
import com.lanrivo.v4.models.reservation.StatusInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.joda.time.Duration;

public class StayViewInfo implements Serializable {
    transient ReservationsRepository reservationsRepository;

    private ReservationV4Item newReservationInfo;

    private CustomerInfo customerInfo;
    private StatusInfo statusInfo;
    private ReservationInfo reservation;
    private PropertyInfo property;
    private BrandType brandType;

    private String guestFirstName;
    private String phoneNumber;
    private String checkInDate;
    private String departureTime;
    private String checkOutDate;
    private String checkInTime;
    private String checkOutTime;
    private String heroImgUrl;
    private boolean isCurrent;
    private boolean isInHouse;
    private boolean isExpired;
    private String stayTitle;
    private long mobilekeyCreateTimestamp = 0;
    private boolean isKeyUsed = false;
    private int keyStatus = 1;

    public boolean isDirtyDataForChaseOffer = false;

    /**
     * Storing the item before the null check lets the raw-item getters return an empty list or
     * null instead of failing when the item is null.
     */
    public StayViewInfo(ReservationV4Item reservationV4Item) {
        newReservationInfo = reservationV4Item;
        if (reservationV4Item == null)
            return;
        populateFields(reservationV4Item);
    }

    /**
     * Needs non-null reservation info, property info, customer info and additional info with a
     * departure time, because each is dereferenced without a check. The order of assignment
     * matters: reservation must be set before statusInfo is read from it, and statusInfo before
     * isCheckedInStatus runs for isInHouse, or isInHouse would be false.
     */
    private void populateFields(ReservationV4Item response) {
        this.reservation = response.getReservationInfo();
        this.property = response.getPropertyInfo();
        this.statusInfo = reservation.getStatusInfo();
        this.customerInfo = response.getCustomerInfo();
        this.stayTitle = property.getNamePartial();
        // This stays null when the property has no location; the formatters then receive a null
        // zone, and propertyTimeZone is left null too.
        String timeZone = null;
        if (property.getLocation() != null) {
            timeZone = property.getLocation().getTimezone();
            this.propertyTimeZone = property.getLocation().getTimezone();
        }
        String checkIn = reservation.getCheckinDate();
        String checkOut = reservation.getCheckoutDate();

        this.checkInDate = FormatUtils.formatMonthDayYear(checkIn, timeZone);
        this.checkInTime = property.getCheckinTime();
        this.checkOutDate = FormatUtils.formatMonthDayYear(checkOut, timeZone);
        this.checkOutTime = property.getCheckoutTime();
        // isCurrent is set only here, so it reflects the dates as judged at construction and is
        // never recomputed.
        this.isCurrent = FormatUtils.isDateInRange(checkIn, checkOut, timeZone);
        if (customerInfo.getGuestInfo() != null) {
            this.guestFirstName = customerInfo.getGuestInfo().getFirstName();
        }
        if (property.getContactsInfo() != null) {
            this.phoneNumber = property.getContactsInfo().getPhoneNumber();
        }

        this.heroImgUrl = property.getImageUrl();

        if (property.getBrand() != null) {
            this.brandType = property.getBrand().getType();
        }
        // In-house needs both a checked-in style PMS status (PENDING_CHECKOUT included) and an
        // assigned room number; a null room info short-circuits to false before the room number is
        // read.
        this.isInHouse = isCheckedInStatus() && reservation.getRoomInfo() != null && reservation.getRoomInfo().getRoomNumber() != null;
        this.isExpired = FormatUtils.isPastDate(reservation.getCheckoutDate(), property.getLocation() != null ? property.getLocation().getTimezone() : null);
        // An empty departure time or "00:00" falls back to the property's check-out time.
        // Otherwise the checkout date and the time are joined with a space, as in "<checkout date>
        // 14:30", and formatted with the property zone.
        if (reservation.getAdditional().getDepartureTime().isEmpty() || reservation.getAdditional().getDepartureTime().equals("00:00")) {
            this.departureTime = this.checkOutTime;
        } else {
            this.departureTime = FormatUtils.formatTime12h(reservation.getCheckoutDate() +
                    " " + reservation.getAdditional().getDepartureTime(), timeZone);
        }
    }

    public String getLocationName() {
        return this.property.getLocation().getPostalCode();
    }

    /**
     * Collects the names of the change actions in order, skipping null actions and empty names and
     * keeping duplicates. A null item gives an empty list, but a non-null item must return a
     * non-null action list for the loop.
     */
    public List<String> getActionNames() {
        List<String> actionNames = new ArrayList<>();
        if (this.newReservationInfo != null) {
            for (Action action : this.newReservationInfo.getReservationChangeActions()) {
                if (action != null && !TextUtils.isEmpty(action.getName())) {
                    actionNames.add(action.getName());
                }
            }
        }
        return actionNames;
    }

    /**
     * Returns the raw check-in date. The fallback field holds the formatted date, but it is set
     * only right after reservation, so it is null whenever reservation is.
     */
    public String getReservationCheckIn() {
        if (this.reservation != null) {
            return this.reservation.getCheckinDate();
        }
        return this.checkInDate;
    }

    /**
     * Uses the same pattern as getReservationCheckIn, for the check-out date.
     */
    public String getReservationCheckOut() {
        if (this.reservation != null) {
            return this.reservation.getCheckoutDate();
        }
        return this.checkOutDate;
    }

    /**
     * This getter has no null check, so it needs an object built from a non-null item.
     */
    public String getReservationId() {
        return this.reservation.getConfirmationNumber();
    }

    /**
     * Returns the reservation name id, the same value as getReservationNameId, or null without a
     * reservation.
     */
    public String getReservationRateCode() {
        if (this.reservation != null) {
            return this.reservation.getReservationNameId();
        }
        return null;
    }

    public String getReservationNameId() {
        return this.reservation != null ? this.reservation.getReservationNameId() : null;
    }

    public ReservationInfo getReservationInfo() {
        return reservation;
    }

    public ReservationV4Item getReservationV4Item() {
        return newReservationInfo;
    }

    public String getRoomNumber() {
        return this.reservation.getRoomInfo().getRoomNumber();
    }

    public String getStatusName() {
        String cicoStatus = statusInfo.getCicoStatus();
        String pmsStatus = statusInfo.getPmsStatus();

        // Falls back to the PMS status when the check-in/out status is missing or unknown
        boolean isCicoStatusValid = (cicoStatus != null && !"UNKNOWN".equalsIgnoreCase(cicoStatus));
        // For example, a check-in/out status of "Unknown" (matched ignoring case) with a PMS
        // status of "DUE_IN" gives "DUE_IN". If both are null the result is null, which
        // isStatusUnknown treats as unknown.
        String status = isCicoStatusValid ? cicoStatus : pmsStatus;
        return status;
    }

    /**
     * Scans the primary actions, not the change or stay actions, for an action named ADD_ON,
     * ignoring case; an empty or null list gives false.
     */
    public boolean hasAddOn() {
        List<Action> actionList = getReservationActions();
        if (actionList != null)
            for (Action action : actionList) {
                if (action != null && "ADD_ON".equalsIgnoreCase(action.getName())) {
                    return true;
                }
            }
        return false;
    }

    /**
     * Runs the same scan as hasAddOn, looking for UPGRADE.
     */
    public boolean hasUpgrade() {
        List<Action> actionList = getReservationActions();
        if (actionList != null) {
            for (Action action : actionList) {
                if (action != null && "UPGRADE".equalsIgnoreCase(action.getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Checks the effective status from getStatusName, so a known check-in/out status takes
     * precedence over the PMS status.
     */
    public boolean isCheckedOut() {
        return "CHECKED_OUT".equalsIgnoreCase(getStatusName()) || "CHECKOUT_COMPLETE".equalsIgnoreCase(getStatusName());
    }

    public boolean isCurrent() {
        return this.isCurrent;
    }

    public boolean isDueIn() {
        return "DUE_IN".equalsIgnoreCase(getStatusName());
    }

    /**
     * Stricter than isCheckedInStatus: it also needs a reservation and an assigned room number,
     * and it rejects PENDING_CHECKOUT. Room info must be non-null, because it is dereferenced
     * without a check.
     */
    public boolean isCheckedIn() {
        if (statusInfo == null)
            return false;
        if (reservation == null)
            return false;
        if (reservation.getRoomInfo().getRoomNumber() == null)
            return false;

        return "CHECKIN_COMPLETE".equalsIgnoreCase(statusInfo.getPmsStatus()) ||
                "CHECKED_IN".equalsIgnoreCase(statusInfo.getPmsStatus()) || "DUE_OUT".equalsIgnoreCase(statusInfo.getPmsStatus());
    }

    public boolean isExpired() {
        return this.isExpired;
    }

    public boolean isCheckInToday() {
        return FormatUtils.isSameDay(reservation.getCheckinDate(), property.getLocation().getTimezone());
    }

    public boolean isInHouse() {
        return this.isInHouse;
    }

    /**
     * Reads only the PMS status and ignores the check-in/out status.
     */
    public boolean isCheckedInStatus() {
        if (statusInfo == null)
            return false;

        return "CHECKIN_COMPLETE".equalsIgnoreCase(statusInfo.getPmsStatus()) ||
                "CHECKED_IN".equalsIgnoreCase(statusInfo.getPmsStatus()) ||
                "DUE_OUT".equalsIgnoreCase(statusInfo.getPmsStatus()) ||
                "PENDING_CHECKOUT".equalsIgnoreCase(statusInfo.getPmsStatus());
    }

    /**
     * True only when customer info exists, the loyalty number is null or empty, and the PMS status
     * is one of the listed values, ignoring case. Short-circuiting means statusInfo is read only
     * after the first two checks pass.
     */
    public boolean needsGuestContact() {
        return customerInfo != null &&
                TextUtils.isEmpty(customerInfo.getLoyaltyNumber()) &&
                ("DUE_IN".equalsIgnoreCase(statusInfo.getPmsStatus()) ||
                        "Future stay".equalsIgnoreCase(statusInfo.getPmsStatus()) || "UNKNOWN".equalsIgnoreCase(statusInfo.getPmsStatus()) ||
                        "RESERVED".equalsIgnoreCase(statusInfo.getPmsStatus()) || "CHECKED_IN".equalsIgnoreCase(statusInfo.getPmsStatus()) ||
                        "IN HOUSE".equalsIgnoreCase(statusInfo.getPmsStatus()) || "DUE_OUT".equalsIgnoreCase(statusInfo.getPmsStatus()));
    }

    /**
     * Works on the effective status, so a check-in/out "UNKNOWN" first falls through to the PMS
     * status; a null or empty result also counts as unknown.
     */
    public boolean isStatusUnknown() {
        return "UNKNOWN".equalsIgnoreCase(getStatusName()) || TextUtils.isEmpty(getStatusName());
    }

    public boolean isWithinSevenDays() {
        // Seven standard days converted to hours: 7 × 24 = 168. Like isWithin24Hours, this needs
        // the property location.
        int hours = Duration.standardDays(7).toStandardHours().getHours();
        return FormatUtils.isWithinHours(reservation.getCheckinDate(), property.getLocation().getTimezone(), hours);
    }

    public boolean isWithin24Hours() {
        int hours = 24;
        return FormatUtils.isWithinHours(reservation.getCheckinDate(), property.getLocation().getTimezone(), hours);
    }

    public void setMobilekeyCreateTimestamp(long mobilekeyCreateTimestamp) {
        this.mobilekeyCreateTimestamp = mobilekeyCreateTimestamp;
    }

    public PropertyInfo getProperty() {
        return this.property;
    }

    public BrandType getBrandType() {
        return this.brandType;
    }

    public void setKeyStatus(int keyStatus) {
        this.keyStatus = keyStatus;
    }

    public String getCheckInDate() {
        return this.checkInDate;
    }

    public void markKeyUsed() {
        this.isKeyUsed = true;
    }

    public String getCheckInTime() {
        return this.checkInTime;
    }

    public String getCheckOutDate() {
        return this.checkOutDate;
    }

    public String getCheckOutTime() {
        return this.checkOutTime;
    }

    /**
     * Returns the raw check-in/out status with no PMS fallback, unlike getStatusName.
     */
    public String getStatusCode() {
        return this.reservation.getStatusInfo().getCicoStatus();
    }

    /**
     * Reads customer info from the raw item on each call, not the field cached by populateFields;
     * returns null when the item is null.
     */
    public CustomerInfo getCustomerInfo() {
        if (this.newReservationInfo != null) {
            return this.newReservationInfo.getCustomerInfo();
        }
        return null;
    }

    public String getDepartureTime() {
        return departureTime;
    }

    /**
     * Returns the stay actions from the raw item, or a new empty list when the item is null. These
     * differ from the primary actions used by hasAddOn and hasUpgrade.
     */
    public List<Action> getActionList() {
        if (this.newReservationInfo != null) {
            return this.newReservationInfo.getStayActions();
        }
        return new ArrayList<>();

    }

    public String getDefaultPasscode() {
        return "123456";
    }

    public long getMobilekeyCreateTimestamp() {
        return mobilekeyCreateTimestamp;
    }

    /**
     * False when the lock vendor is null or Unknown. Call this before getLockVendorName, which
     * calls name() on the vendor and fails on null.
     */
    public boolean hasMobileKeyVendor() {
        if (property.getMobileKeyInfo().getLockVendor() == null)
            return false;

        return !property.getMobileKeyInfo().getLockVendor().equals(MobileKeyLockVendor.Unknown);
    }

    public int getKeyStatus() {
        return keyStatus;
    }

    public String getLockVendorName() {
        return this.property.getMobileKeyInfo().getLockVendor().name();
    }

    /**
     * Returns the create-key wait period in seconds from the mobile key info.
     */
    public int getLockVendorCode() {
        return this.property.getMobileKeyInfo().getCreateKeyWaitPeriodSeconds();
    }

    public String getStatusDescription() {
        return this.reservation.getStatusInfo().getPmsStatus();
    }

    public String getPhoneNumber() {
        return this.phoneNumber;

    }

    /**
     * Returns the primary actions from the raw item, or a new empty list when the item is null.
     */
    public List<Action> getReservationActions() {
        if (this.newReservationInfo != null) {
            return this.newReservationInfo.getPrimaryActions();
        }
        return new ArrayList<>();
    }

    public String getPropertyFullName() {
        return this.property.getLocation().getAddressLine1() + " "
                + (TextUtils.isEmpty(this.property.getLocation().getAddressLine2()) ? "" : this.property.getLocation().getAddressLine2());
    }

    public String getPropertyAddress() {
        return this.property.getLocation().getCity();
    }

    public String getPropertyHeroImageUrl() {
        return this.property.getImageUrl();
    }

    public String getPropertyDisplayName() {
        return property.getNameFull();
    }

    public String getPropertyContactInfo() {
        return property.getSpiritCode();
    }

    public String getPropertyCountry() {
        return this.property.getLocation().getStateProvince();
    }

    /**
     * Set in populateFields only when the property has a location; null otherwise.
     */
    private String propertyTimeZone;

    public String getPropertyTimeZone() {
        return this.propertyTimeZone;
    }

    public Map<String, List<String>> getCustomFields() {
        return null;
    }
}
