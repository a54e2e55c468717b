/*
 * Gson target for a luggage list reply: getData() gives the data object, whose Get_LuggageList
 * array becomes LuggageItem rows describing branch, bus, sender, receiver, item and quantity.
 * Every row field is a String, and any key absent from the JSON leaves its field null, so callers
 * should null-check before display.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LuggageListResponse {

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private LuggageData data;

    public LuggageData getData() {
        return data;
    }

    public class LuggageData {

        /**
         * The field name carries the server key's "Get_" prefix.
         */
        @SerializedName("Get_LuggageList")
        private List<LuggageItem> getLuggageList;

        public List<LuggageItem> getLuggageList() {
            return getLuggageList;
        }
    }

    public class LuggageItem {

        @SerializedName("BM_BranchName")
        private String bMBranchName;

        @SerializedName("LuggageList")
        private String luggageList;

        @SerializedName("BM_BusNo")
        private String bMBusNo;

        /**
         * The key must match the server's spelling character for character, or the field stays
         * null; the quantity arrives as text and needs parsing before any arithmetic.
         */
        @SerializedName("PBM_TotalQuentity")
        private String pBMTotalQuentity;

        @SerializedName("GRN_No")
        private String gRNNo;

        @SerializedName("PBM_ReceiverName")
        private String pBMReceiverName;

        @SerializedName("PIM_ItemName")
        private String pIMItemName;

        @SerializedName("PBM_SenderName")
        private String pBMSenderName;
        
        @SerializedName("RT_RouteName")
        private String rTRouteName;

        public String getBMBranchName() {
            return bMBranchName;
        }

        public String getGRNNo() {
            return gRNNo;
        }

        public String getPBMReceiverName() {
            return pBMReceiverName;
        }

        public String getPIMItemName() {
            return pIMItemName;
        }
        
        public String getPBMSenderName() {
            return pBMSenderName;
        }

        public String getPBMTotalQuentity() {
            return pBMTotalQuentity;
        }
        
        /**
         * Returns this row's LuggageList text, unlike LuggageData.getLuggageList, which returns
         * the list of rows; the shared name makes the two easy to confuse.
         */
        public String getLuggageList() {
            return luggageList;
        }
    }
}
