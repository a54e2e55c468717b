package app.driver.api.request;

import c.c.c.b0.b_2;

/**
 * Feedback request body; ratings and flags are all sent as strings under their annotated names.
 */
public class FeedbackRequest {

    @b_2("CompanyID")
    private String companyID;
    @b_2("PNRNO")
    private String pNRNO;
    @b_2("BusQuality")
    private String busQuality;
    @b_2("Punctuality")
    private String punctuality;
    @b_2("CrewBehaviour")
    private String crewBehaviour;
    @b_2("OverallExperience")
    private String overallExperience;
    @b_2("IsNextBooking")
    private String isNextBooking;
    @b_2("Remarks")
    private String remarks;
    @b_2("FoodQuality")
    private String foodQuality;
    @b_2("HotelQuality")
    private String hotelQuality;
    @b_2("TourManager")
    private String tourManager;
    @b_2("TopReasons")
    private String topReasons;
    @b_2("EmailID")
    private String emailID;
    @b_2("VerifyCall")
    private String verifyCall;
    @b_2("BusID")
    private String busID;
    @b_2("DriverID")
    private String driverID;
    @b_2("DriverBehaviour")
    private String driverBehaviour;
    @b_2("MobileNo")
    private String mobileNo;

    /**
     * Eighteen positional string arguments: if two are swapped, the wrong JSON keys get the values
     * and nothing catches it.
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
