/*
 * Parses the feedback submission reply: data holds a "CustomerFeedBackEntry" list, and each entry
 * reports a Status and StatusMsg string. Callers read the first entry's status after checking that
 * data and the list are present and non-empty.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CustomerFeedbackResponse {

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private FeedbackData data;

    public FeedbackData getData() {
        return data;
    }

    public class FeedbackData {
        @SerializedName("CustomerFeedBackEntry")
        private List<FeedbackEntry> customerFeedBackEntry;

        public List<FeedbackEntry> getCustomerFeedBackEntry() {
            return customerFeedBackEntry;
        }
    }
    /**
     * Both values stay as sent, so success is judged by comparing strings, with null meaning the
     * key was missing.
     */
    public class FeedbackEntry {
        @SerializedName("Status")
        private String status;

        @SerializedName("StatusMsg")
        private String statusMsg;

        public String getStatus() {
            return status;
        }

        public String getStatusMsg() {
            return statusMsg;
        }

    }
}
