package com.Ralmemex.hyt.businesslogic;

/**
 * A screen part that shows the errors of a data update (null: nothing failed).
 */
public interface ErrorDisplay {
    void showError(ErrorMsgData data);
}
