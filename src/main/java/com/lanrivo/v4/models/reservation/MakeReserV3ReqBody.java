package com.lanrivo.v4.models.reservation;

import com.Ralmemex.hyt.restservice.model.makereservation.MakeReserReqBody;

/**
 * A booking paid with points (award booking): the same body as a cash booking, sent to the newer
 * reservations API.
 */
public class MakeReserV3ReqBody extends MakeReserReqBody {
}
