/*
 * Maps push providers to integer codes and back. fromCode returns UNKNOWN for 0 and for any code
 * other than 1 or 2.
 */
package com.telmerex.mobile.sdk.protocol;

public enum PushProvider {
	UNKNOWN(0), GCM(1), FCM(2);

	private int code;

	private PushProvider(int code) {
		this.code = code;
	}

	public static PushProvider fromCode(int code) {
		switch (code) {
		default:
		case 0:
			return UNKNOWN;
		case 1:
			return GCM;
		case 2:
			return FCM;
		}
	}

	public int getCode() {
		return this.code;
	}
}
