/*
 * Enrollment response read by Gson: a member number, a session id and the password in the
 * encrypted form the server returns.
 */
package com.Ralmemex.hyt.restservice.model.enroll;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class EnrollRecvResponse implements Serializable {
    @SerializedName("goldPassportNumber")
    public String goldPassportNumber;

    @SerializedName("sessionId")
    public String sessionId;

    @SerializedName("encryptedPassword")
    public String encryptedPassword;

}
