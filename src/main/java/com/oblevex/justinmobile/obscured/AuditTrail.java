/*
 * Reads a status byte followed by TLV-encoded fields and turns the fields tagged 1 and 2 into an
 * AuditResult. The constructor extracts the fields once. buildResult then joins them through
 * computeTrail and wraps them in Base64-encoded JSON alongside the status.
 */
package com.oblevex.justinmobile.obscured;

import android.util.Base64;

import androidx.annotation.NonNull;

import mobile.access.sdk.core.model.AuditResult;

import org.json.JSONObject;

public class AuditTrail {

    private byte[] trailSignature;

    private SdkLogger logger;

    private byte[] trailPayload;

    private Byte status;

    private byte[] raw;

    public AuditTrail(@NonNull byte[] raw) {
        logger = Loggers.forClass(AuditTrail.class);

        // Null or empty input leaves every field null, so getStatus returns null and buildResult
        // yields no data.
        if (raw == null || (raw.length == 0)) {
            return;
        } else if (raw.length < 4) {
            this.status = raw[0];
            this.raw = new byte[]{raw[0], 0};
        } else {
            this.raw = raw;
            this.status = raw[0];

            byte[] deripped = new byte[raw.length - 1];
            System.arraycopy(raw, 1, deripped, 0, deripped.length);

            // Everything after the status byte is parsed as TLV. When a tag repeats, the last
            // entry wins, and other tags are ignored.
            for (TlvEntry block : new TlvParser().parse(deripped)) {

                if (block.getTag() == 1L) {
                    this.trailSignature = block.getValue();
                } else if (block.getTag() == 2L) {
                    this.trailPayload = block.getValue();
                }
            }
        }
    }

    @NonNull
    public AuditResult buildResult() {
        // The data string stays null when either field is missing or encoding throws, and the
        // status is returned either way. For example, payload 0x01 and signature 0x02 put "AQI="
        // under data.
        String data_encoded_utf8 = null;
        try {
            byte[] digest = computeTrail();
            if (digest != null) {
                JSONObject jsonObject = new JSONObject();

                jsonObject.put("data", Base64.encodeToString(digest, Base64.NO_WRAP));

                jsonObject.put("version", "v1");

                data_encoded_utf8 = Base64.encodeToString(
                    jsonObject.toString().getBytes("UTF-8"),
                    Base64.NO_WRAP
                );
            }
        } catch (Exception e) {
            logger.error("Error parsing audit trail information");
        }

        return new AuditResult(this.status, data_encoded_utf8);

    }

    public Byte getStatus() {
        return status;
    }

    public byte[] getRaw() {
        return this.raw;
    }


    public byte[] computeTrail() {
        // The payload comes first, then the signature, and both must be present.
        byte[] payload = this.trailPayload;
        byte[] signature = this.trailSignature;

        if (payload != null && signature != null) {
            return ByteArrays.concat(payload, signature);
        }

        return null;
    }

}
