package app.driver.api.request;

import c.c.c.b0.b_2;

/**
 * Review request body, giving passenger and journey details along with the rating.
 */
public class ReviewRequest {

    @b_2("CompanyID")
    private String companyID;
    @b_2("PNRNO")
    private String pNRNO;
    @b_2("MobileNo")
    private String mobileNo;
    @b_2("StarCategory")
    private String starCategory;
    @b_2("VerifyCall")
    private String verifyCall;
    @b_2("Comments")
    private String comments;
    @b_2("BDRM_ID")
    private String bDRMID;
    @b_2("JourneyStartDate")
    private String journeyStartDate;
    @b_2("PassengerName")
    private String passengerName;
    @b_2("JourneyFrom")
    private String journeyFrom;
    @b_2("JourneyTo")
    private String journeyTo;
    @b_2("SeatList")
    private String seatList;
    @b_2("RouteTime")
    private String routeTime;

    /**
     * Thirteen positional strings; their order has to match the field assignments below.
     */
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
