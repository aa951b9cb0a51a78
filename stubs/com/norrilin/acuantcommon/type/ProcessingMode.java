// Stand-in for the ID-document capture SDK's processing mode type (com.norrilin.acuantcommon.type,
// which can't be had).
package com.norrilin.acuantcommon.type;

/**
 * What the server may do with a captured document: Default until authorization says more,
 * Authentication once ACAS grants it, DataCapture for capture without authentication.
 */
public enum ProcessingMode {
    Default,
    DataCapture,
    Authentication
}
