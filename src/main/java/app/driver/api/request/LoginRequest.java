/*
 * Gson request body for signing in with a user name and password for a company and bus, plus
 * VerifyCall and an IsDriver flag.
 */
package app.driver.api.request;

import com.google.gson.annotations.SerializedName;

public class LoginRequest {

    @SerializedName("CompanyID")
    private String companyID;
    @SerializedName("BusID")
    private String busID;
    @SerializedName("UserName")
    private String userName;
    @SerializedName("Password")
    private String password;
    @SerializedName("VerifyCall")
    private String verifyCall;
    /**
     * IsDriver is a String, so the flag goes as whatever text the caller passes rather than a JSON
     * boolean.
     */
    @SerializedName("IsDriver")
    private String isDriver;

    public LoginRequest(String companyID, String busID, String userName, String password, String verifyCall, String isDriver) {
        this.companyID = companyID;
        this.busID = busID;
        this.userName = userName;
        this.password = password;
        this.verifyCall = verifyCall;
        this.isDriver = isDriver;
    }
}
