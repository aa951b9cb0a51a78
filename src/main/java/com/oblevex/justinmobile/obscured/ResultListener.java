/*
 * Receives the OperationCallback outcome of an operation through onResult.
 */
package com.oblevex.justinmobile.obscured;

import mobile.access.sdk.core.model.OperationCallback;

public interface ResultListener {

    void onResult(OperationCallback result);
}
