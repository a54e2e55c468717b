/*
 * Typed wrapper over two SharedPreferences stores that the driver screens use to save and read
 * session, device, location and journey values. Most keys live in the default shared preferences,
 * while location and the BDL id live in a separate file named "test" opened with
 * MODE_MULTI_PROCESS. A getter only sees a value if it reads the same store and the same key
 * string that its saver wrote. Each call re-fetches its store from the context instead of caching
 * it, and every write is finished with apply.
 */
package app.driver.core.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import common.util.PreferenceUtils;

public class AppPreferences {
    /**
     * Every method resolves its preference store from this context on each call, so the object
     * holds no other state.
     */
    public final Context context;

    public AppPreferences(Context context) {
        this.context = context;
    }

    // ==================== DEVICE INFO ====================
    public void saveDeviceInfo(String deviceId, int osVersion, String imei, String model, String make, String product) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("OSDeviceID", deviceId);
        editor.putInt("OSVersion", osVersion);
        editor.putString("OSIMEI", imei);
        editor.putString("OSDeviceModel", model);
        editor.putString("OSDeviceMake", make);
        editor.putString("OSDeviceProduct", product);
        // apply updates the in-memory map at once and writes to disk in the background, so a
        // getter called right after already sees the new values.
        editor.apply();
    }

    public String getOsDeviceId() {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("OSDeviceID", "");
    }

    // ==================== LOCATION ====================
    public void saveLocation(String latitude, String longitude, String distance) {
        // Location values go to the "test" file rather than the default store, so getDistance must
        // read that same file. With the multi-process flag, reopening the file reloads it if
        // another process changed it.
        SharedPreferences.Editor editor = context.getSharedPreferences("test", Context.MODE_MULTI_PROCESS).edit();
        // The key strings "lattitude" and "longtitude" must be matched character for character by
        // any reader.
        editor.putString("lattitude", latitude);
        editor.putString("longtitude", longitude);
        editor.putString("Distance", distance);
        editor.apply();
    }

    public String getDistance() {
        // Returns "0" when no distance was saved. DocumentFragment sends this value as the total
        // trip km on logout.
        return context.getSharedPreferences("test", Context.MODE_MULTI_PROCESS).getString("Distance", "0");
    }

    // ==================== BDL / BDRM ====================
    public void saveBdlId(String bdlId) {
        SharedPreferences.Editor editor = context.getSharedPreferences("test", Context.MODE_MULTI_PROCESS).edit();
        editor.putString("BDL_ID", bdlId);
        editor.apply();
    }

    public String getBdlId() {
        // The default "0" means no BDL entry. Logout parses this with Integer.parseInt and takes
        // the km-report path only when the value is above zero.
        return context.getSharedPreferences("test", Context.MODE_MULTI_PROCESS).getString("BDL_ID", "0");
    }

    public String getBdrmId() {
        // Reads BDRM_ID from the default store, and no method in this class writes that key.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("BDRM_ID", "");
    }

    // ==================== USER CREDENTIALS ====================
    public void saveRememberMe(String username, String password, boolean isRemember, int loginType) {
        // Remember-me values use their own keys, separate from "UserName" and "Password".
        // clearUserName and clearPassword therefore leave the remembered credentials in place.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean("RememberMe", isRemember);
        editor.putString("PasswordForRememberMe", password);
        editor.putString("userNameForRememberMe", username);
        editor.putInt("LoginTypeForRememberMe", loginType);
        editor.apply();
    }

    public String getUserName() {
        // Returns an empty string when no user name is stored.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("UserName", "");
    }

    public String getPassword() {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("Password", "");
    }

    public void clearUserName() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.remove("UserName");
        editor.apply();
    }

    public void clearPassword() {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.remove("Password");
        editor.apply();
    }

    // ==================== DRIVER INFO ====================
    public void saveFlagForServiceCall(String flag) {
        // Written through PreferenceUtils, while matching getters such as getIsDriver read the
        // default shared preferences directly. A value only round-trips if both target the same
        // store.
        PreferenceUtils.putString(context, "FlagforServiceCall", flag);
    }

    public void saveIsDriver(String isDriver) {
        PreferenceUtils.putString(context, "IsDriver", isDriver);
    }

    public String getIsDriver() {
        // Returns "0" when the driver flag has never been saved.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("IsDriver", "0");
    }

    // ==================== LOCATION SETTINGS ====================
    public void saveIsUseDeviceLocation(boolean useDeviceLocation) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean("IsUseDeviceLocation", useDeviceLocation);
        editor.apply();
    }

    public boolean getIsUseDeviceLocation() {
        // This boolean key is separate from the int "UseDeviceLocation" read below. Reading a key
        // with the wrong type throws ClassCastException.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("IsUseDeviceLocation", false);
    }

    public int getUseDeviceLocation() {
        // Filled by saveJourneyDetails, not by saveIsUseDeviceLocation. Returns 0 when unset.
        return PreferenceManager.getDefaultSharedPreferences(context).getInt("UseDeviceLocation", 0);
    }

    // ==================== RESERVATION ====================
    public void saveReservationChart(String reservationChart) {
        PreferenceUtils.putString(context, "ResrvationChart", reservationChart);
    }

    public String getReservationChart() {
        // The key "ResrvationChart" is spelled the same as in saveReservationChart, so the saved
        // value is found.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("ResrvationChart", "0");
    }

    // ==================== JOURNEY DETAILS ====================
    public void saveJourneyDetails(
            String companyId, String routeId, String timeId,
            String rtRouteName, String journeyDate, String routeTime,
            String journeyStartDate, String bmBusNo, String busId,
            String loginDriverId, String dmDriver1, String dmDriver2,
            String dmPhoneNo1, String dmPhoneNo2, String occupiedSeat,
            String cargo, String companyName, String companyLogo,
            String website, String driverDisplayName,
            String fromDate, String toDate, int mapRefreshSec,
            int isAllowRouteEta, int useDeviceLocation
    ) {
        // All journey values go through one editor and one apply, so they become visible together
        // rather than key by key.
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("CompanyID", companyId);
        editor.putString("RouteID", routeId);
        editor.putString("TimeID", timeId);
        editor.putString("RT_RouteName", rtRouteName);
        editor.putString("JourneyDate", journeyDate);
        editor.putString("RouteTime", routeTime);
        editor.putString("JourneyStartDate", journeyStartDate);
        editor.putString("BM_BusNo", bmBusNo);
        editor.putString("BusID", busId);
        editor.putString("LoginDriverID", loginDriverId);
        editor.putString("DM_Driver1", dmDriver1);
        editor.putString("DM_Driver2", dmDriver2);
        editor.putString("DM_PhoneNo", dmPhoneNo1);
        editor.putString("DM_PhoneNo2", dmPhoneNo2);
        editor.putString("OccupiedSeat", occupiedSeat);
        editor.putString("Cargo", cargo);
        editor.putString("CompanyName", companyName);
        editor.putString("CompanyLogo", companyLogo);
        editor.putString("Website", website);
        // getDriverDisplayName reads the key "DriverDisplayNmae" with this exact spelling.
        editor.putString("DriverDisplayNmae", driverDisplayName);
        editor.putString("FromDate", fromDate);
        editor.putString("ToDate", toDate);
        // These three are stored as ints. Reading any of them with getString would throw
        // ClassCastException.
        editor.putInt("maprefreshsec", mapRefreshSec);
        editor.putInt("IsAllowRouteETA", isAllowRouteEta);
        editor.putInt("UseDeviceLocation", useDeviceLocation);
        editor.apply();
    }

    public String getRouteId() {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("RouteID", "");
    }

    public String getTimeId() {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("TimeID", "");
    }

    public String getJourneyDate() {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("JourneyDate", "");
    }

    // ==================== COMPANY INFO ====================
    public String getCompanyId() {
        // Defaults to an empty string. DocumentFragment passes this to Integer.parseInt, which
        // throws NumberFormatException on an empty string.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("CompanyID", "");
    }

    public String getCompanyName() {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("CompanyName", "");
    }

    public String getCompanyLogo() {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("CompanyLogo", "");
    }

    public String getDriverDisplayName() {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("DriverDisplayNmae", "");
    }

    // ==================== BUS INFO ====================
    public String getBusId() {
        // Also parsed as an integer by DocumentFragment, so an empty default before
        // saveJourneyDetails runs makes that parse throw.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("BusID", "");
    }

    public String getBmBusNo() {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("BM_BusNo", "");
    }

    // ==================== LOGIN INFO ====================
    public String getLoginDriverId() {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("LoginDriverID", "");
    }

    public String getLoginLatitude() {
        // No method here writes "LoginLattitute" or "LoginLongtitude", so these getters return "0"
        // unless other code stores those keys.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("LoginLattitute", "0");
    }

    public String getLoginLongitude() {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("LoginLongtitude", "0");
    }

    // ==================== OTHER DETAILS ====================
    public String getRtRouteName() {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("RT_RouteName", "");
    }

    public String getJourneyStartDate() {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("JourneyStartDate", "");
    }

    public String getFromDate() {
        // FromDate and ToDate are sent with the km report when logging out with an active BDL
        // entry.
        return PreferenceManager.getDefaultSharedPreferences(context).getString("FromDate", "");
    }

    public String getToDate() {
        return PreferenceManager.getDefaultSharedPreferences(context).getString("ToDate", "");
    }
}
