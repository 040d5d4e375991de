/*
 * Wraps the list of leaderPojo entries found under the users key; unlike the other replies it has
 * no success or message field.
 */
package com.aldezo.sman11medan.response;

import com.google.gson.annotations.SerializedName;

import com.aldezo.sman11medan.model.leaderPojo;

import java.util.ArrayList;

public class leaderResponse {
    @SerializedName("users")
    private ArrayList<leaderPojo> users;

    public leaderResponse(ArrayList<leaderPojo> users) {
        this.users = users;
    }

    public ArrayList<leaderPojo> getUsers() {
        return users;
    }

    /**
     * Replaces the whole list reference rather than merging entries.
     */
    public void setUsers(ArrayList<leaderPojo> users) {
        this.users = users;
    }
}
