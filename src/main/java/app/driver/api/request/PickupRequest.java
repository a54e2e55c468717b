package app.driver.api.request;

import c.c.c.b0.b_2;

/**
 * Pickup request body; fields are capitalized but serialized under their annotated names.
 */
public class PickupRequest {

    @b_2("JourneyStartDate")
    private String JourneyStartDate;
    @b_2("RouteID")
    private String RouteID;
    @b_2("RouteTimeID")
    private String RouteTimeID;
    @b_2("CompanyID")
    private String CompanyID;
    @b_2("PickupID")
    private String PickupID;

    public PickupRequest(String journeyStartDate, String routeID, String routeTimeID, String companyID, String pickupID) {
        JourneyStartDate = journeyStartDate;
        RouteID = routeID;
        RouteTimeID = routeTimeID;
        CompanyID = companyID;
        PickupID = pickupID;
    }


}
