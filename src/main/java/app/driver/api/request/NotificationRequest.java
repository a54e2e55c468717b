package app.driver.api.request;

import c.c.c.b0.b_2;

/**
 * Notification request body; the pickup van flag is sent under IsPickupVan.
 */
public class NotificationRequest {

    @b_2("CompanyID")
    private String companyID;
    @b_2("Msgtype")
    private String msgtype;
    @b_2("PhoneNo")
    private String phoneNo;
    @b_2("PNRNO")
    private String pNRNO;
    @b_2("IsPickupVan")
    private String IsPickupVan;

    public NotificationRequest(String companyID, String msgtype, String phoneNo, String pNRNO, String isPickupVan) {
        this.companyID = companyID;
        this.msgtype = msgtype;
        this.phoneNo = phoneNo;
        this.pNRNO = pNRNO;
        IsPickupVan = isPickupVan;
    }
}
