/*
 * Request body with ten booking fields: company, branch and user ids, PNR, booking type, passenger
 * count, seat, card number and VerifyCall. The constructor assigns each field once and nothing
 * changes them afterward. toString prints all ten under their Java field names, not their JSON
 * keys.
 */
package app.driver.api.request;

import com.google.gson.annotations.SerializedName;

public class PhoneToConfirmBookingV2Request {

    /**
     * The constructor sits before the field declarations; parameters are positional, and with five
     * Integers among them, transposed ids compile silently.
     */
    public PhoneToConfirmBookingV2Request(Integer companyID, String pNRNO, Integer bookingType, String totalPassengers, Integer bookedByCompanyID, Integer branchID, Integer userID, String seatName, String cardNo, String verifyCall) {
        this.companyID = companyID;
        this.pNRNO = pNRNO;
        this.bookingType = bookingType;
        this.totalPassengers = totalPassengers;
        this.bookedByCompanyID = bookedByCompanyID;
        this.branchID = branchID;
        this.userID = userID;
        this.seatName = seatName;
        this.cardNo = cardNo;
        this.verifyCall = verifyCall;
    }

    @SerializedName("CompanyID")
    private Integer companyID;

    @SerializedName("PNRNO")
    private String pNRNO;

    @SerializedName("BookingType")
    private Integer bookingType;

    /**
     * A String, unlike the Integer ids, so Gson writes it quoted: "2" rather than 2.
     */
    @SerializedName("TotalPassengers")
    private String totalPassengers;

    @SerializedName("BookedByCompanyID")
    private Integer bookedByCompanyID;

    @SerializedName("BranchID")
    private Integer branchID;

    @SerializedName("UserID")
    private Integer userID;

    @SerializedName("SeatName")
    private String seatName;

    @SerializedName("CardNo")
    private String cardNo;

    @SerializedName("VerifyCall")
    private String verifyCall;

    @Override
    public String toString() {
        // The label includes an underscore and differs from the class name. seatName, cardNo and
        // verifyCall are single-quoted and the rest are not, so a null seatName prints 'null' but
        // a null pNRNO prints null. For example, userID 7 and seatName "A1" give ", userID=7,
        // seatName='A1'".
        return "PhoneToConfirmBooking_V2Request{" +
                "companyID=" + companyID +
                ", pNRNO=" + pNRNO +
                ", bookingType=" + bookingType +
                ", totalPassengers=" + totalPassengers +
                ", bookedByCompanyID=" + bookedByCompanyID +
                ", branchID=" + branchID +
                ", userID=" + userID +
                ", seatName='" + seatName + '\'' +
                ", cardNo='" + cardNo + '\'' +
                ", verifyCall='" + verifyCall + '\'' +
                '}';
    }
}
