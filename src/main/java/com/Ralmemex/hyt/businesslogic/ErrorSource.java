package com.Ralmemex.hyt.businesslogic;

/**
 * A screen that collects the errors of the data updates it started, for the parts it shows.
 */
public interface ErrorSource {
    ErrorMsgData getErrorMsgData();

    void clearError();
}
