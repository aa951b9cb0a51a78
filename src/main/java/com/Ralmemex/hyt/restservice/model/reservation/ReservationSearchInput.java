/*
 * Gson body for a reservation search: a search type and its Criteria, created up front for direct
 * filling.
 */
package com.Ralmemex.hyt.restservice.model.reservation;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ReservationSearchInput implements Serializable {
    @SerializedName("search_type")
    public String searchType;

    @SerializedName("criteria")
    public Criteria criteria = new Criteria();
}
