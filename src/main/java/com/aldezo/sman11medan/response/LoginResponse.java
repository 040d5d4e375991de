/*
 * Gson target for a login reply: success and message strings plus a list of users under the users
 * key.
 */
package com.aldezo.sman11medan.response;

import com.google.gson.annotations.SerializedName;

import com.aldezo.sman11medan.model.users;

import java.util.ArrayList;

public class LoginResponse {
    @SerializedName("success")
    private String success;
    @SerializedName("message")
    private String message;
    @SerializedName("users")
    private ArrayList<users> users;

    /**
     * Takes success, then users, then message, an order that differs from the field order, so
     * callers must match it.
     */
    public LoginResponse(String success, ArrayList<users> users, String message) {
        this.success = success;
        this.users = users;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    public String getSuccess() {
        return success;
    }

    public ArrayList<users> getUsers() {
        return users;
    }
}
