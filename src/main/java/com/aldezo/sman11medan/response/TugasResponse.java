/*
 * Gson target for a reply with success and message strings and a list of pertanyaan under the
 * detailTugas key.
 */
package com.aldezo.sman11medan.response;

import com.google.gson.annotations.SerializedName;

import com.aldezo.sman11medan.model.pertanyaan;

import java.util.ArrayList;

public class TugasResponse {
    @SerializedName("success")
    private String success;

    @SerializedName("message")
    private String message;

    /**
     * Unlike WorkResponse, which lists TaskModel items, this list holds pertanyaan items.
     */
    @SerializedName("detailTugas")
    private ArrayList<pertanyaan> detailTugas;


    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<pertanyaan> getDetailTugas() {
        return detailTugas;
    }

}
