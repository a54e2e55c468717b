/*
 * Holds the login reply parsed by Gson: data → "BusDriveLoginEntry" list → entries whose BDL_ID is
 * read through getBdlId(). A missing key leaves its field null, so each level is checked before
 * indexing the list.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BusDriveLoginResponse {

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private LoginData data;

    public LoginData getData() {
        return data;
    }

    public class LoginData {

        @SerializedName("BusDriveLoginEntry")
        private List<LoginEntry> busDriveLoginEntry;

        public List<LoginEntry> getBusDriveLoginEntry() {
            return busDriveLoginEntry;
        }
    }

    public class LoginEntry {
        @SerializedName("BDL_ID")
        private String bDLID;

        @SerializedName("StatusMsg")
        private String statusMsg;

        /**
         * Returns the "BDL_ID" value as raw text; nothing here parses it into a number.
         */
        public String getBdlId() {
            return bDLID;
        }

    }
}
