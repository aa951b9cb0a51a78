package com.Ralmemex.hyt.businesslogic;

/**
 * What failed in the last data update, for the banner the main screens show: the reservations,
 * the properties or the account could not be loaded, or the favorites could not be synced.
 * isNormalErrorMsg tells a plain failure (shown) from one already reported otherwise.
 */
public class ErrorMsgData {
    public boolean isReservationsError;
    public boolean isPropertyError;
    public boolean isMyAccountError;
    public boolean isFavoriteSyncErrorMsg;
    public boolean isNormalErrorMsg = true;
}
