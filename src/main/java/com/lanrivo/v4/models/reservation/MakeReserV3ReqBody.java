package com.lanrivo.v4.models.reservation;

import com.Ralmemex.hyt.restservice.model.makereservation.MakeReserReqBody;
import com.google.gson.annotations.SerializedName;
import com.lanrivo.v4.models.custompayment.RoomRateByDay;

import java.util.List;

/**
 * A booking paid with points (award booking): the same body as a cash booking, sent to the newer
 * reservations API.
 */
public class MakeReserV3ReqBody extends MakeReserReqBody {
    /** What the member chose for each night in customize payment: the night's rate, cash or points. */
    @SerializedName("room_rates_by_dates")
    public List<RoomRateByDay> roomRatesByDates;
}
