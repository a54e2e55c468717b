package app.driver.api.request;

import c.c.c.b0.b_2;

/**
 * Journey request body, keyed by route, route time, bus and date.
 */
public class JourneyRequest {

    @b_2("CompanyID")
    private String companyID;
    @b_2("RouteID")
    private String routeID;
    @b_2("RouteTimeID")
    private String routeTimeID;
    @b_2("BusID")
    private String busID;
    @b_2("VerifyCall")
    private String verifyCall;
    @b_2("JourneyDate")
    private String JourneyDate;

    public JourneyRequest(String companyID, String routeID, String routeTimeID, String busID, String verifyCall, String journeyDate) {
        this.companyID = companyID;
        this.routeID = routeID;
        this.routeTimeID = routeTimeID;
        this.busID = busID;
        this.verifyCall = verifyCall;
        JourneyDate = journeyDate;
    }
}
