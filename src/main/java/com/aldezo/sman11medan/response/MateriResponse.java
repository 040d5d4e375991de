/*
 * Gson target for a reply carrying success, message and a file string, each exposed by a getter.
 */
package com.aldezo.sman11medan.response;

import com.google.gson.annotations.SerializedName;

public class MateriResponse {
    @SerializedName("success")
    private String success;

    @SerializedName("message")
    private String message;

    /**
     * file is read as a plain string under the file key.
     */
    @SerializedName("file")
    private String file;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public String getFile() {
        return file;
    }
}
