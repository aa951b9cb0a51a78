/*
 * Parses the full document-processing JSON response into a ProcessResult. Sections are handled in
 * a fixed order (subscription, biographic, classification, device, alerts, data fields, fields,
 * images, regions), each only when its key holds an object or array; of these, classification,
 * alerts, fields and images are stored, together with the Result string. A JSONException in any
 * section skips all later sections while keeping what was already stored.
 */
package com.norrilin.acuantdocumentprocessing.model;

import com.norrilin.acuantcommon.model.StatusMessage;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import core.common.json.util.JsonUtils;

public class ProcessResult extends ResultBase{

    /**
     * Stays null when Classification is absent or ScanMode2.fromJson returns null.
     */
    public ScanMode2 classification;
    public DocumentDataFieldList fields;
    public DocumentActionList alerts;

    public ImageList images;

    public String result;


    private ProcessResult() {

    }

    /**
     * On malformed JSON this returns a non-null instance with error set to -6, as InsuranceInfo
     * does; callers should check error before reading fields.
     */
    public static ProcessResult parse(String jsonString) {
        ProcessResult inst = null;
        try {

            // Created before the string is parsed so the catch block can attach the error without
            // a null check.
            inst = new ProcessResult();

            JSONObject json = new JSONObject(jsonString);

            JsonUtils.optString(json, "InstanceId");
            JsonUtils.optString(json, "AuthenticationSensitivity");
            JsonUtils.optString(json, "EngineVersion");
            JsonUtils.optString(json,"LibraryVersion");
            JsonUtils.optString(json,"ProcessMode");

            // Result is the only scalar key kept on the instance.
            inst.result = JsonUtils.optString(json, "Result");

            JSONObject jsonSubscription = JsonUtils.optObject(json, "Subscription");
            if (jsonSubscription != null){
                Subscription.parse(jsonSubscription);
            }

            JSONObject jsonBiographic = JsonUtils.optObject(json, "Biographic");
            if (jsonBiographic != null){
                PersonData.fromJson(jsonBiographic);
            }

            JSONObject jsonClassification = JsonUtils.optObject(json, "Classification");
            if (jsonClassification != null){
                ScanMode2 mode = ScanMode2.fromJson(jsonClassification);
                if (mode != null) {
                    inst.classification = mode;
                }
            }

            JSONObject jsonDevice = JsonUtils.optObject(json, "Device");
            if (jsonDevice != null){
                CardReaderInfo.fromJson(jsonDevice);
            }

            JSONArray jsonAlerts = JsonUtils.optArray(json, "Alerts");
            if (jsonAlerts != null){
                DocumentActionList actionList = DocumentActionList.fromJsonArray(jsonAlerts);
                if (actionList != null) {
                    inst.alerts = actionList;
                }
            }

            // DataFields and Fields are separate keys; only the list parsed from Fields is stored,
            // in fields.
            JSONArray jsonDataFields = JsonUtils.optArray(json, "DataFields");
            if (jsonDataFields != null){
                DataFieldList.fromJsonArray(jsonDataFields);
            }

            JSONArray jsonFields = JsonUtils.optArray(json, "Fields");
            if (jsonFields != null){
                DocumentDataFieldList fieldList = DocumentDataFieldList.fromJsonArray(jsonFields);
                if (fieldList != null) {
                    inst.fields = fieldList;
                }
            }

            JSONArray jsonImages = JsonUtils.optArray(json, "Images");
            if (jsonImages != null){
                // ImageList.parse returns null for an empty array, so an empty Images array leaves
                // images null.
                ImageList imageList = ImageList.parse(jsonImages);
                if (imageList != null)
                    inst.images = imageList;
            }

            JSONArray jsonRegions = JsonUtils.optArray(json, "Regions");
            if (jsonRegions != null){
                RegionList.parse(jsonRegions);

            }

        } catch (JSONException e) {
            // Fields assigned earlier, such as result or classification, remain set alongside the
            // error.
            inst.error = new StatusMessage(-6, "Invalid Json response");
        }
        return inst;
    }
}
