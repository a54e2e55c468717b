package app.driver.api.request;

import c.c.c.b0.b_2;

/**
 * Request body that sends a BDRM_ID together with the company and bus.
 */
public class BdrmIdRequest {

    @b_2("BDRM_ID")
    private String bDRMID;
    @b_2("CompanyID")
    private String companyID;
    @b_2("BusID")
    private String busID;

    public BdrmIdRequest(String bDRMID, String companyID, String busID) {
        this.bDRMID = bDRMID;
        this.companyID = companyID;
        this.busID = busID;
    }
}
