/*
 * Gson request body sending a company id and one phone number under the key Phone1.
 */
package app.driver.api.request;

import com.google.gson.annotations.SerializedName;

public class PhoneRequest {

    @SerializedName("CompanyID")
    private String companyID;
    @SerializedName("Phone1")
    private String phone1;

    public PhoneRequest(String companyID, String phone1) {
        this.companyID = companyID;
        this.phone1 = phone1;
    }
}
