/*
 * Gson target for a reply holding success and message strings, a list of pertanyaan under
 * GameDetails, and kalah and menang strings; it has getters only.
 */
package com.aldezo.sman11medan.response;

import com.google.gson.annotations.SerializedName;

import com.aldezo.sman11medan.model.pertanyaan;

import java.util.ArrayList;

public class GameResponse {
    @SerializedName("success")
    private String success;

    @SerializedName("message")
    private String message;

    /**
     * The JSON key is GameDetails with a capital G, so it must match that spelling exactly.
     */
    @SerializedName("GameDetails")
    private ArrayList<pertanyaan> GameDetails;

    @SerializedName("kalah")
    private String kalah;

    @SerializedName("menang")
    private String menang;

    public String getSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<pertanyaan> getGameDetails() {
        return GameDetails;
    }

    public String getKalah() {
        return kalah;
    }

    public String getMenang() {
        return menang;
    }
}
