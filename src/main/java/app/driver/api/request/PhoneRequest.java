package app.driver.api.request;

import c.c.c.b0.b_2;

/**
 * Request body with a company and a phone number.
 */
public class PhoneRequest {

    @b_2("CompanyID")
    private String companyID;
    @b_2("Phone1")
    private String phone1;

    public PhoneRequest(String companyID, String phone1) {
        this.companyID = companyID;
        this.phone1 = phone1;
    }
}
