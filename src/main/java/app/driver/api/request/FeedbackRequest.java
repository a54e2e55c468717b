/*
 * Gson request body for passenger feedback on a booking, identified by company and PNRNO, with
 * values for bus quality, punctuality, crew and driver behaviour, food, hotel and tour manager,
 * overall experience, a next-booking flag, remarks, top reasons and contact details. All eighteen
 * fields are strings, so every value travels as text in whatever form the caller passes.
 */
package app.driver.api.request;

import com.google.gson.annotations.SerializedName;

public class FeedbackRequest {

    @SerializedName("CompanyID")
    private String companyID;
    @SerializedName("PNRNO")
    private String pNRNO;
    @SerializedName("BusQuality")
    private String busQuality;
    @SerializedName("Punctuality")
    private String punctuality;
    @SerializedName("CrewBehaviour")
    private String crewBehaviour;
    @SerializedName("OverallExperience")
    private String overallExperience;
    @SerializedName("IsNextBooking")
    private String isNextBooking;
    @SerializedName("Remarks")
    private String remarks;
    @SerializedName("FoodQuality")
    private String foodQuality;
    @SerializedName("HotelQuality")
    private String hotelQuality;
    @SerializedName("TourManager")
    private String tourManager;
    @SerializedName("TopReasons")
    private String topReasons;
    @SerializedName("EmailID")
    private String emailID;
    @SerializedName("VerifyCall")
    private String verifyCall;
    @SerializedName("BusID")
    private String busID;
    @SerializedName("DriverID")
    private String driverID;
    @SerializedName("DriverBehaviour")
    private String driverBehaviour;
    @SerializedName("MobileNo")
    private String mobileNo;

    /**
     * The eighteen String parameters follow field order, with driver and contact details after
     * VerifyCall and BusID; because every parameter is a String, a misordered call still compiles
     * and sends values under the wrong keys.
     */
    public FeedbackRequest(String companyID, String pNRNO, String busQuality, String punctuality, String crewBehaviour, String overallExperience, String isNextBooking, String remarks, String foodQuality, String hotelQuality, String tourManager, String topReasons, String emailID, String verifyCall, String busID, String driverID, String driverBehaviour, String mobileNo) {
        this.companyID = companyID;
        this.pNRNO = pNRNO;
        this.busQuality = busQuality;
        this.punctuality = punctuality;
        this.crewBehaviour = crewBehaviour;
        this.overallExperience = overallExperience;
        this.isNextBooking = isNextBooking;
        this.remarks = remarks;
        this.foodQuality = foodQuality;
        this.hotelQuality = hotelQuality;
        this.tourManager = tourManager;
        this.topReasons = topReasons;
        this.emailID = emailID;
        this.verifyCall = verifyCall;
        this.busID = busID;
        this.driverID = driverID;
        this.driverBehaviour = driverBehaviour;
        this.mobileNo = mobileNo;
    }
}
