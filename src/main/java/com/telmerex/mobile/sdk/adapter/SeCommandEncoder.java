/*
 * Builds a new JSON command array in which each seData string is replaced by the value
 * SdkCore.getProperty returns for it, while operationId is copied unchanged. Commands are handled
 * in order, and the first failure aborts the whole call, so no partial result is returned.
 */
package com.telmerex.mobile.sdk.adapter;

import com.telmerex.mobile.sdk.core.ReaderException;
import com.telmerex.mobile.sdk.core.SdkCore;
import com.telmerex.mobile.sdk.model.SdkException;
import com.telmerex.mobile.sdk.model.SdkStatus;
import com.telmerex.mobile.sdk.model.StatusDetail;
import com.telmerex.mobile.sdk.sync.CommandEncoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * SeCommandEncoder is an adapter to encode SE data in command array
 */
public class SeCommandEncoder implements CommandEncoder {

    private SdkCore core;

    public SeCommandEncoder(SdkCore core) {
        this.core = core;
    }

    @Override
    public JSONArray encode(JSONArray commands) throws SdkException {
        JSONArray result = new JSONArray();

        // An empty commands array yields an empty result without touching the core.
        for (int i = 0; i < commands.length(); i++) {
            try {
                JSONObject jsonCmd = commands.getJSONObject(i);
                String rawData = jsonCmd.getString("seData");
                // A missing seData or operationId key throws JSONException, which becomes a
                // GENERAL_ERROR status below.
                long operationId = jsonCmd.getLong("operationId");
                String encodedData = this.core.getProperty(rawData);
                // The fresh object holds only these two keys, so any other fields of the input
                // command are dropped.
                JSONObject encodedJsonCmd = new JSONObject();
                encodedJsonCmd.put("seData", encodedData);
                encodedJsonCmd.put("operationId", operationId);
                result.put(encodedJsonCmd);
            } catch (JSONException e) {
                SdkStatus error = new SdkStatus(SdkStatus.StatusCode.GENERAL_ERROR,
                        new StatusDetail(1, "Error while encode se commands"));
                throw new SdkException(error, e);
            } catch (ReaderException e) {
                throw new SdkException(e.getError(), e);
            }
        }
        return result;
    }
}
