/*
 * Converts primitives and strings to and from byte arrays, using SdkUtils for numbers and UTF-8
 * for strings. Every conversion catches any exception and rethrows it as a SerializationException.
 * That exception holds an SdkStatus with GENERAL_ERROR, the message "Serialization error" and the
 * original cause, so callers handle a single exception type.
 */
package com.telmerex.mobile.sdk.pinning;

import com.telmerex.mobile.sdk.core.ErrorCode;
import com.telmerex.mobile.sdk.core.SdkUtils;
import com.telmerex.mobile.sdk.model.SdkStatus;

public final class ByteConverter {

	public static byte[] intToBytes(int value) throws SerializationException {
		try {
			return SdkUtils.intToBytes(value);
		} catch (Exception e) {
			final SdkStatus error = SdkUtils.createErrorWithCause(
					ErrorCode.GENERAL_ERROR, "Serialization error", e);
			throw new SerializationException(error);
		}
	}

	public static byte[] longToBytes(long value) throws SerializationException {
		try {
			return SdkUtils.longToBytes(value);
		} catch (Exception e) {
			final SdkStatus error = SdkUtils.createErrorWithCause(
					ErrorCode.GENERAL_ERROR, "Serialization error", e);
			throw new SerializationException(error);
		}
	}

	/**
	 * A null value fails inside getBytes and comes back as SerializationException.
	 */
	public static byte[] stringToBytes(String value)
			throws SerializationException {
		try {
			return value.getBytes("UTF-8");
		} catch (Exception e) {
			final SdkStatus error = SdkUtils.createErrorWithCause(
					ErrorCode.GENERAL_ERROR, "Serialization error", e);
			throw new SerializationException(error);
		}
	}

	/**
	 * Encodes true as the single byte 1 and false as 0.
	 */
	public static byte[] booleanToBytes(boolean value)
			throws SerializationException {
		try {
			if (value == true)
				return new byte[] { 1 };
			else
				return new byte[] { 0 };
		} catch (Exception e) {
			final SdkStatus error = SdkUtils.createErrorWithCause(
					ErrorCode.GENERAL_ERROR, "Serialization error", e);
			throw new SerializationException(error);
		}
	}

	/**
	 * Null input gives false without an exception, but an empty array fails on value[0] and is
	 * rethrown. Only a first byte of exactly 1 counts as true: {1} gives true, while {2} and {0,
	 * 1} give false.
	 */
	public static boolean toBoolean(byte[] value) throws SerializationException {
		if (value == null)
			return false;
		try {
			if (value[0] == 1)
				return true;
		} catch (Exception e) {
			final SdkStatus error = SdkUtils.createErrorWithCause(
					ErrorCode.GENERAL_ERROR, "Serialization error", e);
			throw new SerializationException(error);
		}
		return false;
	}

	/**
	 * A null array fails in the String constructor and is rethrown as SerializationException.
	 */
	public static String bytesToString(byte[] bytes)
			throws SerializationException {
		try {
			return new String(bytes, "UTF-8");
		} catch (Exception e) {
			final SdkStatus error = SdkUtils.createErrorWithCause(
					ErrorCode.GENERAL_ERROR, "Serialization error", e);
			throw new SerializationException(error);
		}
	}

	public static int bytesToInt(byte[] bytes) throws SerializationException {
		try {
			return SdkUtils.bytesToInt(bytes);
		} catch (Exception e) {
			final SdkStatus error = SdkUtils.createErrorWithCause(
					ErrorCode.GENERAL_ERROR, "Serialization error", e);
			throw new SerializationException(error);
		}
	}

	public static long bytesToLong(byte[] bytes) throws SerializationException {
		try {
			return SdkUtils.bytesToLong(bytes);
		} catch (Exception e) {
			final SdkStatus error = SdkUtils.createErrorWithCause(
					ErrorCode.GENERAL_ERROR, "Serialization error", e);
			throw new SerializationException(error);
		}
	}
}
