package app.driver.api.request;

import c.c.c.b0.b_2;

/**
 * Request body for a company and PNR number.
 */
public class CompanyPnrRequest {

    @b_2("CompanyID")
    private String companyID;
    @b_2("PNRNO")
    private String pNRNO;

    public CompanyPnrRequest(String companyID, String pNRNO) {
        this.companyID = companyID;
        this.pNRNO = pNRNO;
    }
}
