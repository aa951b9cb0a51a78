/*
 * Declares a public class with no fields or methods of its own.
 */
package com.telmerex.mobile.sdk.api.types;

public class TelmerexNeonFileParameter {
}
