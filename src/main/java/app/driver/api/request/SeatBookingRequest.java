/*
 * Request body for a seat booking made of eight Integer fields (company, branch, user, route,
 * route time, journey from, journey to, Flag) and three String fields (PNR, VerifyCall, seat
 * name). Its keys, such as "CM_CompanyID", differ from the "CompanyID" used by
 * PhoneToConfirmBookingV2Request, so each request class keeps its own key set. Values are set once
 * in the constructor and are never changed.
 */
package app.driver.api.request;

import com.google.gson.annotations.SerializedName;

public class SeatBookingRequest {

    @SerializedName("CM_CompanyID")
    private Integer cMCompanyID;

    @SerializedName("BM_BranchID")
    private Integer bMBranchID;

    @SerializedName("UM_UserID")
    private Integer uMUserID;

    @SerializedName("RM_RouteID")
    private Integer rMRouteID;

    @SerializedName("RT_RouteTimeID")
    private Integer rTRouteTimeID;

    @SerializedName("JM_JourneyFrom")
    private Integer jMJourneyFrom;

    @SerializedName("JM_JourneyTo")
    private Integer jMJourneyTo;

    /**
     * This class assigns no meaning to the Flag value and writes it as given.
     */
    @SerializedName("Flag")
    private Integer flag;

    @SerializedName("JM_PNRNo")
    private String jMPNRNo;

    @SerializedName("VerifyCall")
    private String verifyCall;

    @SerializedName("SeatName")
    private String seatName;

    /**
     * The eight Integers come first in field order; swapping adjacent ones such as jMJourneyFrom
     * and jMJourneyTo compiles and silently sends the journey reversed.
     */
    public SeatBookingRequest(Integer cMCompanyID, Integer bMBranchID, Integer uMUserID, Integer rMRouteID, Integer rTRouteTimeID, Integer jMJourneyFrom, Integer jMJourneyTo, Integer flag, String jMPNRNo, String verifyCall, String seatName) {
        this.cMCompanyID = cMCompanyID;
        this.bMBranchID = bMBranchID;
        this.uMUserID = uMUserID;
        this.rMRouteID = rMRouteID;
        this.rTRouteTimeID = rTRouteTimeID;
        this.jMJourneyFrom = jMJourneyFrom;
        this.jMJourneyTo = jMJourneyTo;
        this.flag = flag;
        this.jMPNRNo = jMPNRNo;
        this.verifyCall = verifyCall;
        this.seatName = seatName;
    }
}
