/*
 * Gson target for a status reply: success and message plus rank, level and poin, all read as
 * strings.
 */
package com.aldezo.sman11medan.response;

import com.google.gson.annotations.SerializedName;

public class statusResponse {
    @SerializedName("success")
    private String success;
    @SerializedName("message")
    private String message;
    /**
     * rank, level and poin are strings, so numeric use needs parsing.
     */
    @SerializedName("rank")
    private String rank;
    @SerializedName("level")
    private String level;
    @SerializedName("poin")
    private String poin;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getRank() {
        return rank;
    }

    public String getLevel() {
        return level;
    }

    public String getPoin() {
        return poin;
    }
}
