/*
 * Gson request body sending a company id together with the VerifyCall value that many other
 * requests here also carry.
 */
package app.driver.api.request;

import com.google.gson.annotations.SerializedName;

public class CompanyVerifyRequest {

    @SerializedName("CompanyID")
    private String companyID;
    @SerializedName("VerifyCall")
    private String verifyCall;

    public CompanyVerifyRequest(String companyID, String verifyCall) {
        this.companyID = companyID;
        this.verifyCall = verifyCall;
    }
}
