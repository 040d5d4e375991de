/*
 * Gson target for the task-list reply that FragmentTugas requests; it holds a success string and
 * TaskModel items under tugasDetails.
 */
package com.aldezo.sman11medan.response;

import com.google.gson.annotations.SerializedName;

import com.aldezo.sman11medan.model.TaskModel;

import java.util.ArrayList;

public class WorkResponse {

    /**
     * FragmentTugas fills its list only when this equals "1", ignoring case.
     */
    @SerializedName("success")
    private String success;

    @SerializedName("tugasDetails")
    private ArrayList<TaskModel> tugasDetails;

    public String getSuccess() {
        return success;
    }

    public ArrayList<TaskModel> getTugasDetails() {
        return tugasDetails;
    }
}
