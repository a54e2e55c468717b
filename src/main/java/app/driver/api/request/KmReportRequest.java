/*
 * Gson request body reporting a total distance in TotalKM for a bus, driver and device over a
 * FromDate to ToDate range, keyed by BDL_ID and company.
 */
package app.driver.api.request;

import com.google.gson.annotations.SerializedName;

public class KmReportRequest {

    @SerializedName("BDL_ID")
    private String bDLID;
    @SerializedName("CompanyID")
    private String companyID;
    @SerializedName("BusID")
    private String busID;
    @SerializedName("DriverID")
    private String driverID;
    @SerializedName("DeviceID")
    private String deviceID;
    @SerializedName("TotalKM")
    private String totalKM;
    @SerializedName("FromDate")
    private String fromDate;
    @SerializedName("ToDate")
    private String toDate;

    /**
     * TotalKM and both dates are strings, so the caller decides their format; nothing here checks
     * that FromDate comes before ToDate.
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
