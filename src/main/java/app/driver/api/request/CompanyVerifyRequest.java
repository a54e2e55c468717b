package app.driver.api.request;

import c.c.c.b0.b_2;

/**
 * Request body for verifying a company.
 */
public class CompanyVerifyRequest {

    @b_2("CompanyID")
    private String companyID;
    @b_2("VerifyCall")
    private String verifyCall;

    public CompanyVerifyRequest(String companyID, String verifyCall) {
        this.companyID = companyID;
        this.verifyCall = verifyCall;
    }
}
