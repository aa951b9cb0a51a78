/*
 * Holds one message: versions, source and destination, an optional file name, app identifiers,
 * transport type and payload bytes. It can write the message to a JSONObject. The no-argument
 * constructor gives both versions as 1, unknown endpoints and an empty payload. The full
 * constructor replaces every field. The payload is cloned in that constructor and in getData, so
 * the internal array is not shared.
 */
package com.telmerex.mobile.sdk.protocol;

import com.telmerex.mobile.sdk.core.EncodingException;
import com.telmerex.mobile.sdk.core.SdkUtils;
import com.telmerex.mobile.sdk.transport.TransportType;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public final class LcMessage {
	private static String KEY_STORAGE_VERSION = "storageVersion";
	private static String KEY_LC_MESSAGE_VERSION = "lcMessageVersion";
	private static String KEY_SOURCE = "source";
	private static String KEY_DESTINATION = "destination";
	private static String KEY_DATA = "data";
	private static String KEY_FILE_INFO = "fileInfo";
	private static String KEY_FILE_NAME = "fileName";
	private static String KEY_MOBILE_APP_ID = "mobileAppId";
	private static String KEY_MOBILE_APP_INSTANCE_ID = "mobileAppInstanceId";
	private static String KEY_RF_INTERFACE = "rfInterface";

	private int storageVersion = 1;

	private int lcMessageVersion = 1;

	private MessageSource source = MessageSource.UNKNOWN;

	private MessageDestination destination = MessageDestination.UNKOWN;

	/**
	 * This field is package-private, like mobileAppInstanceId and transportType, so classes in
	 * this package can read it directly.
	 */
	FileName fileInfo = null;
	private long mobileAppId = 0;

	String mobileAppInstanceId = "";
	TransportType transportType = TransportType.UNKNOWN;
	private byte[] data = new byte[] {};

	public LcMessage() {
	}

	/**
	 * Writes the versions, source, destination and app ids, then rfInterface as text, then an
	 * optional fileInfo object, and last the payload as base64 under data.
	 */
	public static JSONObject toJson(LcMessage v) throws JSONException {
		JSONObject r = new JSONObject();
		r.put(KEY_STORAGE_VERSION, v.getStorageVersion());
		r.put(KEY_LC_MESSAGE_VERSION, v.getLcMessageVersion());
		r.put(KEY_SOURCE, v.getSource());
		r.put(KEY_DESTINATION, v.getDestination());
		r.put(KEY_MOBILE_APP_ID, v.getMobileAppId());
		r.put(KEY_MOBILE_APP_INSTANCE_ID, v.getMobileAppInstanceId());

		TransportType transportType = v.getTransportType();
		// Only HCE and BLE get their own names. Any other transport type, including UNKNOWN, is
		// written as "UNKNOWN".
		String transportTypeString = "UNKNOWN";
		switch (transportType) {
		case HCE:
			transportTypeString = "HCE";
			break;
		case BLE:
			transportTypeString = "BLE";
			break;
		}
		r.put(KEY_RF_INTERFACE, transportTypeString);
		// The file name is nested as fileInfo.fileName. The fileInfo key is left out entirely when
		// the message has no file name.
		if (v.getFileInfo() != null) {
			JSONObject backingType = FileName.toJson(v.getFileInfo());
			JSONObject fileInfo = new JSONObject();
			fileInfo.put(KEY_FILE_NAME, backingType);
			r.put(KEY_FILE_INFO, fileInfo);
		}
		byte[] message_data = v.getData();
		if (message_data == null) {
			throw new JSONException("Data must not be null");
		}
		// A base64 encoding failure is rethrown as JSONException with the error text.
		try {
			String base64 = SdkUtils.base64Encode(message_data);
			r.put(KEY_DATA, base64);
		} catch (EncodingException e) {
			throw new JSONException(e.getError().toString());
		}
		return r;
	}

	public int getStorageVersion() {
		return this.storageVersion;
	}

	public int getLcMessageVersion() {
		return this.lcMessageVersion;
	}

	public MessageSource getSource() {
		return this.source;
	}

	public MessageDestination getDestination() {
		return this.destination;
	}

	/**
	 * Compares source, destination, payload contents, file name (treating two nulls as equal),
	 * mobileAppId and mobileAppInstanceId. storageVersion, lcMessageVersion and transportType are
	 * not compared, matching hashCode.
	 */
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if ((o == null) || (LcMessage.class != o.getClass())) {
			return false;
		}
		LcMessage value = (LcMessage) o;

		if (this.source != value.getSource()) {
			return false;
		}
		if (this.destination != value.getDestination()) {
			return false;
		}

		if (!Arrays.equals(this.data, value.getData())) {
			return false;
		}

		if (this.fileInfo == null) {
			if (value.getFileInfo() != null) {
				return false;
			}
		} else if (!this.fileInfo.equals(value.getFileInfo())) {
			return false;
		}

		if (this.mobileAppId != value.getMobileAppId()) {
			return false;
		}

		if (!this.mobileAppInstanceId.equals(value.getMobileAppInstanceId())) {
			return false;
		}
		return true;
	}

	public FileName getFileInfo() {
		return this.fileInfo;
	}

	public long getMobileAppId() {
		return this.mobileAppId;
	}

	public String getMobileAppInstanceId() {
		return this.mobileAppInstanceId;
	}

	/**
	 * Folds in the same six fields that equals compares, in the same order, multiplying by 31 at
	 * each step, so equal messages hash alike.
	 */
	public int hashCode() {
		int result = 359;
		result = 31 * result + this.source.hashCode();
		result = 31 * result + this.destination.hashCode();
		result = 31 * result + (this.data != null ? Arrays.hashCode(this.data) : 0);
		result = 31 * result + (this.fileInfo != null ? this.fileInfo.hashCode() : 0);
		result = 31 * result + ((Long) this.mobileAppId).hashCode();
		result = 31 * result + (this.mobileAppInstanceId != null ? this.mobileAppInstanceId.hashCode() : 0);
		return result;
	}

	public TransportType getTransportType() {
		return this.transportType;
	}

	public byte[] getData() {
		return this.data.clone();
	}

	@Override
	public String toString() {
		return "LC Message with " + this.data.length + " bytes, source: " + source + " / destination: " + destination;
	}

	/**
	 * fileInfo and mobileAppInstanceId are stored as given, while data is cloned, so a null data
	 * array throws NullPointerException here.
	 */
	public LcMessage(int storageVersion, int lcMessageVersion, MessageSource source, MessageDestination destination,
			FileName fileInfo, long mobileAppId, String mobileAppInstanceId, TransportType transportType, byte[] data) {
		this();
		this.storageVersion = storageVersion;
		this.lcMessageVersion = lcMessageVersion;
		this.source = source;
		this.destination = destination;
		this.fileInfo = fileInfo;
		this.mobileAppId = mobileAppId;
		this.mobileAppInstanceId = mobileAppInstanceId;
		this.data = data.clone();
		this.transportType = transportType;
	}
}
