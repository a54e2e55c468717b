/*
 * Gson request body carrying a BDRM_ID with the company and bus ids, all as strings under the JSON
 * names in the annotations.
 */
package app.driver.api.request;

import com.google.gson.annotations.SerializedName;

public class BdrmIdRequest {

    @SerializedName("BDRM_ID")
    private String bDRMID;
    @SerializedName("CompanyID")
    private String companyID;
    @SerializedName("BusID")
    private String busID;

    public BdrmIdRequest(String bDRMID, String companyID, String busID) {
        this.bDRMID = bDRMID;
        this.companyID = companyID;
        this.busID = busID;
    }
}
