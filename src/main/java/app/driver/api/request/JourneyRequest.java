/*
 * Gson request body naming a company, route, route time, bus and journey date, plus VerifyCall,
 * all as strings.
 */
package app.driver.api.request;

import com.google.gson.annotations.SerializedName;

public class JourneyRequest {

    @SerializedName("CompanyID")
    private String companyID;
    @SerializedName("RouteID")
    private String routeID;
    @SerializedName("RouteTimeID")
    private String routeTimeID;
    @SerializedName("BusID")
    private String busID;
    @SerializedName("VerifyCall")
    private String verifyCall;
    @SerializedName("JourneyDate")
    private String JourneyDate;

    public JourneyRequest(String companyID, String routeID, String routeTimeID, String busID, String verifyCall, String journeyDate) {
        this.companyID = companyID;
        this.routeID = routeID;
        this.routeTimeID = routeTimeID;
        this.busID = busID;
        this.verifyCall = verifyCall;
        // The field is spelled JourneyDate and the parameter journeyDate, so the plain assignment
        // reaches the field without this.
        JourneyDate = journeyDate;
    }
}
