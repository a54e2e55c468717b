/*
 * Gson request body pairing a company id with a PNRNO value, both sent as JSON strings.
 */
package app.driver.api.request;

import com.google.gson.annotations.SerializedName;

public class CompanyPnrRequest {

    @SerializedName("CompanyID")
    private String companyID;
    @SerializedName("PNRNO")
    private String pNRNO;

    public CompanyPnrRequest(String companyID, String pNRNO) {
        this.companyID = companyID;
        this.pNRNO = pNRNO;
    }
}
