/*
 * Gson request body asking for a message of a given Msgtype for a phone number and PNRNO, with an
 * IsPickupVan flag and an optional Message text.
 */
package app.driver.api.request;

import com.google.gson.annotations.SerializedName;

public class NotificationRequest {

    @SerializedName("CompanyID")
    private String companyID;
    @SerializedName("Msgtype")
    private String msgtype;
    @SerializedName("PhoneNo")
    private String phoneNo;
    @SerializedName("PNRNO")
    private String pNRNO;
    @SerializedName("IsPickupVan")
    private String IsPickupVan;
    @SerializedName("Message")
    private String message;

    /**
     * Leaves message null, so a Gson without serializeNulls omits the Message key entirely.
     */
    public NotificationRequest(String companyID, String msgtype, String phoneNo, String pNRNO, String isPickupVan) {
        this.companyID = companyID;
        this.msgtype = msgtype;
        this.phoneNo = phoneNo;
        this.pNRNO = pNRNO;
        IsPickupVan = isPickupVan;
    }

    /**
     * For a custom message (Msgtype "5"): the typed text goes as Message.
     */
    public NotificationRequest(String companyID, String msgtype, String phoneNo, String pNRNO, String isPickupVan, String message) {
        this(companyID, msgtype, phoneNo, pNRNO, isPickupVan);
        this.message = message;
    }
}
