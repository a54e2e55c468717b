/*
 * Gson target for a per-pickup passenger summary: getData() gives the data object, whose array
 * becomes PickupPassengerDetail rows holding pickup and drop passenger text alongside pickup and
 * drop quantities. All row values are Strings, and absent keys leave them null.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PickupPassengerResponse {

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private PickupPassengerData data;

    public PickupPassengerData getData() {
        return data;
    }

    public class PickupPassengerData {

        /**
         * The key must match the server's spelling character for character; changing the
         * annotation's spelling would stop the list from binding and leave it null.
         */
        @SerializedName("PickupWisePesangerDetials")
        private List<PickupPassengerDetail> pickupWisePesangerDetials;

        public List<PickupPassengerDetail> getPickupWisePesangerDetials() {
            return pickupWisePesangerDetials;
        }
    }

    public class PickupPassengerDetail {

        @SerializedName("DropQty")
        private String dropQty;

        @SerializedName("Pickup_Pax")
        private String pickupPax;

        @SerializedName("PickupQty")
        private String pickupQty;

        @SerializedName("Drop_Pax")
        private String dropPax;

        public String getDropPax() {
            return dropPax;
        }

        public String getDropQty() {
            return dropQty;
        }

        public String getPickupPax() {
            return pickupPax;
        }

        public String getPickupQty() {
            return pickupQty;
        }
    }

}
