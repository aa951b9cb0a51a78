/*
 * Records one account transaction: stay dates, identifiers, type and subtype, points, and
 * preformatted display strings. Gson maps the annotated fields from snake_case keys. The last two
 * fields have no annotation.
 */
package com.Ralmemex.hyt.restservice.model.account;

import com.google.gson.annotations.SerializedName;

public class TransactionActivity {
    @SerializedName("check_in_date")
    public String checkInDate = null;

    @SerializedName("check_out_date")
    public String checkOutDate = null;

    @SerializedName("transaction_date")
    public String transactionDate = null;

    @SerializedName("transaction_number")
    public String transactionNumber = null;

    /**
     * A long that defaults to 0 when the key is missing.
     */
    @SerializedName("total_points")
    public long totalPoints = 0;

    @SerializedName("spirit_code")
    public String spiritCode = null;

    @SerializedName("transaction_type")
    public String transactionType = null;

    @SerializedName("transaction_subtype")
    public String transactionSubtype = null;

    @SerializedName("transaction_description")
    public String transactionDescription = null;

    @SerializedName("display_name")
    public String displayName = null;

    @SerializedName("display_value")
    public String displayValue = null;

    @SerializedName("display_value_color")
    public String displayValueColor = null;

    @SerializedName("display_value_description")
    public String displayValueDescription = null;

    /**
     * With no annotation, Gson matches this field against the JSON key pointsSummary, in
     * camelCase.
     */
    public PointsSummary pointsSummary = null;

    /**
     * Matched by Gson against the key reversed, and false when that key is absent.
     */
    public boolean reversed = false;
}
