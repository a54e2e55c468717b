package app.driver.api.request;

import c.c.c.b0.b_2;

/**
 * Booking request body that carries coordinates as well.
 */
public class LocationBookingRequest {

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
    @b_2("BusID")
    private String busID;
    @b_2("lat")
    private String lat;
    @b_2("lng")
    private String lng;
    /**
     * Sent as an int, not a string like the other fields.
     */
    @b_2("UseDeviceLocation")
    private int UseDeviceLocation;

    /**
     * The eleven arguments are assigned in order; lat and lng are passed as strings.
     */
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
