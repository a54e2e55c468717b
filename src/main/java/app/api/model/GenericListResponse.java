/*
 * Gson target for replies whose data array has no fixed row type. Entries come back as Object, so
 * Gson yields generic maps for JSON objects and Double for numbers, and callers must cast or
 * inspect them.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GenericListResponse {

    @SerializedName("status")
    private Integer status;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private List<Object> data = null;

    public List<Object> getData() {
        return data;
    }

    public Integer getStatus() {
        return status;
    }
}
