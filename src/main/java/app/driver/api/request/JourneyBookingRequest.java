package app.driver.api.request;

import c.c.c.b0.b_2;

/**
 * Journey booking request body; it matches the location booking request without the bus,
 * coordinates and location flag.
 */
public class JourneyBookingRequest {

    @b_2("JourneyStartDate")
    private String journeyStartDate;
    @b_2("RouteID")
    private String routeID;
    @b_2("RouteTimeID")
    private String routeTimeID;
    @b_2("CompanyID")
    private String companyID;
    @b_2("UserID")
    private String userID;
    @b_2("BookedByCompanyID")
    private String bookedByCompanyID;
    @b_2("VerifyCall")
    private String verifyCall;

    public JourneyBookingRequest(String journeyStartDate, String routeID, String routeTimeID, String companyID, String userID, String bookedByCompanyID, String verifyCall) {
        this.journeyStartDate = journeyStartDate;
        this.routeID = routeID;
        this.routeTimeID = routeTimeID;
        this.companyID = companyID;
        this.userID = userID;
        this.bookedByCompanyID = bookedByCompanyID;
        this.verifyCall = verifyCall;
    }
}
