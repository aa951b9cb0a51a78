/*
 * Gson model of a statement-credit offer: price, credit and total after credit, each with a
 * display text, plus headline, tag line, call-to-action, footer and image.
 */
package com.Ralmemex.hyt.restservice.model.reservation;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class StatementCreditOffer implements Serializable {
    @SerializedName("template_id")
    public String templateId;

    /**
     * Amounts are boxed Double, so an absent amount stays null rather than 0.0; each has a
     * matching text field for display.
     */
    @SerializedName("price")
    public Double price;

    @SerializedName("price_text")
    public String priceText;

    @SerializedName("statement_credit")
    public Double statementCredit;

    @SerializedName("statement_credit_text")
    public String statementCreditText;

    @SerializedName("total_after_statement_credit")
    public Double totalAfterStatementCredit;

    @SerializedName("total_after_statement_credit_text")
    public String totalAfterStatementCreditText;

    @SerializedName("text")
    public String text;

    /**
     * The JSON key "title" lands in headline.
     */
    @SerializedName("title")
    public String headline;

    @SerializedName("tag_line")
    public String tagLine;

    /**
     * The cta fields give the call-to-action's URL, its type and its label.
     */
    @SerializedName("cta_url")
    public String ctaUrl;

    @SerializedName("cta_type")
    public String ctaType;

    @SerializedName("cta_text")
    public String ctaText;

    @SerializedName("footer_text")
    public String footerText;

    @SerializedName("image_url")
    public String imageUrl;
}
