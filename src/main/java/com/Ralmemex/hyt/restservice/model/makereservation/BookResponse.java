/*
 * Result of a booking call: response and success flags, the returned reservation and an error
 * object, each starting as false or null.
 */
package com.Ralmemex.hyt.restservice.model.makereservation;

import com.Ralmemex.hyt.restservice.HyattError;
import com.lanrivo.v4.models.reservation.ReservationV4Item;

import java.io.Serializable;

public class BookResponse implements Serializable {
    public boolean isResponse = false;
    public boolean isSuccess = false;
    public ReservationV4Item reservationV4Item = null;
    public HyattError hyattError = null;
}
