/*
 * One named communication setting, with a getter and a setter for each field.
 */
package com.Ralmemex.hyt.restservice.model.makereservation;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EmailInfoBean  implements Serializable {

    /**
     * This is a Boolean object, so it stays null when the key is missing, and unboxing
     * getEnabled() into a boolean would then throw.
     */
    @SerializedName("enabled")
    public Boolean enabled;
    @SerializedName("name")
    public String name;

    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
