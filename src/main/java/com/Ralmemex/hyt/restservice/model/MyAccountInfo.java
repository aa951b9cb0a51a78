/*
 * Holds a loyalty member's account profile as Gson reads it from JSON. Most private fields use
 * their JSON key as the field name. The nested static classes model sub-objects such as addresses,
 * promotions, partners and tier progress. The tier code in tier drives the derived accessors:
 * getTierIndex finds its position in TIER_CODES, getTierName and getTierLetter use that index in
 * parallel arrays, and isHighTier checks a separate list. Points, nights and stays arrive as
 * strings, so callers parse them. Setters exist only for contact, address, travel and username
 * fields.
 */
package com.Ralmemex.hyt.restservice.model;

import com.Ralmemex.hyt.restservice.model.account.PreferAddress;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyAccountInfo implements Serializable {

    /**
     * TIER_CODES, TIER_NAMES and TIER_LETTERS are parallel: one index names the same tier in all
     * three, so a tier added to one must go at the same position in the others. Index 4 (MEMB,
     * Member, M) is the fallback that getTierName and getTierLetter use.
     */
    public static final String[] TIER_CODES = {"GOLD", "DIAM", "PLAT", "CARD", "MEMB", "DISV", "EXPL", "GLOB", "LGLO", "LDIA"};
    public static final String[] TIER_NAMES = {"Gold", "Diamond", "Platinum", "Courtesy Card", "Member", "Discoverist", "Explorist","Globalist","Lifetime Globalist","Lifetime Diamond"};
    /**
     * Tiers listed here make isHighTier return true. PLAT, CARD, MEMB, DISV and EXPL are absent,
     * so they report false.
     */
    public static final String[] HIGH_TIER_CODES = {"GOLD", "DIAM", "GLOB", "LGLO", "LDIA"};
    /**
     * Letters are not unique: LDIA at index 9 gets D, the same letter as DIAM at index 1.
     */
    public static final String[] TIER_LETTERS = {"G", "D", "P", "C", "M", "V", "E", "B", "L", "D"};

    /**
     * Enrolment and expiry dates stay raw strings; nothing here parses their format.
     */
    public static class GPMembershipDuration implements Serializable {
        public String enroll_date = null;
        public String expiration_date = null;
    }

    /**
     * These camelCase field names are also the JSON keys Gson matches, since no annotation renames
     * them.
     */
    public static class PrimaryAddress implements Serializable {
        public String primaryLine1 = null;
        public String primaryLine2 = null;
        public String primaryCity = null;
    }

    public static class Address implements Serializable {
        public String line1 = null;
        public String line2 = null;
        public String city = null;
        public String state = null;
        public String zip = null;
        public String country = null;
    }

    /**
     * When the JSON omits them, promotionProgress stays 0 and promotionProgressDetails stays null,
     * so check the list before iterating.
     */
    public static class BrandAwards implements Serializable {
        @SerializedName("promotion_code")
        public String promotionCode = null;

        @SerializedName("promotion_progress")
        public int promotionProgress = 0;

        @SerializedName("promotion_progress_details")
        public ArrayList<String> promotionProgressDetails = null;

    }

    public static class Promotions implements Serializable {
        @SerializedName("brand_awards")
        public BrandAwards brandAwards = null;

        public Promotions() {

        }
    }

    /**
     * All partner account fields are strings with no defaults, so absent keys leave them null.
     */
    public static class PartnerInfo implements Serializable {

        @SerializedName("partner_type")
        public String partnerType;

        @SerializedName("partner_account_number")
        public String partnerAccountNumber;

        @SerializedName("partner_account_name")
        public String partnerAccountName;

        @SerializedName("partner_account_tier")
        public String partnerAccountTier;

        @SerializedName("partner_account_tier_name")
        public String partnerAccountTierName;
    }

    public static class LinkedPageInfo implements Serializable {
        @SerializedName("partner_brand_image_url")
        public String partnerBrandImageUrl;

        @SerializedName("partner_account_tier_label")
        public String partnerAccountTierLabel;

        @SerializedName("header_title")
        public String headerTitle;

        @SerializedName("body_text")
        public String bodyText;
    }

    /**
     * Pairs a partner's account data with the display text for its linked page; either part is
     * null when its key is absent.
     */
    public static class Partner implements Serializable {
        @SerializedName("partner_info")
        public PartnerInfo partnerInfo;

        @SerializedName("linked_page_info")
        public LinkedPageInfo linkedPageInfo;
    }

    /**
     * The key totalRequired is camelCase in the JSON, unlike the snake_case keys elsewhere. When
     * keys are absent each count stays 0, so remaining 0 alone does not show the target was met.
     */
    public static class EligiblePoints implements Serializable {
        @SerializedName("remaining")
        public int remaining = 0;

        @SerializedName("current")
        public int current = 0;

        @SerializedName("totalRequired")
        public int totalRequired = 0;
    }

    /**
     * Same shape and keys as EligiblePoints, counting nights instead of points.
     */
    public static class EligibleNights implements Serializable {
        @SerializedName("remaining")
        public int remaining = 0;

        @SerializedName("current")
        public int current = 0;

        @SerializedName("totalRequired")
        public int totalRequired = 0;
    }

    public static class NextTier implements Serializable {
        @SerializedName("name")
        public String name = null;
    }

    /**
     * Each of the three parts is null when absent, so check it before reading nextTier.name or the
     * counts.
     */
    public static class TierUpgradeDetails implements Serializable {
        @SerializedName("next_tier")
        public NextTier nextTier = null;

        @SerializedName("eligible_nights")
        public EligibleNights eligibleNights = null;

        @SerializedName("eligible_points")
        public EligiblePoints eligiblePoints = null;
    }

    /**
     * Gson sets these snake_case fields directly by name and bypasses the setters.
     */
    private String gp_number;
    private GPMembershipDuration gp_membership_duration = null;
    private String prefix = null;
    private String first_name = null;
    private String last_name = null;
    private String primary_first_name = null;
    private String primary_last_name = null;
    private String email = null;
    private String telephone = null;
    private Address address = null;
    private PrimaryAddress primaryAddress = null;
    private String[] warning_messages = null;
    private boolean display_offer = false;
    private boolean chase_card_status = false;
    private String display_offer_title = null;
    private String display_offer_subtitle = null;
    private String display_offer_link = null;
    private String member_benefits_title = null;
    private String member_benefits_subtitle = null;
    private String member_benefits_link = null;
    private String traveler_type = null;
    private String travel_agent_id = null;
    private String travel_primary_books = null;
    private String tier_qualification_date = null;
    private TierUpgradeDetails tier_upgrade_details = null;
    private Promotions promotions = null;
    private String last_updated_date;
    private String name;

    private String tier;

    /**
     * Stored under the JSON key username. It starts as an empty string, and Gson keeps that value
     * when the key is missing because it runs the no-argument constructor.
     */
    @SerializedName("username")
    private String userName = "";

    /**
     * Points, nights and stays are held as strings, not numbers, so callers must parse them and
     * handle null.
     */
    private String base_points_ytd;
    private String total_points;
    private String num_nights_ytd;
    private String num_stays_ytd;
    private String home_telephone = null;
    private String business_telephone = null;
    /**
     * Kept as a plain string beside the home_address and business_address objects; nothing here
     * links the string to either object.
     */
    private String preferred_address = null;
    private PreferAddress home_address = null;
    private PreferAddress business_address = null;
    /**
     * Null, not empty, when the JSON has no partners key.
     */
    private List<Partner> partners = null;

    public MyAccountInfo() {

    }

    public String getTelephone() {
        return telephone;
    }

    public String getTier() {
        return tier;
    }

    /**
     * Scans TIER_CODES case-insensitively and returns the first match's index, or -1 for a null or
     * unknown tier. Example: "plat" gives 2, "LGLO" gives 8, and null gives -1 because
     * equalsIgnoreCase(null) is false.
     */
    public int getTierIndex() {
        for (int i = 0; i < TIER_CODES.length; i++) {
            if (TIER_CODES[i].equalsIgnoreCase(tier)) {
                return i;
            }
        }

        return -1;
    }

    public String getTierQualificationDate() {
        return tier_qualification_date;
    }

    public String getTotalPoints() {
        return total_points;
    }

    public String getTravelAgentId() {
        return travel_agent_id;
    }

    public String getTravelPrimaryBooks() {
        return travel_primary_books;
    }

    public String getTravelerType() {
        return traveler_type;
    }

    public String getUserName() {
        return userName;
    }

    public String[] getWarningMessages() {
        return warning_messages;
    }

    /**
     * Case-insensitive membership test against HIGH_TIER_CODES. Example: "ldia" gives true, "PLAT"
     * gives false, and null gives false.
     */
    public boolean isHighTier() {
        for (int i = 0; i < HIGH_TIER_CODES.length; i++) {
            if (HIGH_TIER_CODES[i].equalsIgnoreCase(tier)) {
                return true;
            }
        }

        return false;
    }

    public void setAddress(Address address) {
        this.address = address;
    }

    public void setBusinessAddress(PreferAddress business_address) {
        this.business_address = business_address;
    }

    public void setBusinessTelephone(String business_telephone) {
        this.business_telephone = business_telephone;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setHomeAddress(PreferAddress home_address) {
        this.home_address = home_address;
    }

    public void setHomeTelephone(String home_telephone) {
        this.home_telephone = home_telephone;
    }

    public void setPreferredAddress(String preferred_address) {
        this.preferred_address = preferred_address;
    }

    public void setPrimaryAddress(PrimaryAddress primaryAddress) {
        this.primaryAddress = primaryAddress;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setTravelAgentId(String travel_agent_id) {
        this.travel_agent_id = travel_agent_id;
    }

    public void setTravelPrimaryBooks(String travel_primary_books) {
        this.travel_primary_books = travel_primary_books;
    }

    public void setTravelerType(String traveler_type) {
        this.traveler_type = traveler_type;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Address getAddress() {
        return address;
    }

    public PreferAddress getBusinessAddress() {
        return business_address;
    }

    public String getBusinessTelephone() {
        return business_telephone;
    }

    /**
     * False unless the JSON sets chase_card_status.
     */
    public boolean isChaseCardStatus() {
        return chase_card_status;
    }

    public String getEmail() {
        return email;
    }

    /**
     * Example: tier "LDIA" gives index 9 and "Lifetime Diamond"; tier "xyz" gives index -1.
     */
    public String getTierName() {
        int tierIndex = getTierIndex();

        // unknown tiers fall back to "Member"
        return (tierIndex >= 0 && tierIndex < TIER_NAMES.length) ? TIER_NAMES[tierIndex] : TIER_NAMES[4];
    }

    public String getFirstName() {
        return first_name;
    }

    /**
     * Same lookup as getTierName, but into TIER_LETTERS. Example: "GLOB" gives index 7 and B; a
     * null or unknown tier gives M.
     */
    public String getTierLetter() {
        int tierIndex = getTierIndex();

        return (tierIndex >= 0 && tierIndex < TIER_LETTERS.length) ? TIER_LETTERS[tierIndex] : TIER_LETTERS[4];
    }

    public GPMembershipDuration getGpMembershipDuration() {
        return gp_membership_duration;
    }

    public String getGpNumber() {
        return gp_number;
    }

    public PreferAddress getHomeAddress() {
        return home_address;
    }

    public String getHomeTelephone() {
        return home_telephone;
    }

    public String getLastName() {
        return last_name;
    }


    public String getLastUpdatedDate() {
        return last_updated_date;
    }

    public String getMemberBenefitsLink() {
        return member_benefits_link;
    }

    public String getMemberBenefitsSubtitle() {
        return member_benefits_subtitle;
    }

    public String getMemberBenefitsTitle() {
        return member_benefits_title;
    }

    public String getNumNightsYtd() {
        return num_nights_ytd;
    }

    public List<Partner> getPartners() {
        return partners;
    }

    public String getBasePointsYtd() {
        return base_points_ytd;
    }

    public String getPreferredAddress() {
        return preferred_address;
    }

    public String getPrefix() {
        return prefix;
    }

    public PrimaryAddress getPrimaryAddress() {
        return primaryAddress;
    }

    public String getPrimaryFirstName() {
        return primary_first_name;
    }

    public String getPrimaryLastName() {
        return primary_last_name;
    }

    public Promotions getPromotions() {
        return promotions;
    }
}
