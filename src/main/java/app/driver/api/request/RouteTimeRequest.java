/*
 * Request body naming a company, route, time slot, journey date and pickup point, all as strings,
 * which Gson writes under CompanyID, RouteID, TimeID, JDate and PickUpID.
 */
package app.driver.api.request;

import com.google.gson.annotations.SerializedName;

public class RouteTimeRequest {

    @SerializedName("CompanyID")
    private String companyID;

    @SerializedName("RouteID")
    private String routeID;

    @SerializedName("TimeID")
    private String timeID;

    /**
     * Passed through unformatted, so the caller decides the date text sent as "JDate".
     */
    @SerializedName("JDate")
    private String jDate;

    @SerializedName("PickUpID")
    private String pickUpID;

    /**
     * Five strings in a fixed order, so the compiler cannot catch a swapped pair.
     */
    public RouteTimeRequest(String companyID, String routeID, String timeID, String jDate, String pickUpID) {
        this.companyID = companyID;
        this.routeID = routeID;
        this.timeID = timeID;
        this.jDate = jDate;
        this.pickUpID = pickUpID;
    }

}
