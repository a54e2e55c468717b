package app.driver.api.request;

import c.c.c.b0.b_2;

/**
 * Request body used to verify a PNR for a company.
 */
public class PnrVerifyRequest {

    @b_2("VerifyCall")
    private String verifyCall;
    @b_2("CompanyID")
    private String companyID;
    @b_2("PNRNO")
    private String pNRNO;

    public PnrVerifyRequest(String verifyCall, String companyID, String pNRNO) {
        this.verifyCall = verifyCall;
        this.companyID = companyID;
        this.pNRNO = pNRNO;
    }
}
