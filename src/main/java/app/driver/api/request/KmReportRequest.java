package app.driver.api.request;

import c.c.c.b0.b_2;

/**
 * Request body for a kilometre report; each field is serialized under the JSON name in its
 * annotation.
 */
public class KmReportRequest {

    @b_2("BDL_ID")
    private String bDLID;
    @b_2("CompanyID")
    private String companyID;
    @b_2("BusID")
    private String busID;
    @b_2("DriverID")
    private String driverID;
    @b_2("DeviceID")
    private String deviceID;
    @b_2("TotalKM")
    private String totalKM;
    @b_2("FromDate")
    private String fromDate;
    @b_2("ToDate")
    private String toDate;

    /**
     * All values are sent as strings, dates included, in whatever format the caller passes.
     */
    public KmReportRequest(String bDLID, String companyID, String busID, String driverID, String deviceID, String totalKM, String fromDate, String toDate) {
        this.bDLID = bDLID;
        this.companyID = companyID;
        this.busID = busID;
        this.driverID = driverID;
        this.deviceID = deviceID;
        this.totalKM = totalKM;
        this.fromDate = fromDate;
        this.toDate = toDate;
    }
}
