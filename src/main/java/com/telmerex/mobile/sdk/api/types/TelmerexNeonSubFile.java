/*
 * Declares an interface with no methods, so a class can implement it without adding any members.
 */
package com.telmerex.mobile.sdk.api.types;

public interface TelmerexNeonSubFile {
}
