/*
 * Parses the city lookup reply: data holds a "GetCityByCompany" list of entries, each with a city
 * name and an id read through getCmCityName and getRmcCityId. The id stays a string, so it can be
 * passed on without conversion.
 */
package app.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CityResponse {

    @SerializedName("status")
    private String status;

    @SerializedName("message")
    private String message;

    @SerializedName("data")
    private CityData data;

    public CityData getData() {
        return data;
    }

    public class CityData {
        @SerializedName("GetCityByCompany")
        private List<CityInfo> getCityByCompany;

        /**
         * Returns null when the reply has no "GetCityByCompany" key, and an empty list when the
         * array is empty.
         */
        public List<CityInfo> getCityByCompany() {
            return getCityByCompany;
        }
    }

    public class CityInfo {
        @SerializedName("CM_CityName")
        private String cMCityName;

        @SerializedName("RMC_CityID")
        private String rMCCityID;

        /**
         * Per-city Status and StatusMsg are parsed into each entry along with the name and id.
         */
        @SerializedName("Status")
        private String status;

        @SerializedName("StatusMsg")
        private String statusMsg;

        public String getCmCityName() {
            return cMCityName;
        }

        public String getRmcCityId() {
            return rMCCityID;
        }
    }
}
