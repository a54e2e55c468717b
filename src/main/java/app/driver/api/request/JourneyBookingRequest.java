/*
 * Gson request body naming one journey by start date, route, route time and company, plus the
 * requesting user, the booking company and VerifyCall, all as strings.
 */
package app.driver.api.request;

import com.google.gson.annotations.SerializedName;

public class JourneyBookingRequest {

    @SerializedName("JourneyStartDate")
    private String journeyStartDate;
    @SerializedName("RouteID")
    private String routeID;
    @SerializedName("RouteTimeID")
    private String routeTimeID;
    @SerializedName("CompanyID")
    private String companyID;
    @SerializedName("UserID")
    private String userID;
    @SerializedName("BookedByCompanyID")
    private String bookedByCompanyID;
    @SerializedName("VerifyCall")
    private String verifyCall;

    /**
     * All seven parameters are Strings in field order; the date is sent exactly as passed, with no
     * formatting here.
     */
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
