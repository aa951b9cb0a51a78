/*
 * Defines the six authentication outcomes, each tied to an integer code from 0 to 5, and maps a
 * raw code back to its display name.
 */
package com.norrilin.acuantcommon.model;

public enum AuthenticationResult {
    Unknown(0),
    Passed(1),
    Failed(2),
    Skipped(3),
    Caution(4),
    Attention(5);

    private int authenticationResult;

    AuthenticationResult(int result) {
        this.authenticationResult = result;
    }

    /**
     * Starts from "Unknown" and overrides it only for codes 1 to 5, so 0, negative or larger codes
     * all give "Unknown"; for example 4 yields "Caution".
     */
    public static String getResultName(int result) {
        String resultName = "Unknown";
        switch (result) {
            case 0:
                break;
            case 1:
                resultName = "Passed";
                break;
            case 2:
                resultName = "Failed";
                break;
            case 3:
                resultName = "Skipped";
                break;
            case 4:
                resultName = "Caution";
                break;
            case 5:
                resultName = "Attention";
                break;
        }
        return resultName;
    }
}
