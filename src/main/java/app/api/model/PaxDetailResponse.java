/*
 * Gson target for a passenger detail reply: getData() gives PaxData, whose PaxDetail array becomes
 * PaxInfo rows with name, mobile number and seat, and getMessage() exposes the server's top-level
 * message text. Any absent key leaves its field null.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PaxDetailResponse {

    @SerializedName("status")
    private Integer status;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private PaxData data;

    public PaxData getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public class PaxData {

        @SerializedName("PaxDetail")
        private List<PaxInfo> paxDetail;

        public List<PaxInfo> getPaxDetail() {
            return paxDetail;
        }
    }

    public class PaxInfo {

        @SerializedName("MobileNo")
        private String mobileNo;

        @SerializedName("PointName")
        private String pointName;

        @SerializedName("PaxName")
        private String paxName;

        /**
         * IsPickup and TotalPax are boxed Integers, so an absent key leaves null rather than zero.
         */
        @SerializedName("IsPickup")
        private Integer isPickup;

        @SerializedName("TotalPax")
        private Integer totalPax;

        @SerializedName("SeatNo")
        private String seatNo;

        public String getMobileNo() {
            return mobileNo;
        }

        public String getPaxName() {
            return paxName;
        }

        public String getSeatNo() {
            return seatNo;
        }
    }

}
