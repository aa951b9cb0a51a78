/*
 * Carries an SdkStatus error for failures raised by the file-management code.
 */
package com.telmerex.mobile.sdk.files;

import com.telmerex.mobile.sdk.model.SdkStatus;
import com.telmerex.mobile.sdk.core.BaseException;

public class FileException extends BaseException {
  public FileException(SdkStatus error) {
    super(error);
  }

  @Override
  public SdkStatus getError() {
    return super.getError();
  }
}
