/*
 * Parses an insurance card JSON string into flat address, contact, plan code and image fields.
 * After reading scalar keys without keeping them, it walks five lists in turn (addresses,
 * telephones, emails, web addresses, plan codes), re-parsing each element as an object and joining
 * repeated values with ", ". The front and back image strings are then turned into bitmaps. Any
 * JSONException, including one rethrown from an element parse, ends parsing and sets error -6 on
 * the instance, which is still returned with the fields set before the failure.
 */
package com.norrilin.acuantdocumentprocessing.model;

import android.graphics.Bitmap;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.norrilin.acuantcommon.model.StatusMessage;

import core.common.json.util.JsonUtils;

public class InsuranceInfo extends ResultBase {

    public Bitmap backImage;
    public String city;
    public String email;
    public Bitmap frontImage;
    public String fullAddress;
    public String phone;
    public String planCode;
    public String state;
    public String street;
    public String web;
    public String zip;

    private InsuranceInfo() {
    }

    /**
     * The instance is created before the JSON is parsed, so the catch block can always set error
     * on it and the method never returns null.
     */
    public static InsuranceInfo parse(String jsonString, String id) {
        InsuranceInfo inst = null;
        try {
            inst = new InsuranceInfo();
            JSONObject json = new JSONObject(jsonString);
            JsonUtils.optString(json, "CopayEr");
            JsonUtils.optString(json, "CopayOv");
            JsonUtils.optString(json, "CopaySp");
            JsonUtils.optString(json, "CopayUc");
            JsonUtils.optString(json, "Coverage");
            JsonUtils.optString(json, "ContractCode");
            JsonUtils.optString(json, "DateOfBirth");
            JsonUtils.optString(json, "Deductible");
            JsonUtils.optString(json, "EffectiveDate");
            JsonUtils.optString(json, "Employer");
            JsonUtils.optString(json, "ExpirationDate");
            JsonUtils.optString(json, "FirstName");
            JsonUtils.optString(json, "GroupName");
            JsonUtils.optString(json, "GroupNumber");
            JsonUtils.optString(json, "IssuerNumber");
            JsonUtils.optString(json, "LastName");
            JsonUtils.optString(json, "MemberId");
            JsonUtils.optString(json, "MemberName");
            JsonUtils.optString(json, "MiddleName");
            JsonUtils.optString(json, "NamePrefix");
            JsonUtils.optString(json, "NameSuffix");
            JsonUtils.optString(json, "Other");
            JsonUtils.optString(json, "PayerId");
            JsonUtils.optString(json, "PlanAdmin");
            JsonUtils.optString(json, "PlanProvider");
            JsonUtils.optString(json, "PlanType");
            JsonUtils.optString(json, "RxBin");
            JsonUtils.optString(json, "RxGroup");
            JsonUtils.optString(json, "RxId");
            JsonUtils.optString(json, "RxPcn");

            // These empty strings are required: each merge below calls length() on the field,
            // which would throw on null. If the JSON string itself is malformed, the exception
            // comes before this point and the string fields stay null.
            inst.city = "";
            inst.fullAddress = "";
            inst.state = "";
            inst.street = "";
            inst.zip = "";
            inst.planCode = "";
            inst.phone = "";
            inst.email = "";
            inst.web = "";

            JSONArray listAddress = JsonUtils.getArray(json, "ListAddress");
            // Each element is serialised with toString and re-parsed, so it may be an object or a
            // string holding an object; any other element fails to parse.
            for (int i = 0; i < listAddress.length(); i++) {
                JSONObject obj = null;

                try {
                    // A failed parse is rethrown so the outer JSONException handler sets the -6
                    // error.
                    obj = new JSONObject(listAddress.get(i).toString());

                } catch (JSONException e) {
                    throw e;
                }

                // Every key of an address element is checked against all five names, so one
                // element can fill several fields at once.
                Iterator<String> keys = obj.keys();
                while (keys.hasNext()) {
                    String key = keys.next();

                    String str = null;

                    // A key whose value getString rejects leaves str null, and the failure is not
                    // reported.
                    try {
                        str = obj.getString(key);
                    } catch (JSONException e) {
                    }

                    // Values from separate elements are joined in array order: addresses with City
                    // "A" then "B" give city "A, B". Each field is joined on its own, so elements
                    // {City:"A"} and {City:"B", Zip:"1"} give city "A, B" but zip "1", and
                    // positions across fields need not line up.
                    if (key.equals("City")) {
                        if (inst.city.length() == 0) {
                            inst.city = str;
                        } else {
                            inst.city = inst.city + ", " + str;
                        }
                    }

                    if (key.equals("FullAddress")) {
                        if (inst.fullAddress.length() == 0) {
                            inst.fullAddress = str;
                        } else {
                            inst.fullAddress = inst.fullAddress + ", " + str;
                        }
                    }

                    if (key.equals("State")) {
                        if (inst.state.length() == 0) {
                            inst.state = str;
                        } else {
                            inst.state = inst.state + ", " + str;
                        }
                    }

                    if (key.equals("Street")) {
                        if (inst.street.length() == 0) {
                            inst.street = str;
                        } else {
                            inst.street = inst.street + ", " + str;
                        }
                    }

                    if (key.equals("Zip")) {
                        if (inst.zip.length() == 0) {
                            inst.zip = str;
                        } else {
                            inst.zip = inst.zip + ", " + str;
                        }
                    }

                }
            }

            // Telephone, email, web and plan code lists follow the same pattern as addresses, but
            // only the "Value" key of each element is kept.
            JSONArray listTelephone = JsonUtils.getArray(json, "ListTelephone");
            for (int i = 0; i < listTelephone.length(); i++) {
                JSONObject obj = null;

                try {
                    obj = new JSONObject(listTelephone.get(i).toString());
                } catch (JSONException e) {
                    // Rethrown like the address case, so a bad telephone entry also yields the -6
                    // error and skips the later lists and both images.
                    throw e;
                }

                Iterator<String> keys = obj.keys();
                while (keys.hasNext()) {
                    String key = keys.next();

                    String str = null;

                    try {
                        str = obj.getString(key);
                    } catch (JSONException e) {
                    }

                    // Other keys in a telephone element are ignored; two entries with Values "555"
                    // and "556" give phone "555, 556".
                    if (key.equals("Value")) {
                        if (inst.phone.length() == 0) {
                            inst.phone = str;
                        } else {
                            inst.phone = inst.phone + ", " + str;
                        }
                    }

                }
            }

            JSONArray listEmail = JsonUtils.getArray(json, "ListEmail");

            for (int i = 0; i < listEmail.length(); i++) {
                JSONObject obj = null;

                try {
                    obj = new JSONObject(listEmail.get(i).toString());
                } catch (JSONException e) {
                    // A bad email entry aborts the rest, leaving web, planCode and both images at
                    // their defaults.
                    throw e;
                }

                Iterator<String> keys = obj.keys();
                while (keys.hasNext()) {
                    String key = keys.next();

                    String str = null;

                    try {
                        str = obj.getString(key);
                    } catch (JSONException e) {
                    }

                    if (key.equals("Value")) {
                        if (inst.email.length() == 0) {
                            inst.email = str;
                        } else {
                            inst.email = inst.email + ", " + str;
                        }
                    }

                }
            }
            // Web entries are joined into web exactly as phone numbers are joined into phone.
            JSONArray listWeb = JsonUtils.getArray(json, "ListWeb");
            for (int i = 0; i < listWeb.length(); i++) {
                JSONObject obj = null;

                try {
                    obj = new JSONObject(listWeb.get(i).toString());
                } catch (JSONException e) {
                    throw e;
                }

                Iterator<String> keys = obj.keys();
                while (keys.hasNext()) {
                    String key = keys.next();

                    String str = null;

                    try {
                        str = obj.getString(key);
                    } catch (JSONException e) {
                    }

                    if (key.equals("Value")) {
                        if (inst.web.length() == 0) {
                            inst.web = str;
                        } else {
                            inst.web = inst.web + ", " + str;
                        }
                    }

                }
            }

            // Plan codes are joined the same way; planCode keeps its empty default when the list
            // has no elements.
            JSONArray listPlanCode = JsonUtils.getArray(json, "ListPlanCode");
            for (int i = 0; i < listPlanCode.length(); i++) {
                JSONObject obj = null;

                try {
                    obj = new JSONObject(listPlanCode.get(i).toString());
                } catch (JSONException e) {
                    throw e;
                }

                Iterator<String> keys = obj.keys();
                while (keys.hasNext()) {
                    String key = keys.next();

                    String str = null;

                    try {
                        str = obj.getString(key);
                    } catch (JSONException e) {
                    }

                    if (key.equals("Value")) {
                        if (inst.planCode.length() == 0) {
                            inst.planCode = str;
                        } else {
                            inst.planCode = inst.planCode + ", " + str;
                        }
                    }

                }
            }

            // Images are decoded only after all five lists succeed, so a failure in any list
            // leaves frontImage and backImage null.
            String encodedImageFront = JsonUtils.optString(json, "FrontImage");
            if (encodedImageFront != null) {
                inst.frontImage = JsonUtils.decodeBitmap(encodedImageFront);
            }

            // Each side is handled on its own; a null string for one side leaves only that bitmap
            // null.
            String encodedImageBack = JsonUtils.optString(json, "BackImage");
            if (encodedImageBack != null) {
                inst.backImage = JsonUtils.decodeBitmap(encodedImageBack);
            }

        } catch (JSONException e) {
            // Setting error is the only signal of failure; the caller still receives the instance
            // with whatever fields were filled before the exception.
            inst.error = new StatusMessage(-6, "Invalid Json response");
        }

        return  inst;
    }
}
