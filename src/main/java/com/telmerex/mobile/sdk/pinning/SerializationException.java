/*
 * Exception type for byte conversion failures, passing its SdkStatus to BaseException.
 */
package com.telmerex.mobile.sdk.pinning;

import com.telmerex.mobile.sdk.core.BaseException;
import com.telmerex.mobile.sdk.model.SdkStatus;

public class SerializationException extends BaseException {

	public SerializationException(SdkStatus error) {
		super(error);
	}

	@Override
	public SdkStatus getError() {
		return super.getError();
	}
}
