/*
 * Gson request body for one pickup point of a journey, given by start date, route, route time,
 * company and PickupID.
 */
package app.driver.api.request;

import com.google.gson.annotations.SerializedName;

public class PickupRequest {

    /**
     * Field names are capitalized, but the JSON keys come from the annotations, so renaming a
     * field does not change the body.
     */
    @SerializedName("JourneyStartDate")
    private String JourneyStartDate;
    @SerializedName("RouteID")
    private String RouteID;
    @SerializedName("RouteTimeID")
    private String RouteTimeID;
    @SerializedName("CompanyID")
    private String CompanyID;
    @SerializedName("PickupID")
    private String PickupID;

    public PickupRequest(String journeyStartDate, String routeID, String routeTimeID, String companyID, String pickupID) {
        JourneyStartDate = journeyStartDate;
        RouteID = routeID;
        RouteTimeID = routeTimeID;
        CompanyID = companyID;
        PickupID = pickupID;
    }


}
