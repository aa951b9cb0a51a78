/*
 * One metadata entry: its key, and its value as either a String or a boxed Long.
 */
package com.telmerex.mobile.sdk.api.types;

public interface TelmerexNeonFileMetaValue {
    String getKey();

    String getStringValue();

    Long getLongValue();
}
