package app.driver.api.request;

import c.c.c.b0.b_2;

/**
 * Unlike the other requests, the ids here are Integers rather than strings.
 */
public class BusIdRequest {

    @b_2("CompanyID")
    private Integer companyID;
    @b_2("BusID")
    private Integer busID;

    public BusIdRequest(Integer companyID, Integer busID) {
        this.companyID = companyID;
        this.busID = busID;
    }
}
