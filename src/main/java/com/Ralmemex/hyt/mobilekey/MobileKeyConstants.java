package com.Ralmemex.hyt.mobilekey;

/**
 * Vendors the key table treats apart: the primary vendor's keys are requested again on every
 * sync, and the vendor whose keys travel through the app (kept in the session cache by key id).
 */
public final class MobileKeyConstants {
    public static final String primaryVendor = MobileKeyManager.ASSA_VENDOR;
    public static final String vendorCode = MobileKeyManager.SALTO_VENDOR;

    private MobileKeyConstants() {
    }
}
