// Stand-in for the ID-document capture SDK's authorization model (com.norrilin.acuantcommon.model,
// which can't be had): the services the SDK's authorization reply granted.
package com.norrilin.acuantcommon.model;

import com.norrilin.acuantcommon.type.ProcessingMode;

/**
 * The services the ACAS reply granted, kept on the session: every flag starts false and the mode
 * at Default.
 */
public class LegacyAuthorization {
    private boolean basicAuth = false;
    private boolean chipExtract = false;
    private boolean ozoneAuth = false;
    private ProcessingMode processingMode = ProcessingMode.Default;

    public boolean getBasicAuth() {
        return basicAuth;
    }

    public void setBasicAuth(boolean basicAuth) {
        this.basicAuth = basicAuth;
    }

    public boolean getChipExtract() {
        return chipExtract;
    }

    public void setChipExtract(boolean chipExtract) {
        this.chipExtract = chipExtract;
    }

    public boolean getOzoneAuth() {
        return ozoneAuth;
    }

    public void setOzoneAuth(boolean ozoneAuth) {
        this.ozoneAuth = ozoneAuth;
    }

    public ProcessingMode getProcessingMode() {
        return processingMode;
    }

    public void setProcessingMode(ProcessingMode processingMode) {
        this.processingMode = processingMode;
    }
}
