/*
 * Buffers partial DeviceInfo records in a bounded deque and merges them field by field. push
 * appends a record, first collapsing a full queue into one merged record; submit drains the queue,
 * drops fields already present in a given record and hands what remains to the SdkService.
 * buildRecord and buildDeviceRecord each assemble a complete DeviceInfo from the service, the
 * latter taking manufacturer, model and OS release from android.os.Build.
 */
package com.telmerex.mobile.sdk.queue;

import android.os.Build;

import com.telmerex.mobile.sdk.device.DeviceInfo;
import com.telmerex.mobile.sdk.core.ReaderException;
import com.telmerex.mobile.sdk.core.SdkService;
import com.telmerex.mobile.sdk.model.RfInterfaces;
import com.telmerex.mobile.sdk.protocol.PushProvider;

import java.util.concurrent.LinkedBlockingDeque;

public class RecordBuffer {
	
	private SdkService source;
	private LinkedBlockingDeque<DeviceInfo> buffer;
	
	public RecordBuffer(SdkService source) {
		this.source = source;
		// Capacity 11 matches the size check in push, so add never finds the deque full.
		this.buffer = new LinkedBlockingDeque<DeviceInfo> (11);
	}
	
	// Empties the buffer into a single record; later non-null values overwrite earlier ones.
	private DeviceInfo drainMerged() {
		// An empty buffer yields this fresh record with no setter called.
		DeviceInfo merged = new DeviceInfo();
		while (!this.buffer.isEmpty()) {
			DeviceInfo record = this.buffer.poll();
			if (record.getManufacturer() != null) {
				merged.setManufacturer(record.getManufacturer());
			}
			if (record.getModel() != null) {
				merged.setModel(record.getModel());
			}
			if (record.getOsVersion() != null) {
				merged.setOsVersion(record.getOsVersion());
			}
			if (record.getSdkVersion() != null) {
				merged.setSdkVersion(record.getSdkVersion());
			}
			if (record.getPushProvider() != null) {
				merged.setPushProvider(record.getPushProvider());
			}
			if (record.getToken() != null) {
				merged.setToken(record.getToken());
			}
			if (record.getRfInterfaces() != null) {
				merged.setRfInterfaces(record.getRfInterfaces());
			}
		}
		return merged;
	}
	
	public void clear() {
		this.buffer.clear();
	}
	
	public void push(DeviceInfo info) {
		// With 11 records queued, the 12th push merges them into one and then appends, leaving 2
		// entries.
		if (this.buffer.size() > 10) {
			DeviceInfo merged = this.drainMerged();
			this.buffer.add(merged);
		}
		this.buffer.add(info);
	}
	
	public DeviceInfo buildRecord() throws BufferException {
		try {
			// Any ReaderException from these getters aborts the whole record and is rethrown with
			// the same error detail.
			String name = source.getDeviceId();
			String evid = source.getFirmwareVersion();
			String version = source.getModel();
			String build = source.getSerialNumber();
			PushProvider provider = source.getSession();
			String token = source.getToken();
			RfInterfaces rf = source.getDefaultSettings();
			return new DeviceInfo(name, evid, version, build, provider, token, rf);
		} catch (ReaderException e) {
			throw new BufferException(e.getError());
		}
	}
	
	// Stores the merged buffered values, leaving out every field that is already set in info.
	public void submit(DeviceInfo info) throws BufferException {
		// An empty buffer returns at once without calling the service, whatever info is.
		if (this.buffer.isEmpty()) {
			return;
		}
		try {
			DeviceInfo merged = this.drainMerged();
			// A null info excludes nothing, so the whole merged record is stored.
			if (info != null) {
				if (info.getManufacturer() != null) {
					merged.setManufacturer(null);
				}
				if (info.getModel() != null) {
					merged.setModel(null);
				}
				if (info.getOsVersion() != null) {
					merged.setOsVersion(null);
				}
				if (info.getSdkVersion() != null) {
					merged.setSdkVersion(null);
				}
				if (info.getPushProvider() != null) {
					merged.setPushProvider(null);
				}
				if (info.getToken() != null) {
					merged.setToken(null);
				}
				if (info.getRfInterfaces() != null) {
					merged.setRfInterfaces(null);
				}
			}
			// A ReaderException in this block is ignored, and the drained values are not put back.
			if (merged.hasValues()) {
				this.source.setFileInfo(merged);
			}
		} catch (ReaderException e) {
			// do nothing
		}
	}
	
	public DeviceInfo buildDeviceRecord() throws BufferException {
		try {
			String cache = Build.MANUFACTURER;
			String kilo = Build.MODEL;
			String hash = Build.VERSION.RELEASE;
			String milli = source.getSdkVersion();
			PushProvider provider2 = source.getSession();
			String token2 = source.getToken();
			// Reads getSettings here, where buildRecord reads getDefaultSettings.
			RfInterfaces rf2 = source.getSettings();
			return new DeviceInfo(cache, kilo, hash, milli, provider2, token2, rf2);
		} catch (ReaderException e) {
			throw new BufferException(e.getError());
		}
	}

	public DeviceInfo poll() {
		// Returns the oldest record without merging, or null when the buffer is empty.
		return this.buffer.pollFirst();
	}
}
