/*
 * Outcome of adding a credit card: whether a response arrived, whether it succeeded, and an
 * optional error object.
 */
package com.Ralmemex.hyt.restservice.model.makereservation;

import com.Ralmemex.hyt.restservice.HyattError;

import java.io.Serializable;

public class AddCCResponse implements Serializable {
    public boolean isResponse = false;
    public boolean isSuccess = false;
    public HyattError hyattError = null;

}
