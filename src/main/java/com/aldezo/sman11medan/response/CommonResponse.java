/*
 * Gson target for a reply that carries only the success and message keys, both read as strings.
 */
package com.aldezo.sman11medan.response;

import com.google.gson.annotations.SerializedName;

public class CommonResponse {
    @SerializedName("success")
    private String success;

    @SerializedName("message")
    private String message;


    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
