/*
 * Read-only view of a stored file: its size, bytes, name, metadata keyed by string, active and
 * protected flags, and lifecycle state.
 */
package com.telmerex.mobile.sdk.api.types;

import java.util.Map;

public interface TelmerexNeonFile {
    long getSize();

    byte[] getData();

    String getName();

    Map<String, TelmerexNeonFileMetaValue> getMetaData();

    boolean isActive();

    boolean isProtected();

    TelmerexNeonFileState getState();
}
