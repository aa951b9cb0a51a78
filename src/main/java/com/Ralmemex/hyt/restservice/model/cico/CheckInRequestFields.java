/*
 * Values sent to check in: an arrival time, chosen amenity ids, whether to use the card on file,
 * and extra field answers.
 */
package com.Ralmemex.hyt.restservice.model.cico;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CheckInRequestFields implements Serializable {

    @SerializedName("eta")
    public String eta;

    /**
     * This starts as null, and by default Gson skips null fields, so amenity_ids is left out of
     * the JSON unless it is set.
     */
    @SerializedName("amenity_ids")
    public List<String> amenityIds = null;

    @SerializedName("use_credit_card_on_file")
    public boolean useCreditCardOnFile;

    /**
     * This starts as an empty list, so callers can add entries without a null check, and an empty
     * array is sent when none are added.
     */
    @SerializedName("additional_required_fields")
    public List<AdditionalRequiredField> additionalRequiredFields = new ArrayList<>();

}
