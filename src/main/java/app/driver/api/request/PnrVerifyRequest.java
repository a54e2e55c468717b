/*
 * Gson request body with VerifyCall, company id and PNRNO; unlike CompanyPnrRequest, its
 * constructor takes VerifyCall first.
 */
package app.driver.api.request;

import com.google.gson.annotations.SerializedName;

public class PnrVerifyRequest {

    @SerializedName("VerifyCall")
    private String verifyCall;
    @SerializedName("CompanyID")
    private String companyID;
    @SerializedName("PNRNO")
    private String pNRNO;

    public PnrVerifyRequest(String verifyCall, String companyID, String pNRNO) {
        this.verifyCall = verifyCall;
        this.companyID = companyID;
        this.pNRNO = pNRNO;
    }
}
