/*
 * Gson target for a reply with a success string and a list of kelas entries under kelasDetails.
 */
package com.aldezo.sman11medan.response;

import com.google.gson.annotations.SerializedName;

import com.aldezo.sman11medan.model.kelas;

import java.util.ArrayList;

public class KelasResponse {

    /**
     * Gson leaves this null when the reply lacks the key.
     */
    @SerializedName("kelasDetails")
    private ArrayList<kelas> kelasDetails;

    @SerializedName("success")
    private String success;

    public ArrayList<kelas> getKelasDetails() {
        return kelasDetails;
    }

    public String getSuccess() {
        return success;
    }
}
