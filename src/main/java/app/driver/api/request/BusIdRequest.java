/*
 * Gson request body with CompanyID and BusID as Integer numbers rather than the strings the other
 * request classes here use.
 */
package app.driver.api.request;

import com.google.gson.annotations.SerializedName;

public class BusIdRequest {

    @SerializedName("CompanyID")
    private Integer companyID;
    @SerializedName("BusID")
    private Integer busID;

    public BusIdRequest(Integer companyID, Integer busID) {
        this.companyID = companyID;
        this.busID = busID;
    }
}
