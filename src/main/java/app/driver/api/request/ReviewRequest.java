/*
 * Gson request body for a passenger review: company, PNRNO, mobile number, a StarCategory value
 * and comments, plus the booking details that go with them (BDRM_ID, journey date, passenger name,
 * from and to points, seat list and route time). All thirteen fields are strings set once in the
 * constructor.
 */
package app.driver.api.request;

import com.google.gson.annotations.SerializedName;

public class ReviewRequest {

    @SerializedName("CompanyID")
    private String companyID;
    @SerializedName("PNRNO")
    private String pNRNO;
    @SerializedName("MobileNo")
    private String mobileNo;
    @SerializedName("StarCategory")
    private String starCategory;
    @SerializedName("VerifyCall")
    private String verifyCall;
    @SerializedName("Comments")
    private String comments;
    @SerializedName("BDRM_ID")
    private String bDRMID;
    @SerializedName("JourneyStartDate")
    private String journeyStartDate;
    @SerializedName("PassengerName")
    private String passengerName;
    @SerializedName("JourneyFrom")
    private String journeyFrom;
    @SerializedName("JourneyTo")
    private String journeyTo;
    /**
     * The seat list is a single string, so several seats must already be joined into one text by
     * the caller.
     */
    @SerializedName("SeatList")
    private String seatList;
    @SerializedName("RouteTime")
    private String routeTime;

    public ReviewRequest(String companyID, String pNRNO, String mobileNo, String starCategory, String verifyCall, String comments, String bDRMID, String journeyStartDate, String passengerName, String journeyFrom, String journeyTo, String seatList, String routeTime) {
        this.companyID = companyID;
        this.pNRNO = pNRNO;
        this.mobileNo = mobileNo;
        this.starCategory = starCategory;
        this.verifyCall = verifyCall;
        this.comments = comments;
        this.bDRMID = bDRMID;
        this.journeyStartDate = journeyStartDate;
        this.passengerName = passengerName;
        this.journeyFrom = journeyFrom;
        this.journeyTo = journeyTo;
        this.seatList = seatList;
        this.routeTime = routeTime;
    }
}
