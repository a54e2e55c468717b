/*
 * Parses the reply to an SMS send call, where "data" is a top-level array of results rather than
 * an object wrapping a list. Each result exposes its RetMsg through a getter.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SmsSendResponse {

    @SerializedName("status")
    private Integer status;

    @SerializedName("message")
    private String message;

    /**
     * After parsing, this stays null if the reply's "data" key is missing or null.
     */
    @SerializedName("data")
    private List<SmsSendResult> data = null;

    public List<SmsSendResult> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public Integer getStatus() {
        return status;
    }

    public class SmsSendResult {
        /**
         * Typed Integer, so Gson rejects a non-numeric value with a JsonSyntaxException that fails
         * the whole parse.
         */
        @SerializedName("RetStatus")
        private Integer retStatus;

        @SerializedName("RetMsg")
        private String retMsg;

        @SerializedName("SMSString")
        private String sMSString;

        public String getRetMsg() {
            return retMsg;
        }

    }
}
