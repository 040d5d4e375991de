/*
 * Gson target for a reply carrying success, message, oleh, version and quotes, all as strings with
 * getters only.
 */
package com.aldezo.sman11medan.response;

import com.google.gson.annotations.SerializedName;

public class updateResponse {
    @SerializedName("success")
    private String success;
    @SerializedName("message")
    private String message;
    @SerializedName("oleh")
    private String oleh;
    /**
     * version is kept as text; comparing it as a string would put "10" before "9".
     */
    @SerializedName("version")
    private String version;
    @SerializedName("quotes")
    private String quotes;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getOleh() {
        return oleh;
    }

    public String getVersion() {
        return version;
    }

    public String getQuotes() {
        return quotes;
    }
}
