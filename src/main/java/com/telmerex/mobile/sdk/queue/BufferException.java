/*
 * Checked exception carrying an SdkStatus detail; RecordBuffer throws it in place of a
 * ReaderException.
 */
package com.telmerex.mobile.sdk.queue;

import com.telmerex.mobile.sdk.core.BaseException;
import com.telmerex.mobile.sdk.model.SdkStatus;

public class BufferException extends BaseException {
	public BufferException(SdkStatus detail) {
		super(detail);
	}

	@Override
	public SdkStatus getDetail() {
		return super.getDetail();
	}
}
