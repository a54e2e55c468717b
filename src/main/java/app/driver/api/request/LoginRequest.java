package app.driver.api.request;

import c.c.c.b0.b_2;

/**
 * Login request body; each field is sent under its annotated JSON name.
 */
public class LoginRequest {

    @b_2("CompanyID")
    private String companyID;
    @b_2("BusID")
    private String busID;
    @b_2("UserName")
    private String userName;
    @b_2("Password")
    private String password;
    @b_2("VerifyCall")
    private String verifyCall;
    @b_2("IsDriver")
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
