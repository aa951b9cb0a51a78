package com.telmerex.mobile.sdk.listeners;

import com.telmerex.mobile.sdk.model.SdkStatus;

/**
 * The StateListener allows to listen to state changes of the SDK.
 */
public interface StateListener {

	/**
	 * The callback method to listen to a change of the active state of the SDK
	 * 
	 * @param sdk
	 *            the SDK instance affected by the state change.
	 * @param active
	 *            the current active state
	 */
	void onActiveChanged(SdkStatus sdk, boolean active);

	/**
	 * The callback method to listen to a change of the ready state
	 * 
	 * @param sdk
	 *            the SDK instance affected by the state change.
	 * @param ready
	 *            the current ready state
	 */
	void onReadyChanged(SdkStatus sdk, boolean ready);
}
