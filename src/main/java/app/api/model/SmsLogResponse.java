/*
 * Parses an SMS history reply: status and message describe the call, and data.getSmsLog() gives
 * entries that each hold the sent text and its send time as strings. The status is Integer, so a
 * missing key yields null, and unboxing it in a comparison such as getStatus() == 1 throws
 * NullPointerException.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SmsLogResponse {

    @SerializedName("status")
    private Integer status;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private SmsLogData data;

    public SmsLogData getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public Integer getStatus() {
        return status;
    }

    public class SmsLogData {

        @SerializedName("SMSLog")
        private List<SmsLog> sMSLog;

        public List<SmsLog> getSmsLog() {
            return sMSLog;
        }

    }

    /**
     * Both values are kept as text; the send time is not parsed into a date here.
     */
    public class SmsLog {

        @SerializedName("SendSMSTime")
        private String sendSMSTime;

        @SerializedName("SMS")
        private String sMS;

        public String getSms() {
            return sMS;
        }

        public String getSendSmsTime() {
            return sendSMSTime;
        }

    }
}
