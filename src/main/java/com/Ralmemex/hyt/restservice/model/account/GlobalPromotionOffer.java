/*
 * Models a promotion offer as a template id and promo code plus content for four screens. Those
 * screens are a main page, a detail page, a confirmation page and an error page, each filled by
 * Gson from its snake_case key. The confirmation and error screens share one class.
 */
package com.Ralmemex.hyt.restservice.model.account;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class GlobalPromotionOffer implements Serializable {

    @SerializedName("template_id")
    public String templateId;

    @SerializedName("promo_code")
    public String promoCode;

    @SerializedName("main_page")
    public MainPage mainPage;

    @SerializedName("detail_page")
    public DetailPage detailPage;

    @SerializedName("confirmation_page")
    public ConfirmationPage confirmationPage;

    /**
     * Reuses the ConfirmationPage shape, so error content has the same title, body, image and
     * call-to-action fields.
     */
    @SerializedName("error_page")
    public ConfirmationPage errorPage;

    /**
     * Static nested class, so instances exist without an enclosing offer.
     */
    public static class MainPage implements Serializable {
        @SerializedName("title")
        public String title;
        @SerializedName("cta_title")
        public String ctaTitle;
        @SerializedName("image_url")
        public String imageUrl;
    }

    /**
     * Unlike the other page classes this is an inner class, so each instance holds a reference to
     * an enclosing GlobalPromotionOffer and needs one to be created.
     */
    public class DetailPage implements Serializable {
        @SerializedName("title")
        public String title;
        @SerializedName("sub_title")
        public String subTitle;
        @SerializedName("body_copy")
        public String bodyCopy;
        @SerializedName("image_url")
        public String imageUrl;
        /**
         * There are two calls to action, sign-up and more-info, and each has its own URL and
         * title.
         */
        @SerializedName("cta_signup_url")
        public String ctaSignupUrl;
        @SerializedName("cta_signup_title")
        public String ctaSignupTitle;
        @SerializedName("cta_more_info_url")
        public String ctaMoreInfoUrl;
        @SerializedName("cta_more_info_title")
        public String ctaMoreInfoTitle;
    }

    public static class ConfirmationPage implements Serializable {
        @SerializedName("title")
        public String title;
        @SerializedName("body_copy")
        public String bodyCopy;
        @SerializedName("image_url")
        public String imageUrl;
        @SerializedName("cta_title")
        public String ctaTitle;
    }
}
