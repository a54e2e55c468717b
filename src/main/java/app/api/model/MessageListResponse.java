/*
 * Gson target for a reply whose data is a flat array of messages. Both the top level and each
 * MessageItem carry their own message text and Integer status, so callers can check the reply as a
 * whole and each row separately; absent keys leave nulls.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MessageListResponse {

    @SerializedName("status")
    private Integer status;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private List<MessageItem> data = null;

    public List<MessageItem> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public Integer getStatus() {
        return status;
    }

    public class MessageItem {

        @SerializedName("Message")
        private String message;

        @SerializedName("Status")
        private Integer status;

        public String getMessage() {
            return message;
        }

        public Integer getStatus() {
            return status;
        }
    }

}
