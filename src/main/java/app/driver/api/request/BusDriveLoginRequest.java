/*
 * Gson request body with eight string fields. Each field is sent under the JSON key in its
 * @SerializedName, so the Java names can change but those keys must stay exactly as they are.
 * Every value is a string, including the coordinates and the IDs.
 */
package app.driver.api.request;

import com.google.gson.annotations.SerializedName;

/**
 * Request body of the login entry that opens a driver log (BDL_ID "0") with the login position.
 */
public class BusDriveLoginRequest {

    @SerializedName("BDL_ID")
    private String bDLID;
    @SerializedName("CompanyID")
    private String companyID;
    @SerializedName("DriverID")
    private String driverID;
    @SerializedName("Latitude")
    private String latitude;
    @SerializedName("Longitude")
    private String longitude;
    @SerializedName("TotalKM")
    private String totalKM;
    @SerializedName("BusID")
    private String busID;
    @SerializedName("DeviceID")
    private String deviceID;

    /**
     * Arguments are stored in the same order as the fields. Because all of them are String,
     * swapping two arguments at a call site still compiles.
     */
    public BusDriveLoginRequest(String bDLID, String companyID, String driverID, String latitude, String longitude, String totalKM, String busID, String deviceID) {
        this.bDLID = bDLID;
        this.companyID = companyID;
        this.driverID = driverID;
        this.latitude = latitude;
        this.longitude = longitude;
        this.totalKM = totalKM;
        this.busID = busID;
        this.deviceID = deviceID;
    }
}
