/*
 * Identifies a file by a project id and file id bytes, derives a hex key from them, and converts
 * to and from JSON with the file id written as base64. The id bytes are cloned on the way in and
 * on the way out, so callers never share the internal array.
 */
package com.telmerex.mobile.sdk.protocol;

import com.telmerex.mobile.sdk.core.EncodingException;
import com.telmerex.mobile.sdk.core.SdkUtils;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

public final class FileName {

	private long projectId;
	private byte[] fileId = new byte[] {};
	private String fileKey;

	/**
	 * The key is the hex SHA-256 digest of the bytes SdkUtils.longToBytes gives for projectId,
	 * followed by the file id bytes. It is computed once, here. A null fileId throws
	 * NullPointerException in setFileId.
	 */
	public FileName(long projectId, byte[] fileId) {
		setProjectId(projectId);
		setFileId(fileId);
		byte[] projectIdBytes = SdkUtils.longToBytes(this.projectId);
		byte[] fileIdBytes = fileId.clone();
		byte[] allInput = new byte[projectIdBytes.length + this.fileId.length];
		System.arraycopy(projectIdBytes, 0, allInput, 0, projectIdBytes.length);
		System.arraycopy(fileIdBytes, 0, allInput, projectIdBytes.length, fileIdBytes.length);
		this.fileKey = SdkUtils.toHexString(SdkUtils.sha256(allInput));
	}

	/**
	 * A base64 decoding failure is rethrown as JSONException carrying the error text, so callers
	 * handle a single exception type.
	 */
	public static FileName fromJson(JSONObject jsonObject) throws JSONException {
		FileName fileName;
		try {
			long projectId = jsonObject.getLong("projectId");
			byte[] xbfId = SdkUtils.base64Decode(jsonObject.getString("fileId"));
			fileName = new FileName(projectId, xbfId);
		} catch (EncodingException e) {
			throw new JSONException(e.getError().toString());
		}
		return fileName;
	}

	public static JSONObject toJson(FileName fileName) throws JSONException {
		JSONObject r = new JSONObject();
		r.put("projectId", fileName.projectId);
		try {
			r.put("fileId", SdkUtils.base64Encode(fileName.fileId));
		} catch (EncodingException e) {
			throw new JSONException(e.getError().toString());
		}
		return r;
	}

	public String getFileKey() {
		return this.fileKey;
	}

	public void setProjectId(long projectId) {
		this.projectId = projectId;
	}

	public void setFileId(byte[] fileId) {
		this.fileId = fileId.clone();
	}

	/**
	 * Equality uses projectId and the file id contents only; fileKey is derived from them and is
	 * not compared.
	 */
	public boolean equals(Object o) {
		if (this == o)
			return true;
		if ((o == null) || (FileName.class != o.getClass())) {
			return false;
		}
		FileName value = (FileName) o;
		return (this.projectId == value.projectId) && (Arrays.equals(this.fileId, value.fileId));
	}

	public byte[] getFileId() {
		return fileId.clone();
	}

	public long getProjectId() {
		return projectId;
	}

	/**
	 * Each step adds 37 times the running value plus the part. For an empty file id the array hash
	 * is 1, giving 500 + 18500 + 1 = 19001. A projectId of 0 then adds 37 * 19001 + 0, for 722038.
	 */
	public int hashCode() {
		int result = 500;

		result += 37 * result + (this.fileId != null ? Arrays.hashCode(this.fileId) : 0);

		result += 37 * result + ((Long) this.projectId).hashCode();
		return result;
	}

	public String toString() {
		return "SDK FileName with project Id " + this.projectId + " and File ID " + SdkUtils.toHexString(this.fileId);
	}

}
