/*
 * Gson request body carrying the same journey booking fields plus the bus id, a latitude and
 * longitude, and a UseDeviceLocation switch.
 */
package app.driver.api.request;

import com.google.gson.annotations.SerializedName;

public class LocationBookingRequest {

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
    @SerializedName("BusID")
    private String busID;
    /**
     * Coordinates go as strings, in whatever text form the caller gives them.
     */
    @SerializedName("lat")
    private String lat;
    @SerializedName("lng")
    private String lng;
    /**
     * Primitive int, so it is always written, as 0 when the caller passes 0, while a null String
     * field is left out by a Gson without serializeNulls, such as the one in ApiClient.
     */
    @SerializedName("UseDeviceLocation")
    private int UseDeviceLocation;

    public LocationBookingRequest(String journeyStartDate, String routeID, String routeTimeID, String companyID, String userID, String bookedByCompanyID, String verifyCall, String busID, String lat, String lng, int useDeviceLocation) {

        this.journeyStartDate = journeyStartDate;
        this.routeID = routeID;
        this.routeTimeID = routeTimeID;
        this.companyID = companyID;
        this.userID = userID;
        this.bookedByCompanyID = bookedByCompanyID;
        this.verifyCall = verifyCall;
        this.busID = busID;
        this.lat = lat;
        this.lng = lng;
        UseDeviceLocation = useDeviceLocation;
    }
}
