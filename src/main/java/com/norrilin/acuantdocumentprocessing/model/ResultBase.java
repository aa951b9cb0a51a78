/*
 * Base holding the StatusMessage error that the InsuranceInfo and ProcessResult parsers set on
 * invalid JSON.
 */
package com.norrilin.acuantdocumentprocessing.model;

import com.norrilin.acuantcommon.model.StatusMessage;

public class ResultBase {

    public StatusMessage error;

    public ResultBase() {
    }
}
