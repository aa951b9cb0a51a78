/*
 * Holds one meta value in three slots (long, string and base64), and the type passed to a setter
 * picks which slot receives data. Each setter first resets all three slots to 0 and empty strings,
 * so a second setter call replaces the value rather than mixing with it. The getters return the
 * defaults for the slots not chosen.
 */
package com.telmerex.mobile.sdk.impl;

import com.telmerex.mobile.sdk.api.types.TelmerexNeonFileMetaValue;
import com.telmerex.mobile.sdk.api.types.TelmerexNeonFileMetaValueType;

/**
 * Neon file meta value.
 */
public final class NeonMetaValueImpl implements TelmerexNeonFileMetaValue {

    private Long longValue;
    private String stringValue;
    private String base64Value;

    /**
     * Plain constructor.
     */
    public NeonMetaValueImpl() {
        TelmerexNeonFileMetaValueType unknownType = TelmerexNeonFileMetaValueType.unknownValue;
        longValue = 0L;
        stringValue = "";
        base64Value = "";
    }

    @Override
    public Long getLongValue() {
        return longValue;
    }

    @Override
    public String getStringValue() {
        return stringValue;
    }

    @Override
    public String getBase64Value() {
        return base64Value;
    }

    /**
     * Set long value.
     *
     * @param value Long value
     * @param type  meta value type
     */
    public void setLongValue(long value, TelmerexNeonFileMetaValueType type) {
        // Resetting first keeps a string or base64 value from an earlier call from lingering; any
        // type other than longValue leaves all three slots at their defaults.
        longValue = 0L;
        stringValue = "";
        base64Value = "";
        if (type == TelmerexNeonFileMetaValueType.longValue) {
            longValue = value;
        } else {
            TelmerexNeonFileMetaValueType unknownType = TelmerexNeonFileMetaValueType.unknownValue;
        }
    }

    /**
     * Set string value.
     *
     * @param value string value
     * @param type  meta value type
     */
    public void setStringValue(String value, TelmerexNeonFileMetaValueType type) {
        longValue = 0L;
        stringValue = "";
        base64Value = "";
        // For example (x, base64Value) fills only the base64 slot, so getStringValue then returns
        // the empty string and getLongValue 0.
        if (type == TelmerexNeonFileMetaValueType.stringValue) {
            stringValue = value;
        } else if (type == TelmerexNeonFileMetaValueType.base64Value) {
            base64Value = value;
        } else {
            TelmerexNeonFileMetaValueType unknownType = TelmerexNeonFileMetaValueType.unknownValue;
        }
    }
}
