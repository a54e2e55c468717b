/*
 * Gson target for the reply to a star-rating feedback submission. Callers reach the per-row
 * outcome through getData() then getInsertFeedbackStarRating(), where each FeedbackStatus carries
 * a status id and message. Any missing key leaves its field null.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FeedbackResponse {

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

        @SerializedName("InsertFeedbackStarRating")
        private List<FeedbackStatus> insertFeedbackStarRating;

        public List<FeedbackStatus> getInsertFeedbackStarRating() {
            return insertFeedbackStarRating;
        }
    }

    public class FeedbackStatus {

        @SerializedName("StatusMessage")
        private String statusMessage;

        /**
         * Kept as a String, so comparing it with a numeric code needs a string compare or an
         * explicit parse.
         */
        @SerializedName("StatusId")
        private String statusId;

        public String getStatusId() {
            return statusId;
        }

        public String getStatusMessage() {
            return statusMessage;
        }
    }

}
