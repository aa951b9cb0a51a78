/*
 * Holds a status text, set only by the two-argument constructor.
 */
package com.norrilin.acuantcommon.model;

public class StatusMessage {
    public String message;

    public StatusMessage(int code) {}

    public StatusMessage(int code, String message) {
        this.message = message;
    }
}
