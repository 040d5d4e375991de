/*
 * Gson target for a reply with a success string and a list of jobsModel items under the
 * jobsDetails key.
 */
package com.aldezo.sman11medan.response;

import com.google.gson.annotations.SerializedName;

import com.aldezo.sman11medan.model.jobsModel;

import java.util.ArrayList;

public class jobsResponse {

    @SerializedName("success")
    private String success;

    /**
     * Gson leaves this null when the reply lacks the key.
     */
    @SerializedName("jobsDetails")
    private ArrayList<jobsModel> jobsDetails;


    public String getSuccess() {
        return success;
    }

    public ArrayList<jobsModel> getJobsDetails() {
        return jobsDetails;
    }

}
