/*
 * Carries an SdkStatus error for failures raised when transport access ids are queried, granted or
 * revoked.
 */
package com.telmerex.mobile.sdk.technology;

import com.telmerex.mobile.sdk.model.SdkStatus;
import com.telmerex.mobile.sdk.core.BaseException;

public class TechnologyException extends BaseException {
  public TechnologyException(SdkStatus error) {
    super(error);
  }

  @Override
  public SdkStatus getError() {
    return super.getError();
  }
}
