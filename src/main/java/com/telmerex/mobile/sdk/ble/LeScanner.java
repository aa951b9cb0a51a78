/*
 * Scans through the adapter wrapper's LE scan and forwards only results whose service UUID, as
 * parsed by AdvertisementParser, is in the list given to startScan; both advertising methods throw
 * UnsupportedOperationException. Start and stop run as posts to a Handler, so the scanning flag
 * changes only once that handler's looper runs them.
 */
package com.telmerex.mobile.sdk.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Handler;

import java.util.ArrayList;
import java.util.UUID;

public class LeScanner implements BluetoothAdapter.LeScanCallback, ScanControl {
	
	static {
		HandlerHolder.getInstance();
	}

	private boolean scanning = false;

	/**
	 * new Handler() binds to the looper of the thread that constructs the scanner, so that thread
	 * needs a looper.
	 */
	private final Handler handler = new Handler();

	private ArrayList<UUID> serviceUuids;

	private final BluetoothAdapterWrapper adapterWrapper;

	private final AdvertisementParser parser;

	private final ScanListener listener;

	public LeScanner(final BluetoothAdapterWrapper adapterWrapper,
			final ScanListener listener) {

		this.adapterWrapper = adapterWrapper;
		this.parser = new AdvertisementParser();
		this.listener = listener;

	}

	@Override
	public boolean stopScan() {
		if (handler == null)
			return false;
		// scanning turns true only once the posted start has run; before that, stopScan returns
		// false.
		if (scanning == false)
			return false;

		final LeScanner scanner = this;

		handler.post(new Runnable() {

			@Override
			public void run() {
				adapterWrapper.stopLeScan(scanner);
				scanning = false;
			}
		});

		return true;

	}

	@Override
	public boolean startScan(ArrayList<UUID> serviceUuids) {
		if (handler == null)
			return false;

		this.serviceUuids = serviceUuids;
		final LeScanner scanner = this;

		handler.post(new Runnable() {

			@Override
			public void run() {

				adapterWrapper.startLeScan(scanner);
				scanning = true;

			}
		});

		return true;

	}

	@Override
	public boolean stopAdvertising() {
		throw new UnsupportedOperationException("Advertisement not supported for Api level < 21");

	}

	@Override
	public boolean startAdvertising(ArrayList<UUID> serviceUuids,
			BleLibSettings.AdvertisementData data) {
		throw new UnsupportedOperationException("Advertisement not supported for Api level < 21");
	}

	@Override
	public void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {

		// Until startScan supplies a list, every result is dropped; a forwarded result carries the
		// raw scan record unchanged.
		if (serviceUuids == null)
			return;
		if (this.parser == null)
			return;
		if (listener == null)
			return;
		parser.parse(scanRecord);
		if (!parser.isValid())
			return;
		if (!serviceUuids.contains(parser.getServiceUuid()))
			return;

		listener.onScanResult(device, rssi, scanRecord);

	}

    @Override
    public boolean restartScan() {
		if (serviceUuids == null)
			return false;
        // Both runnables go to the same handler, so a posted stop runs before the new start.
        stopScan();
        return(startScan(serviceUuids));
    }

}
