package com.telmerex.mobile.sdk.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Data Class that encapsulates the status of the BLE and HCE interface
 */
public final class RfInterfaces {

    /**
     * Public final fields make instances immutable. The getters return the same values.
     */
    public final boolean bleEnabled;
    public final boolean hceEnabled;

    public RfInterfaces(boolean bleEnabled, boolean hceEnabled) {
        this.bleEnabled = bleEnabled;
        this.hceEnabled = hceEnabled;
    }

    /**
     * Takes a JSONObject and reconstructs the object of this class
     * 
     * @param        data                        Json object
     * @return                                    Instance of this class constructed from the JSON object
     * @throws        JSONException                Unable to parse the JSON object
     */
    public static final RfInterfaces fromJson(JSONObject data) throws JSONException {
        // getBoolean throws when either key is missing or not a boolean. Partial JSON is never
        // accepted.
        boolean bleIf = data.getBoolean("ble");
        boolean hceIf = data.getBoolean("hce");
        return new RfInterfaces(bleIf, hceIf);
    }

    /**
     * Fills the JSONObject with the values from the entity
     * 
     * @param        entity                        Entity that contains the values that are about to be filled
     * @return        JSONObject filled with the values from the entity
     * @throws        JSONException                Unable to fill the entity into the JSONObject
     */
    public static JSONObject toJson(RfInterfaces entity) throws JSONException {
        JSONObject jsonObject = new JSONObject();

        // Writes the keys "ble" and "hce", the same ones fromJson reads back.
        jsonObject.put("ble", entity.getBleEnabled());
        jsonObject.put("hce", entity.getHceEnabled());

        return jsonObject;
    }
    /**
     * Checks whether BLE interface is enabled
     * 
     * @return                                    Return true if this interface is enabled otherwise false
     */
    public boolean getBleEnabled() {
        return this.bleEnabled;
    }

    /**
     * Checks whether HCE interface is enabled
     * 
     * @return                                    Return true if this interface is enabled otherwise false
     */
    public boolean getHceEnabled() {
        return this.hceEnabled;
    }

    /**
     * Encapsulates equals expression.
     * 
     * @param other Given instance of this class.
     * 
     * @return <b>true</b>            this object equals the other<br />
     *              <b>false</b>            this object does not equals the other<br />
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (other == null) return false;
        // Exact class match. This matters little in practice, since the class is final.
        if (RfInterfaces.class != other.getClass()) return false;
        final RfInterfaces compare = (RfInterfaces) other;
        boolean result = bleEnabled == compare.bleEnabled;
        if (!result) return false;
        result = hceEnabled == compare.hceEnabled;
        return result;
    }

    /**
     * Generates the hash code of the instance.
     * 
     * @return Hash code of the instance.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 0;
        // With weights 31 and 1, the four flag combinations hash to 0, 1, 31 and 32. No two of
        // them collide.
        final int bleVal = this.bleEnabled ? 1 : 0;
        final int hceVal = this.hceEnabled ? 1 : 0;
        result += (prime * bleVal);
        result += hceVal;
        return result;
    }

    /**
     * Encapsulates toString logic.
     * 
     * @return String representation of this instance.
     */
    @Override
    public String toString() {
        final String out = "RfInterfaces, BLE:"+this.bleEnabled+", HCE: "+this.hceEnabled;
        return out;
    }
}
