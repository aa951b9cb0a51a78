/*
 * Reservation and stay actions for the UI. It builds calendar and share intents, opens check-out
 * or explains why it can't, shows the right dialog for a booking error, and checks which change
 * actions a reservation or stay offers. The injected ServiceFactory is used only to refresh My
 * Stays after a failed reservation retrieval. App-wide state comes from HyattBaseApplication,
 * SessionCache and CardStorage, and dialogs and formatting go through FormatUtils. Several methods
 * answer null, an empty string or false for null input instead of throwing.
 */
package com.Ralmemex.hyt.businesslogic;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.Ralmemex.resources.HyattBaseApplication;
import com.Ralmemex.resources.StringIds2;
import com.Ralmemex.hyt.appstate.SessionCache;
import com.Ralmemex.hyt.restservice.HyattError;
import com.Ralmemex.hyt.restservice.model.MyAccountInfo;
import com.Ralmemex.hyt.restservice.model.cico.CheckOutFields;
import com.Ralmemex.hyt.utils.CardStorage;
import com.Ralmemex.hyt.utils.FileUtils;
import com.Ralmemex.hyt.utils.FormatUtils;
import com.Ralmemex.hyt.utils.MyStaysUtils;
import com.Ralmemex.hyt.utils.ServiceFactory;
import com.lanrivo.v4.activities.CICOCheckOutActivityV4;
import com.lanrivo.v4.models.property.PropertyDetailV4;
import com.lanrivo.v4.models.property.PropertyLocation;
import com.lanrivo.v4.models.reservation.Action;
import com.lanrivo.v4.models.reservation.PropertyInfo;
import com.lanrivo.v4.models.reservation.ReservationV4Item;
import com.lanrivo.v4.models.stay.StayViewInfo;
import com.lanrivo.v4.widgets.HytDialog;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ReservationActions {
	/**
	 * Passed to MyStaysUtils.refreshMyStays in the RESERVATION_RETRIEVAL_FAILED branch of
	 * showBookingError.
	 */
	private ServiceFactory session;
	
	public ReservationActions( @NonNull ServiceFactory session) {
		this.session = session;		
	}
			
    /**
     * The confirm and alert helpers differ only in the fifth argument, true here and false there.
     * Both pass an empty first string, so their "title" ends up where showBookingError's direct
     * calls put the message.
     */
    private void showConfirmDialog(Context context, String title, String buttonString, DialogInterface.OnClickListener onClickListener) {
        FormatUtils.showDialogWithOptions(context, "", title, buttonString, true, false, null, onClickListener);
    }

    private void showAlertDialog(Context context, String title, String buttonString, DialogInterface.OnClickListener onClickListener) {
        FormatUtils.showDialogWithOptions(context, "", title, buttonString, false, false, null, onClickListener);
    }
	    	    	    
    /**
     * location must be non-null. Its six parts are joined in order: two address lines, city, state
     * or province, postal code, country.
     */
    private static String formatAddress(PropertyLocation location) {
        return FormatUtils.joinAddressLines(location.getAddressLine1(), location.getAddressLine2(), location.getCity(),
                location.getStateProvince(), location.getPostalCode(), location.getCountry());
    }

    /**
     * Returns "" when there is no property or no title. Otherwise it builds six lines joined by
     * newlines: title, propertyInfo, full name, addressInfo, formatted address, and contact info,
     * with no trailing newline. getGeneralInfo must return non-null.
     */
    private String buildShareText(PropertyDetailV4 shareReservation, String titleString, String propertyInfo, String addressInfo) {
        if (shareReservation == null || TextUtils.isEmpty(titleString)) {
            return "";
        }

        StringBuilder sb = new StringBuilder(titleString).append("\n")
                .append(propertyInfo).append("\n")
                .append(shareReservation.getGeneralInfo().getFullName()).append("\n")
                .append(addressInfo).append("\n")
                .append(formatAddress(shareReservation.getGeneralInfo().getLocation())).append("\n")
                .append(shareReservation.getGeneralInfo().getContactInfo());

        return sb.toString();
    }
	
	 /**
	  * Returns false for a null reservation. Matching is case-insensitive and stops at the first
	  * "MODIFY". getReservationChangeActions must not return null.
	  */
	 public static boolean hasModifyAction(ReservationV4Item reservation) {

        if (reservation != null) {
            for (com.lanrivo.v4.models.reservation.Action action : reservation.getReservationChangeActions()) {
                if ("MODIFY".equalsIgnoreCase(action.getName())) {
                    return true;
                }
            }
        }
        return false;
	}
	
	public Intent createCalendarIntent(ReservationV4Item reservation, String title) {
        if (reservation != null) {

            try {
                // Both dates have their hour set to 2 before being turned into milliseconds. Any
                // failure is printed and yields null, for example a date that parses to null and
                // then throws at setHours.
                Date checkInDate = FormatUtils.parseIsoDateNullable(reservation.getReservationInfo().getCheckinDate());
                checkInDate.setHours(2);

                Date checkOutDate = FormatUtils.parseIsoDateNullable(reservation.getReservationInfo().getCheckoutDate());
                checkOutDate.setHours(2);

                Intent intent = new Intent(Intent.ACTION_INSERT);
                intent.setData(CalendarContract.Events.CONTENT_URI);
                intent.putExtra(CalendarContract.EXTRA_EVENT_ALL_DAY, true);
                intent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, checkInDate.getTime());
                intent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, checkOutDate.getTime());
                // title is a format string whose first placeholder receives the property's full
                // name.
                intent.putExtra(CalendarContract.Events.TITLE, String.format(title, reservation.getPropertyInfo().getNameFull()));
                intent.putExtra(CalendarContract.Events.EVENT_LOCATION, reservation.getPropertyInfo().getLocation().getAddressLine1());

                return intent;
            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
        return null;
    }

	/**
	 * Read errors from CardStorage are swallowed and treated as having no settings. Names match
	 * case-insensitively, so if two keys differ only by case, HashMap iteration order decides
	 * which value wins. A missing setting returns "".
	 */
	public String getSettingValue(String settingName) {
		HashMap<String, String> settingMap = null;
		try {
			settingMap = CardStorage.readAll(HyattBaseApplication.getAppContext());
		} catch (Exception e) {
		}

		if (settingMap != null) {

			for (Map.Entry<String, String> setting : settingMap.entrySet()) {
				String name = setting.getKey();
				String value = setting.getValue();

				if (name.equalsIgnoreCase(settingName)) {
					return value;
				}
			}
		}
		return "";
    }
	
	public Intent createShareIntent(PropertyDetailV4 shareReservation, String title, String propertyInfo, String addressInfo, String titleString, ImageView propertyImage) {
        if (shareReservation == null) {
        	return null;
        }
        // titleString is a template filled with the property's full name before it becomes the
        // first line of the share text.
        String titleStringFormat = String.format(titleString, shareReservation.getGeneralInfo().getFullName());
        
        String shareText = buildShareText(shareReservation, titleStringFormat, propertyInfo, addressInfo);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_TEXT, shareText);
        
        
        // The property image is saved under the app files directory as hotelPic/<spiritCode>.png.
        // If that gives no URI, the default image is tried, and a stream is attached only when one
        // of the two produced a URI.
        Uri imageUri = FileUtils.saveImageToFile(HyattBaseApplication.getAppContext(), propertyImage,
                 HyattBaseApplication.getAppContext().getFilesDir() + "/hotelPic/", shareReservation.getGeneralInfo().getSpiritCode() + ".png");
        if (imageUri == null) {
            imageUri = FileUtils.getDefaultImageUri(HyattBaseApplication.getAppContext());
        }

        if (imageUri != null) {
            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
        }
        intent.setType("text/plain");

        // The chooser title is title formatted with the property's full name.
        return Intent.createChooser(intent, String.format(title, shareReservation.getGeneralInfo().getFullName()));
    }
	
	/**
	 * stayViewInfo must be non-null. Nothing happens when the stay has no property or the
	 * check-out fields have no etd.
	 */
	public void startCheckOut(CheckOutFields checkOutFields, Context context, StayViewInfo stayViewInfo) {
        PropertyInfo propertyInfo = stayViewInfo.getProperty();

        if (propertyInfo != null && checkOutFields.etd != null) {

            String propertyTimeZone = null;
            if (propertyInfo.getLocation() != null) {
                propertyTimeZone = propertyInfo.getLocation().getTimezone();
            }


            String latestCheckOutTime = checkOutFields.etd.latestCheckoutTime;

            // A string comparison, ignoring case, against the current time of day in the
            // property's time zone; the zone is null when there is no location. Only a strictly
            // later latest check-out opens the screen. With matching "HH:mm" strings, "11:00"
            // against "10:30" opens it, and "10:30" against "10:30" shows the failure dialog.
            if (latestCheckOutTime != null &&
                    latestCheckOutTime.compareToIgnoreCase(FormatUtils.formatTimeOfDay(propertyTimeZone)) > 0) {
                Intent intent = new Intent(context, CICOCheckOutActivityV4.class);

                Bundle bundle = new Bundle();
                bundle.putSerializable("KEY_CHECK_OUT_FIELDS", checkOutFields);
                bundle.putSerializable("stayViewInfo", stayViewInfo);
                intent.putExtras(bundle);

                context.startActivity(intent);

            } else {

                // The dialog only explains the failure. Its single button just dismisses it.
                HytDialog hytDialog = new HytDialog(context, context.getString(StringIds2.check_out_failed_title), context.getString(StringIds2.check_out_failed_tip), context.getString(StringIds2.dialog_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, null, null);

                hytDialog.show();
            }
        }
    }
	
	/**
	 * errorCode serves as both the dispatch key and the default title. A null error leaves empty
	 * strings, which ends in the generic message with a confirm dialog.
	 */
	public void showBookingError(Activity context, HyattError error, DialogInterface.OnClickListener onClickListener) {
        String titleString, button1String, message2;
        String message1 = "";
        String message = null;

        boolean canSubmit = false;

        if (error != null) {

            titleString = error.errorCode;
            message1 = error.message;
            message2 = error.detailMessage;

            button1String = error.buttonText;
            canSubmit = error.canSubmit;

            // A 500 status clears the title and both messages. For example, a 500 with code
            // "HOTEL_SOLD_OUT" still skips every branch and falls to the generic message in a
            // confirm dialog.
            if (error.statusCode == 500) {
                message1 = message2 = titleString = null;
            }
        } else {
            titleString = "";
            message2 = "";
            button1String = "";
        }

        if (!TextUtils.isEmpty(titleString)) {
            // Only this branch sets a dialog title and a second "view rates" button. The button's
            // handling is left to onClickListener.
            if ("ROOM_RATE_CHANGED".equalsIgnoreCase(titleString)) {
                String button2String = context.getString(StringIds2.view_rates);
                String title = context.getString(StringIds2.upgrade_failed_title);
                message = context.getString(StringIds2.room_rate_not_available_msg);
                FormatUtils.showDialogWithOptions(context, title, message, button1String, canSubmit,
                        false, button2String, onClickListener);
            } else if ("ROOM_TYPE_SOLD_OUT".equalsIgnoreCase(titleString)) {
                message = context.getString(StringIds2.room_type_sold_out_msg);
                showAlertDialog(context, message, button1String, onClickListener);
            } else if ("HOTEL_SOLD_OUT".equalsIgnoreCase(titleString)) {
                message = context.getString(StringIds2.hotel_sold_out_msg);
                showAlertDialog(context, message, button1String, onClickListener);
            } else if ("CREDIT_CARD_FAILED".equalsIgnoreCase(titleString)) {
                message = context.getString(StringIds2.credit_card_failed_msg);
                showAlertDialog(context, message, button1String, onClickListener);
            } else if ("RESERVATION_RETRIEVAL_FAILED".equalsIgnoreCase(titleString)) {
                // My Stays is refreshed before a "confirmed" dialog shows the server's message.
                // The server message is used because the booking may have gone through even though
                // retrieving it failed.
                MyStaysUtils.refreshMyStays(session);
                titleString = context.getString(StringIds2.confirmed);
                message = message1;

                FormatUtils.showDialogWithOptions(context, titleString, message, button1String, canSubmit,
                        false, null, onClickListener);
            } else if (TextUtils.isEmpty(message1) && TextUtils.isEmpty(message2)) {
                message = context.getString(StringIds2.book_error_general_msg);
                showConfirmDialog(context, message, button1String, onClickListener);
            } else {
                // message1 is preferred, and message2 is used only when message1 is empty.
                if (!TextUtils.isEmpty(message1) ) {
                    message = message1;
                } else if (!TextUtils.isEmpty(message2)) {
                    message = message2;
                }

                // A submittable BOOKER_ERROR gets a confirm dialog. Any other code gets an alert.
                if ("BOOKER_ERROR".equalsIgnoreCase(titleString) && canSubmit) {
                    showConfirmDialog(context, message, button1String, onClickListener);
                } else {
                    showAlertDialog(context, message, button1String, onClickListener);
                }
            }


        } else if (!TextUtils.isEmpty(message1)) {
            showAlertDialog(context, message1, button1String, onClickListener);
        } else if (!TextUtils.isEmpty(message2)) {
            showAlertDialog(context, message2, button1String, onClickListener);
        } else {
            message = context.getString(StringIds2.book_error_general_msg);
            showConfirmDialog(context, message, button1String, onClickListener);
        }
    }
	
    public boolean isEmfpBrand(String hotelBrand) {
        return "EMFP".equalsIgnoreCase(hotelBrand);
    }

    public boolean isHycmBrand(String hotelBrand) {
        return "HYCM".equalsIgnoreCase(hotelBrand);
    }

    /**
     * Requires a logged-in session and a "MODIFY" action, and scans all actions. The reservation's
     * loyalty number must be non-empty and equal, ignoring case, to the cached profile's GP
     * number. A missing profile gives false.
     */
    public boolean canModifyOwnReservation(ReservationV4Item reservation){
        // Only a modifiable reservation that belongs to the logged-in member qualifies.

        if (reservation != null && SessionCache.getInstance().isLoggedIn()){
            boolean isModifiable = false;
            for (Action action : reservation.getReservationChangeActions()) {
                if ("MODIFY".equalsIgnoreCase(action.getName())) {
                    isModifiable = true;
                }
            }
            if (isModifiable){
                MyAccountInfo cachedProfile = SessionCache.getInstance().getAccountInfo();
                String customerId = reservation.getCustomerInfo().getLoyaltyNumber();
                return !TextUtils.isEmpty(customerId) && cachedProfile != null && (customerId.equalsIgnoreCase(cachedProfile.getGpNumber()));
            }
        } else {
            return false;
        }

        return false;
    }

    /**
     * A null stay gives false, and null action names are skipped. getActionNames itself must not
     * return null.
     */
    public boolean canCancel(StayViewInfo stayViewInfo){
        if (stayViewInfo != null){
            for (String action : stayViewInfo.getActionNames()){
                if(action != null && action.equalsIgnoreCase("CANCEL"))
                    return true;
            }
        }

        return false;
    }

    public boolean canModify(StayViewInfo stayViewInfo){
        if (stayViewInfo != null) {
            for (String action : stayViewInfo.getActionNames()) {
                if (action != null && "MODIFY".equalsIgnoreCase(action))
                    return true;
            }
        }

        return false;
    }
}
