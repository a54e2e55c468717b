// Backend stand-in (stubs/backend): a stand-in for the bus-operations server, for local runs and tests. This file holds its in-memory state (loaded from data.json) and answers the 23 POST endpoints of ApiInterface.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * State of the stand-in. Everything is computed from {@link #data} (the seed file, changed by the calls) and the
 * request. Public fields are what tests may assert on.
 */
public class BusOperations {
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("hh:mm a", Locale.ENGLISH);
    static final DateTimeFormatter TIME_SHORT = DateTimeFormatter.ofPattern("h:mm a", Locale.ENGLISH);
    static final DateTimeFormatter TIME_24 = DateTimeFormatter.ofPattern("HH:mm", Locale.ENGLISH);
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd-MM-yyyy", Locale.ENGLISH);
    static final DateTimeFormatter DATE_ISO = DateTimeFormatter.ofPattern("yyyy-MM-dd", Locale.ENGLISH);
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("dd-MM-yyyy hh:mm a", Locale.ENGLISH);

    private final String dataFile;
    private final Random random = new Random();

    /** The whole seed data, changed in place by the calls (devices, bookings, bus positions, smsLog). */
    public JsonObject data;
    /** Driver logs opened by BusDriveLoginEntry (BDL_ID "0") and closed by it with the km (Open false, TotalKM). */
    public final List<JsonObject> driverLogs = new ArrayList<>();
    /** CustomerFeedBackEntry bodies stored. */
    public final List<JsonObject> feedbacks = new ArrayList<>();
    /** InsertFeedbackStarRating bodies stored. */
    public final List<JsonObject> starRatings = new ArrayList<>();
    /** Insert_Exception bodies stored. */
    public final List<JsonObject> exceptions = new ArrayList<>();
    /** Every POST received: {"path": ..., "body": {...}}; tests may read it while the server adds to it. */
    public final List<JsonObject> requests = new CopyOnWriteArrayList<>();
    /** When set, VerifyDeviceRegistration answers an unknown device with an empty detail list instead of a status-0 row. */
    public boolean unknownDeviceEmptyDetails;
    private int nextBdlId;

    public BusOperations(String dataFile) throws IOException {
        this.dataFile = dataFile;
        reset();
    }

    /** Reloads the seed data and clears everything the calls stored. */
    public synchronized void reset() throws IOException {
        data = new JsonParser().parse(new String(Files.readAllBytes(Paths.get(dataFile)), StandardCharsets.UTF_8)).getAsJsonObject();
        driverLogs.clear();
        feedbacks.clear();
        starRatings.clear();
        exceptions.clear();
        requests.clear();
        unknownDeviceEmptyDetails = false;
        nextBdlId = 1;
    }

    /** The SMS messages sent (GETCROMessageTypeTocustomer) plus the seeded ones: {PNRNO, Phone, Msgtype, SendSMSTime, SMS}. */
    public synchronized JsonArray smsLog() {
        return data.getAsJsonArray("smsLog");
    }

    /** The booking with this PNR (its SeatStatus "1" = reported, "3" = not reported, "0" = pending; BookingTypeID "2" = phone booking), or null. */
    public synchronized JsonObject booking(String pnr) {
        JsonObject[] tb = findBooking(null, pnr);
        return tb == null ? null : tb[1];
    }

    /** The device registration with this OSDeviceID (Code = the verification code, Verified), or null. */
    public synchronized JsonObject device(String osDeviceId) {
        for (JsonObject d : list(data, "devices")) if (s(d, "OSDeviceID").equals(osDeviceId)) return d;
        return null;
    }

    // ------------------------------------------------------------------ dispatch

    public synchronized JsonElement handle(String path, JsonObject body, String baseUrl) {
        JsonObject logged = new JsonObject();
        logged.addProperty("path", path);
        logged.add("body", body);
        requests.add(logged);
        switch (path) {
            case "checkVersionInfo": return checkVersionInfo(body);
            case "VerifyDeviceRegistration": return verifyDeviceRegistration(body, baseUrl);
            case "Verify_BusDriveRegistration": return verifyBusDriveRegistration(body, baseUrl);
            case "BusDriveRegistration_V2": return busDriveRegistration(body);
            case "BusDriveLogin": return busDriveLogin(body, baseUrl);
            case "GetCityByCompany": return getCityByCompany(body);
            case "BusDriveLoginEntry": return busDriveLoginEntry(body);
            case "BusDriveSchedule": return busDriveSchedule(body);
            case "GetPNRDetailsByPNRNO": return pnrDetails(body, false);
            case "GetPNRDetailsByPhoneNo": return pnrDetails(body, true);
            case "Get_PassengerList": return passengerList(body);
            case "Get_LuggageList": return luggageList(body);
            case "Insert_Exception": return insertException(body);
            case "GetBusDriveRouteDetailWithETA": return routeDetail(body);
            case "GetPointWisePassengers": return pointWisePassengers(body);
            case "PickupWisePassengerDetails": return pickupWisePassengers(body);
            case "Set_IsPickUp": return setIsPickUp(body);
            case "GetBusDocuments": return busDocuments(body, baseUrl);
            case "InsertFeedbackStarRating": return starRating(body);
            case "CustomerFeedBackEntry": return customerFeedback(body);
            case "GETCROMessageTypeTocustomer": return sendMessage(body);
            case "PhoneToConfirmBooking_V2": return phoneToConfirm(body);
            case "GETPNRSMS": return pnrSms(body);
            default: return null;
        }
    }

    // ------------------------------------------------------------------ start-up, registration, login

    JsonObject checkVersionInfo(JsonObject req) {
        String app = s(req, "AppName");
        JsonObject latest = null;
        for (JsonObject v : list(data, "versions")) {
            if ((app.isEmpty() || s(v, "AppName").equals(app)) && (latest == null || v.get("version_code").getAsInt() > latest.get("version_code").getAsInt())) latest = v;
        }
        JsonArray rows = new JsonArray();
        if (latest != null) {
            JsonObject row = new JsonObject();
            row.addProperty("android_id", s(req, "android_id"));
            row.addProperty("version_code", latest.get("version_code").getAsInt());
            row.addProperty("version_name", s(latest, "version_name"));
            row.addProperty("update_severity", latest.get("update_severity").getAsInt());
            row.addProperty("Apk_url", s(latest, "Apk_url"));
            rows.add(row);
        }
        return envelope(latest != null, latest != null ? "Version found" : "No version for " + app, "checkVersionInfo", rows);
    }

    JsonObject verifyDeviceRegistration(JsonObject req, String baseUrl) {
        JsonObject d = device(s(req, "OSDeviceID"));
        JsonObject row = new JsonObject();
        if (d == null) {
            row.addProperty("CM_CompanyID", "0");
            row.addProperty("BDRM_ID", "0");
            row.addProperty("CM_CompanyLogo", "");
            row.addProperty("StatusMsg", "Device is not registered");
            row.addProperty("CM_Website", "");
            row.addProperty("CM_CompanyName", "");
            row.addProperty("BM_BusID", "0");
            row.addProperty("StatusType", "0");
        } else {
            JsonObject c = company(s(d, "CompanyID"));
            boolean verified = d.get("Verified").getAsBoolean();
            row.addProperty("CM_CompanyID", s(d, "CompanyID"));
            row.addProperty("BDRM_ID", s(d, "BDRM_ID"));
            row.addProperty("CM_CompanyLogo", c == null ? "" : url(baseUrl, s(c, "CompanyLogo")));
            row.addProperty("StatusMsg", verified ? "Device is registered" : "Enter the verification code sent to " + s(d, "OSMobileNo"));
            row.addProperty("CM_Website", c == null ? "" : s(c, "Website"));
            row.addProperty("CM_CompanyName", c == null ? "" : s(c, "CompanyName"));
            row.addProperty("BM_BusID", verified ? s(d, "BusID") : "0");
            row.addProperty("StatusType", "1");
        }
        return envelope(d != null, s(row, "StatusMsg"), "VerifyDeviceRegistration", d == null && unknownDeviceEmptyDetails ? new JsonArray() : one(row));
    }

    JsonObject busDriveRegistration(JsonObject req) {
        String typedCompany = s(req, "OSCompanyName").trim();
        JsonObject company = null;
        for (JsonObject c : list(data, "companies")) {
            if (s(c, "CompanyName").equalsIgnoreCase(typedCompany) || s(c, "CompanyID").equals(typedCompany)) company = c;
        }
        JsonObject bus = null;
        if (company != null) {
            for (JsonObject b : list(data, "buses")) {
                if (s(b, "CompanyID").equals(s(company, "CompanyID")) && norm(s(b, "BusNo")).equals(norm(s(req, "RegistrationFor")))) bus = b;
            }
        }
        JsonObject row = new JsonObject();
        String mobile = s(req, "OSMobileNo").trim();
        String error = s(req, "OSDeviceID").isEmpty() ? "Device id missing"
                : mobile.isEmpty() ? "Enter mobile number"
                : company == null ? "Company " + typedCompany + " not found"
                : bus == null ? "Bus " + s(req, "RegistrationFor") + " is not registered with " + s(company, "CompanyName") : null;
        if (error != null) {
            row.addProperty("BDRM_ID", "0");
            row.addProperty("Status", "0");
            row.addProperty("StatusMsg", error);
            return envelope(false, error, "BusDriveRegistration_V2", one(row));
        }
        JsonObject d = device(s(req, "OSDeviceID"));
        if (d == null) {
            int max = 5000;
            for (JsonObject o : list(data, "devices")) max = Math.max(max, Integer.parseInt(s(o, "BDRM_ID")));
            d = new JsonObject();
            d.addProperty("BDRM_ID", String.valueOf(max + 1));
            d.addProperty("OSDeviceID", s(req, "OSDeviceID"));
            data.getAsJsonArray("devices").add(d);
        }
        d.addProperty("OSMobileNo", mobile);
        d.addProperty("CompanyID", s(company, "CompanyID"));
        d.addProperty("BusID", s(bus, "BusID"));
        d.addProperty("Verified", false);
        d.addProperty("Code", String.format("%04d", 1000 + random.nextInt(9000)));
        for (String k : new String[]{"OSVersion", "OSIMEI", "OSDeviceModel", "OSDeviceMake", "OSDeviceProduct", "AppName"}) d.addProperty(k, s(req, k));
        System.out.println("[backend] SMS to " + mobile + ": your verification code is " + s(d, "Code") + " (BDRM_ID " + s(d, "BDRM_ID") + ")");
        row.addProperty("BDRM_ID", s(d, "BDRM_ID"));
        row.addProperty("Status", "1");
        row.addProperty("StatusMsg", "Verification code sent to " + mobile);
        return envelope(true, "Registered", "BusDriveRegistration_V2", one(row));
    }

    JsonObject verifyBusDriveRegistration(JsonObject req, String baseUrl) {
        JsonObject d = null;
        for (JsonObject o : list(data, "devices")) if (s(o, "BDRM_ID").equals(s(req, "BDRM_ID"))) d = o;
        if (d == null) d = device(s(req, "OSDeviceID"));
        JsonObject row = new JsonObject();
        String error = d == null ? "Registration not found" : !s(d, "Code").equals(s(req, "VerificationCode").trim()) ? "Invalid verification code" : null;
        if (error == null) d.addProperty("Verified", true);
        JsonObject c = d == null ? null : company(s(d, "CompanyID"));
        JsonObject b = d == null ? null : bus(s(d, "BusID"));
        row.addProperty("StatusType", error == null ? "1" : "0");
        row.addProperty("StatusMsg", error == null ? "Device verified" : error);
        row.addProperty("CompanyID", error == null ? s(d, "CompanyID") : "0");
        row.addProperty("JourneyDate", LocalDate.now().format(DATE));
        row.addProperty("DeviceRegId", d == null ? "" : s(d, "OSDeviceID"));
        row.addProperty("BusID", error == null ? s(d, "BusID") : "0");
        row.addProperty("BusNo", error == null && b != null ? s(b, "BusNo") : "");
        row.addProperty("CompanyName", error == null && c != null ? s(c, "CompanyName") : "");
        row.addProperty("CM_CompanyLogo", error == null && c != null ? url(baseUrl, s(c, "CompanyLogo")) : "");
        row.addProperty("CM_Website", error == null && c != null ? s(c, "Website") : "");
        return envelope(error == null, s(row, "StatusMsg"), "Verify_BusDriveRegistration", one(row));
    }

    JsonObject busDriveLogin(JsonObject req, String baseUrl) {
        String companyId = s(req, "CompanyID");
        JsonObject driver = null;
        for (JsonObject d : list(data, "drivers")) {
            if (s(d, "CompanyID").equals(companyId) && s(d, "UserName").equalsIgnoreCase(s(req, "UserName").trim()) && s(d, "Password").equals(s(req, "Password"))) driver = d;
        }
        JsonObject bus = bus(s(req, "BusID"));
        JsonObject trip = bus == null ? null : tripOfBus(s(bus, "BusID"));
        String error = company(companyId) == null ? "Company not found"
                : driver == null ? "Invalid UserName or Password"
                : bus == null || !s(bus, "CompanyID").equals(companyId) ? "Bus is not registered with this company"
                : trip == null ? "No schedule found for bus " + s(bus, "BusNo") : null;
        JsonObject status = new JsonObject();
        status.addProperty("LoginStatus", error == null ? "Login Successful" : error);
        status.addProperty("Status", error == null ? "1" : "0");
        status.addProperty("ResrvationChart", error != null ? "0" : s(trip, "ResrvationChart"));
        JsonArray details = new JsonArray();
        if (error == null) {
            JsonObject c = company(companyId);
            JsonObject d1 = driver(s(trip, "Driver1"));
            JsonObject d2 = driver(s(trip, "Driver2"));
            int luggage = 0;
            for (JsonObject l : list(trip, "luggage")) luggage += Integer.parseInt(s(l, "Qty"));
            JsonObject x = new JsonObject();
            x.addProperty("LoginDriverID", s(driver, "DriverID"));
            x.addProperty("BusID", s(bus, "BusID"));
            x.addProperty("CompanyID", companyId);
            x.addProperty("maprefreshsec", trip.get("maprefreshsec").getAsInt());
            x.addProperty("TimeID", s(trip, "TimeID"));
            x.addProperty("Cargo", String.valueOf(luggage));
            x.addProperty("CompanyName", s(c, "CompanyName"));
            x.addProperty("CompanyLogo", url(baseUrl, s(c, "CompanyLogo")));
            x.addProperty("Website", s(c, "Website"));
            x.addProperty("DM_Driver1", d1 == null ? "" : s(d1, "Name"));
            x.addProperty("DM_PhoneNo", d1 == null ? "" : s(d1, "Phone"));
            x.addProperty("DM_Driver2", d2 == null ? "" : s(d2, "Name"));
            x.addProperty("DM_PhoneNo2", d2 == null ? "" : s(d2, "Phone"));
            x.addProperty("RouteID", s(trip, "RouteID"));
            x.addProperty("RouteTime", s(trip, "RouteTime"));
            x.addProperty("BM_BusNo", s(bus, "BusNo"));
            x.addProperty("FromDate", LocalDate.now().format(DATE_ISO));
            x.addProperty("ToDate", LocalDate.now().format(DATE_ISO));
            x.addProperty("JourneyDate", LocalDate.now().format(DATE));
            x.addProperty("IsAllowRouteETA", trip.get("IsAllowRouteETA").getAsInt());
            x.addProperty("OccupiedSeat", String.valueOf(seatCount(list(trip, "bookings"))));
            x.addProperty("UseDeviceLocation", trip.get("UseDeviceLocation").getAsInt());
            x.addProperty("JourneyStartDate", LocalDate.now().format(DATE_ISO));
            x.addProperty("RT_RouteName", s(trip, "RouteName"));
            x.addProperty("DriverDisplayNmae", s(driver, "Name"));
            details.add(x);
        }
        JsonObject d = new JsonObject();
        d.add("LoginStatus", one(status));
        d.add("ScheduleDetail", details);
        return envelope(error == null, s(status, "LoginStatus"), d);
    }

    JsonObject busDriveLoginEntry(JsonObject req) {
        String bdlId = s(req, "BDL_ID");
        JsonObject row = new JsonObject();
        String msg;
        boolean ok;
        if (bdlId.isEmpty() || bdlId.equals("0")) {
            JsonObject driver = driver(s(req, "DriverID"));
            ok = driver != null && s(driver, "CompanyID").equals(s(req, "CompanyID"));
            msg = ok ? "Login entry saved" : "Unknown driver " + s(req, "DriverID");
            if (ok) {
                JsonObject log = new JsonObject();
                log.addProperty("BDL_ID", String.valueOf(nextBdlId++));
                for (String k : new String[]{"CompanyID", "DriverID", "BusID", "DeviceID", "Latitude", "Longitude"}) log.addProperty(k, s(req, k));
                log.addProperty("LoginTime", LocalDateTime.now().format(STAMP));
                log.addProperty("Open", true);
                driverLogs.add(log);
                bdlId = s(log, "BDL_ID");
            } else {
                bdlId = "0";
            }
        } else {
            JsonObject log = null;
            for (JsonObject l : driverLogs) if (s(l, "BDL_ID").equals(bdlId)) log = l;
            ok = log != null && log.get("Open").getAsBoolean();
            msg = log == null ? "Login entry " + bdlId + " not found" : !ok ? "Login entry " + bdlId + " is already closed" : "Logout saved with " + s(req, "TotalKM") + " km";
            if (ok) {
                log.addProperty("Open", false);
                for (String k : new String[]{"TotalKM", "FromDate", "ToDate"}) log.addProperty(k, s(req, k));
                log.addProperty("LogoutTime", LocalDateTime.now().format(STAMP));
            }
        }
        row.addProperty("BDL_ID", bdlId);
        row.addProperty("StatusMsg", msg);
        return envelope(ok, msg, "BusDriveLoginEntry", one(row));
    }

    // ------------------------------------------------------------------ schedule and route

    JsonObject busDriveSchedule(JsonObject req) {
        JsonObject trip = tripOfBus(s(req, "BusID"));
        if (trip == null) {
            for (JsonObject d : list(data, "devices")) if (s(d, "BDRM_ID").equals(s(req, "BDRM_ID"))) trip = tripOfBus(s(d, "BusID"));
        }
        JsonArray schedule = new JsonArray();
        JsonArray points = new JsonArray();
        if (trip != null) {
            JsonObject x = new JsonObject();
            x.addProperty("ScheduleID", s(trip, "ScheduleID"));
            x.addProperty("CompanyID", s(trip, "CompanyID"));
            x.addProperty("RouteID", s(trip, "RouteID"));
            x.addProperty("RotuetimeID", s(trip, "TimeID"));
            x.addProperty("RouteName", s(trip, "RouteName"));
            x.addProperty("RouteTime", s(trip, "RouteTime"));
            x.addProperty("FromDate", LocalDate.now().format(DATE_ISO));
            x.addProperty("ToDate", LocalDate.now().format(DATE_ISO));
            x.addProperty("JourneyDate", LocalDate.now().format(DATE));
            x.addProperty("JourneyStartDate", LocalDate.now().format(DATE_ISO));
            x.addProperty("BusID", s(trip, "BusID"));
            schedule.add(x);
            for (JsonObject p : list(trip, "points")) {
                JsonObject y = new JsonObject();
                y.addProperty("PickupID", s(p, "PickupID"));
                y.addProperty("CityName", cityName(s(p, "CityID")));
                y.addProperty("PickupName", s(p, "Name"));
                y.addProperty("DepartTime", s(p, "Time"));
                y.addProperty("DropPoint", s(p, "Drop"));
                y.addProperty("Langitute", s(p, "Longitude"));
                y.addProperty("Latitude", s(p, "Latitude"));
                y.addProperty("PickupPoint", s(p, "Pickup"));
                points.add(y);
            }
        }
        JsonObject d = new JsonObject();
        d.add("BusDriveSchedule", schedule);
        d.add("BusDrivePickupPoint", points);
        return envelope(trip != null, trip != null ? "Schedule found" : "No schedule found", d);
    }

    JsonObject routeDetail(JsonObject req) {
        JsonObject trip = trip(s(req, "RouteID"), s(req, "RouteTimeID"));
        if (trip == null) trip = tripOfBus(s(req, "BusID"));
        JsonObject d = new JsonObject();
        d.add("RouteDetail", new JsonArray());
        d.add("PickupDrop", new JsonArray());
        if (trip == null) return envelope(false, "No route detail found", d);
        JsonObject bus = bus(s(trip, "BusID"));
        boolean device = req.has("UseDeviceLocation") && req.get("UseDeviceLocation").getAsInt() == 1 && num(s(req, "lat")) != null && num(s(req, "lng")) != null;
        if (device) {
            bus.addProperty("Latitude", num(s(req, "lat")));
            bus.addProperty("Longitude", num(s(req, "lng")));
        }
        double lat = bus.get("Latitude").getAsDouble(), lng = bus.get("Longitude").getAsDouble();
        double speed = bus.get("Speed").getAsDouble() > 5 ? bus.get("Speed").getAsDouble() : 40.0;
        List<JsonObject> points = list(trip, "points");
        int next = nextPoint(points, lat, lng);
        LocalDateTime now = LocalDateTime.now();
        double km = 0;
        double prevLat = lat, prevLng = lng;
        JsonArray rows = new JsonArray();
        String nextEta = "", diff = "", diffColor = "#43a047";
        int nearest = 0;
        for (int i = 0; i < points.size(); i++) {
            JsonObject p = points.get(i);
            double pLat = p.get("Latitude").getAsDouble(), pLng = p.get("Longitude").getAsDouble();
            if (km(lat, lng, pLat, pLng) < km(lat, lng, points.get(nearest).get("Latitude").getAsDouble(), points.get(nearest).get("Longitude").getAsDouble())) nearest = i;
            LocalDateTime std = LocalDate.now().atTime(LocalTime.parse(s(p, "Time"), TIME));
            JsonObject y = new JsonObject();
            y.addProperty("PM_PickupID", s(p, "PickupID"));
            y.addProperty("CityName", cityName(s(p, "CityID")));
            y.addProperty("PointName", s(p, "Name"));
            y.addProperty("STD", s(p, "Time"));
            if (i < next) {
                y.addProperty("ETD", "Departed");
                y.addProperty("StatusColor", "#9e9e9e");
            } else {
                km += km(prevLat, prevLng, pLat, pLng);
                prevLat = pLat;
                prevLng = pLng;
                LocalDateTime etd = now.plusMinutes(Math.round(km / speed * 60));
                long late = java.time.Duration.between(std, etd).toMinutes();
                y.addProperty("ETD", etd.format(TIME));
                y.addProperty("StatusColor", late > 5 ? "#e53935" : "#43a047");
                if (i == next) {
                    nextEta = etd.format(TIME);
                    diff = late > 0 ? late + " min late" : late < 0 ? (-late) + " min early" : "On time";
                    diffColor = late > 5 ? "#e53935" : "#43a047";
                }
            }
            y.addProperty("DropPax", seatCount(bookingsAt(trip, s(p, "PickupID"), "To")));
            y.addProperty("PickupPax", seatCount(bookingsAt(trip, s(p, "PickupID"), "From")));
            y.addProperty("Latitude", pLat);
            y.addProperty("Longitude", pLng);
            y.addProperty("CurrentStatus", i == next ? "1" : "0");
            y.addProperty("ID", String.valueOf(i + 1));
            y.addProperty("DeviceStatus", i < next ? "1" : "0");
            rows.add(y);
        }
        JsonObject np = points.get(Math.min(next, points.size() - 1));
        JsonObject b = new JsonObject();
        b.addProperty("BusID", s(bus, "BusID"));
        b.addProperty("Latitude", lat);
        b.addProperty("Longitude", lng);
        b.addProperty("Time", nextEta);
        b.addProperty("Location", "Near " + s(points.get(nearest), "Name") + ", " + cityName(s(points.get(nearest), "CityID")));
        b.addProperty("DiffMin", diff);
        b.addProperty("MinColor", diffColor);
        b.addProperty("Speed", speed);
        b.addProperty("BusNo", s(bus, "BusNo"));
        b.addProperty("Schedulecode", s(trip, "ScheduleCode"));
        b.addProperty("LocationTime", now.format(STAMP));
        b.addProperty("RouteName", s(trip, "RouteName"));
        b.addProperty("NextPoint", next < points.size() ? s(np, "Name") : "Reached " + s(np, "Name"));
        b.addProperty("NexyPointBoardingPax", String.valueOf(seatCount(bookingsAt(trip, s(np, "PickupID"), "From"))));
        b.addProperty("NexyPointDroppingPax", String.valueOf(seatCount(bookingsAt(trip, s(np, "PickupID"), "To"))));
        b.addProperty("IsGPS", device ? "0" : "1");
        d.add("RouteDetail", one(b));
        d.add("PickupDrop", rows);
        return envelope(true, "Route detail", d);
    }

    /** Index of the first point not yet passed: the end of the route segment the bus is nearest to. */
    static int nextPoint(List<JsonObject> points, double lat, double lng) {
        if (points.size() < 2) return 0;
        int best = 0;
        double bestDist = Double.MAX_VALUE, bestT = 0;
        for (int i = 0; i + 1 < points.size(); i++) {
            double ax = points.get(i).get("Longitude").getAsDouble(), ay = points.get(i).get("Latitude").getAsDouble();
            double bx = points.get(i + 1).get("Longitude").getAsDouble(), by = points.get(i + 1).get("Latitude").getAsDouble();
            double len = (bx - ax) * (bx - ax) + (by - ay) * (by - ay);
            double t = len == 0 ? 0 : ((lng - ax) * (bx - ax) + (lat - ay) * (by - ay)) / len;
            double ct = Math.max(0, Math.min(1, t));
            double dist = km(lat, lng, ay + ct * (by - ay), ax + ct * (bx - ax));
            if (dist < bestDist) {
                bestDist = dist;
                best = i;
                bestT = t;
            }
        }
        if (best == 0 && bestT <= 0.0 || bestT <= 0.0 && bestDist < 0.05) return best;
        return best + 1;
    }

    JsonObject pointWisePassengers(JsonObject req) {
        JsonObject trip = trip(s(req, "RouteID"), s(req, "RouteTimeID"));
        JsonArray rows = new JsonArray();
        JsonObject p = trip == null ? null : point(trip, s(req, "PickupID"));
        if (p != null) {
            for (String side : new String[]{"From", "To"}) {
                for (JsonObject bk : bookingsAt(trip, s(p, "PickupID"), side)) {
                    JsonObject y = new JsonObject();
                    y.addProperty("MobileNo", s(bk, "Phone"));
                    y.addProperty("PointName", s(p, "Name"));
                    y.addProperty("PaxName", s(bk, "Name"));
                    y.addProperty("IsPickup", side.equals("From") ? 1 : 0);
                    y.addProperty("TotalPax", seatCount(List.of(bk)));
                    y.addProperty("SeatNo", s(bk, "Seats"));
                    rows.add(y);
                }
            }
        }
        String msg = trip == null ? "Trip not found" : p == null ? "Point not found" : rows.size() == 0 ? "No passengers at " + s(p, "Name") : "Passengers found";
        return envelope(rows.size() > 0, msg, "PaxDetail", rows);
    }

    JsonObject pickupWisePassengers(JsonObject req) {
        JsonObject trip = trip(s(req, "RouteID"), s(req, "TimeID"));
        JsonObject p = trip == null ? null : point(trip, s(req, "PickUpID"));
        if (p == null) {
            for (JsonObject t : list(data, "trips")) if (p == null && point(t, s(req, "PickUpID")) != null) {
                trip = t;
                p = point(t, s(req, "PickUpID"));
            }
        }
        JsonArray rows = new JsonArray();
        if (p != null) {
            int load = 0, unload = 0;
            for (JsonObject l : list(trip, "luggage")) {
                if (s(l, "From").equals(s(p, "PickupID"))) load += Integer.parseInt(s(l, "Qty"));
                if (s(l, "To").equals(s(p, "PickupID"))) unload += Integer.parseInt(s(l, "Qty"));
            }
            JsonObject y = new JsonObject();
            y.addProperty("DropQty", String.valueOf(unload));
            y.addProperty("Pickup_Pax", String.valueOf(seatCount(bookingsAt(trip, s(p, "PickupID"), "From"))));
            y.addProperty("PickupQty", String.valueOf(load));
            y.addProperty("Drop_Pax", String.valueOf(seatCount(bookingsAt(trip, s(p, "PickupID"), "To"))));
            rows.add(y);
        }
        return envelope(p != null, p != null ? "Point details" : "Point not found", "PickupWisePesangerDetials", rows);
    }

    // ------------------------------------------------------------------ passengers and reservation chart

    JsonObject passengerList(JsonObject req) {
        JsonObject trip = trip(s(req, "RouteID"), s(req, "RouteTimeID"));
        List<JsonObject> bookings = trip == null ? new ArrayList<>() : list(trip, "bookings");
        String journeyDate = LocalDate.now().format(DATE);
        JsonArray details = new JsonArray(), table5 = new JsonArray(), table7 = new JsonArray(), subRoutes = new JsonArray();
        Map<String, List<String>> seatsBySub = new LinkedHashMap<>();
        Map<String, List<String>> seatsByState = new LinkedHashMap<>();
        for (String st : new String[]{"1", "3", "0"}) seatsByState.put(st, new ArrayList<>());
        if (trip != null) {
            for (JsonObject p : list(trip, "points")) {
                for (JsonObject bk : bookingsAt(trip, s(p, "PickupID"), "From")) {
                    JsonObject from = p, to = point(trip, s(bk, "To"));
                    JsonObject x = new JsonObject();
                    x.addProperty("Pickup", s(from, "Name"));
                    x.addProperty("PickupID", s(from, "PickupID"));
                    x.addProperty("JourneyDate", journeyDate);
                    x.addProperty("ToCityID", Integer.parseInt(s(to, "CityID")));
                    x.addProperty("IsPickupVan", bk.get("PickupVan").getAsInt());
                    x.addProperty("BookingDate", journeyDate);
                    x.addProperty("BaseFare", Math.round(bk.get("Fare").getAsDouble() / 1.05 * 100) / 100.0);
                    x.addProperty("Phone", s(bk, "Phone"));
                    x.addProperty("GST", Math.round((bk.get("Fare").getAsDouble() - bk.get("Fare").getAsDouble() / 1.05) * 100) / 100.0);
                    x.addProperty("ToCity", cityName(s(to, "CityID")));
                    x.addProperty("SeatStatus", s(bk, "SeatStatus"));
                    x.addProperty("CustomerName", s(bk, "Name"));
                    x.addProperty("PNRNO", s(bk, "PNRNO"));
                    x.addProperty("PNRTicketNo", s(bk, "TicketNo"));
                    x.addProperty("FromCity", cityName(s(from, "CityID")));
                    x.addProperty("FromCityID", Integer.parseInt(s(from, "CityID")));
                    x.addProperty("ScheduleCode", s(trip, "ScheduleCode"));
                    x.addProperty("SeatNo", s(bk, "Seats"));
                    x.addProperty("TotalAmount", bk.get("Fare").getAsDouble());
                    x.addProperty("NoShowMessage", message(trip, bk, "3", null));
                    x.addProperty("PickupTime12", s(from, "Time"));
                    x.addProperty("PickupDate", journeyDate);
                    x.addProperty("BookedBy", s(bk, "BookedBy"));
                    x.addProperty("BookedByCompanyID", Integer.parseInt(s(trip, "CompanyID")));
                    x.addProperty("MassMessage", message(trip, bk, "4", null));
                    x.addProperty("ServiceName", s(trip, "RouteName") + " " + s(trip, "RouteTime"));
                    x.addProperty("NotReachable", message(trip, bk, "2", null));
                    x.addProperty("PickupName", s(from, "Name"));
                    x.addProperty("DropID", s(to, "PickupID"));
                    x.addProperty("DropName", s(to, "Name"));
                    x.addProperty("DropTime12", s(to, "Time"));
                    x.addProperty("PickupTime", LocalTime.parse(s(from, "Time"), TIME).format(TIME_24));
                    x.addProperty("BookingType", bookingType(bk));
                    x.addProperty("BookingTypeID", s(bk, "BookingTypeID"));
                    x.addProperty("LocationMessage", message(trip, bk, "1", null));
                    x.addProperty("StatusMsg", "Booking found");
                    x.addProperty("Status", "1");
                    x.addProperty("DropDate", journeyDate);
                    x.addProperty("IsPhoneBookingColor", s(bk, "BookingTypeID").equals("2") ? "#fff59d" : "");
                    x.addProperty("DropTime", LocalTime.parse(s(to, "Time"), TIME).format(TIME_24));
                    x.addProperty("TotalSeat", String.valueOf(seatCount(List.of(bk))));
                    x.addProperty("ReportedNonReportedMsg", reportMsg(bk));
                    details.add(x);
                    seatsByState.get(s(bk, "SeatStatus")).add(s(bk, "Seats"));
                    seatsBySub.computeIfAbsent(cityName(s(from, "CityID")) + " - " + cityName(s(to, "CityID")), k -> new ArrayList<>()).add(s(bk, "Seats"));
                }
            }
            for (JsonObject p : list(trip, "points")) {
                for (String side : new String[]{"From", "To"}) {
                    for (JsonObject bk : bookingsAt(trip, s(p, "PickupID"), side)) {
                        JsonObject from = point(trip, s(bk, "From")), to = point(trip, s(bk, "To"));
                        JsonObject r = new JsonObject();
                        r.addProperty("ToCityID", Integer.parseInt(s(to, "CityID")));
                        r.addProperty("PickupDateTime", journeyDate + " " + s(p, "Time"));
                        r.addProperty("PM_ShortURL", "");
                        r.addProperty("PM_PickupName", s(p, "Name"));
                        r.addProperty("BookingDate", journeyDate);
                        r.addProperty("BaseFare", Math.round(bk.get("Fare").getAsDouble() / 1.05 * 100) / 100.0);
                        r.addProperty("Phone", s(bk, "Phone"));
                        r.addProperty("GST", Math.round((bk.get("Fare").getAsDouble() - bk.get("Fare").getAsDouble() / 1.05) * 100) / 100.0);
                        r.addProperty("ToCity", cityName(s(to, "CityID")));
                        r.addProperty("SeatStatus", Integer.parseInt(s(bk, "SeatStatus")));
                        r.addProperty("CustomerName", s(bk, "Name"));
                        r.addProperty("PNRNO", s(bk, "PNRNO"));
                        r.addProperty("IsPickup", side.equals("From") ? "1" : "0");
                        r.addProperty("PNRTicketNo", s(bk, "TicketNo"));
                        r.addProperty("FromCity", cityName(s(from, "CityID")));
                        r.addProperty("FromCityID", Integer.parseInt(s(from, "CityID")));
                        r.addProperty("BusNo", s(bus(s(trip, "BusID")), "BusNo"));
                        r.addProperty("PickupVan", bk.get("PickupVan").getAsInt());
                        r.addProperty("PickupManPhone", "");
                        r.addProperty("SeatNo", s(bk, "Seats"));
                        r.addProperty("TotalAmount", bk.get("Fare").getAsDouble());
                        r.addProperty("JM_JourneyStartDate", LocalDate.now().format(DATE_ISO));
                        r.addProperty("PickupTime", s(p, "Time"));
                        r.addProperty("BookedBy", s(bk, "BookedBy"));
                        r.addProperty("PickupID", Integer.parseInt(s(p, "PickupID")));
                        r.addProperty("JM_BookedBy_CM_CompanyID", Integer.parseInt(s(trip, "CompanyID")));
                        r.addProperty("ReportedNonReportedMsg", reportMsg(bk));
                        r.addProperty("BookingType", bookingType(bk));
                        r.addProperty("BookingTypeID", Integer.parseInt(s(bk, "BookingTypeID")));
                        r.addProperty("TotalSeat", String.valueOf(seatCount(List.of(bk))));
                        table5.add(r);
                    }
                }
                List<JsonObject> drops = bookingsAt(trip, s(p, "PickupID"), "To");
                if (!drops.isEmpty()) {
                    JsonObject dp = new JsonObject();
                    dp.addProperty("DropID", s(p, "PickupID"));
                    dp.addProperty("DropName", s(p, "Name"));
                    dp.addProperty("SeatNo", joinSeats(drops));
                    dp.addProperty("DropTime", s(p, "Time"));
                    dp.addProperty("TotalSeats", String.valueOf(seatCount(drops)));
                    table7.add(dp);
                }
            }
            for (Map.Entry<String, List<String>> e : seatsBySub.entrySet()) {
                JsonObject sr = new JsonObject();
                sr.addProperty("ScheduleCode", s(trip, "ScheduleCode"));
                sr.addProperty("TotalSeats", String.valueOf(countSeats(e.getValue())));
                sr.addProperty("Status", 1);
                sr.addProperty("SubRoute", e.getKey());
                sr.addProperty("SeatNo", String.join(",", e.getValue()));
                subRoutes.add(sr);
            }
        }
        boolean found = details.size() > 0;
        JsonObject d = new JsonObject();
        d.add("Table5", table5);
        JsonObject status = new JsonObject();
        status.addProperty("Status", found ? "1" : "0");
        status.addProperty("StatusMsg", found ? "Booking found" : "No Booking Details Found");
        d.add("Table6", one(status));
        d.add("Table7", table7);
        d.add("SubRoute", subRoutes);
        d.add("ReportedSeats", one(seatRow(seatsByState.get("1"), trip)));
        d.add("NonReportedSeats", one(seatRow(seatsByState.get("3"), trip)));
        d.add("PendingSeats", one(seatRow(seatsByState.get("0"), trip)));
        d.add("PassengerDetails", details);
        return envelope(found, found ? "Booking found" : "No Booking Details Found", d);
    }

    JsonObject seatRow(List<String> seats, JsonObject trip) {
        JsonObject r = new JsonObject();
        r.addProperty("Status", seats.isEmpty() ? 0 : 1);
        r.addProperty("SeatNo", String.join(",", seats));
        r.addProperty("ScheduleCode", trip == null ? "" : s(trip, "ScheduleCode"));
        r.addProperty("TotalSeats", String.valueOf(countSeats(seats)));
        return r;
    }

    /** "code|text": 3 = already reported (cannot be unset), 1 = locked (cannot be reported); "" = changeable. */
    static String reportMsg(JsonObject bk) {
        if (s(bk, "SeatStatus").equals("1")) return "3|Seat " + s(bk, "Seats") + " is already reported";
        if (!s(bk, "Lock").isEmpty()) return "1|" + s(bk, "Lock");
        return "";
    }

    JsonObject setIsPickUp(JsonObject req) {
        JsonObject[] tb = findBooking(null, s(req, "JM_PNRNo"));
        JsonObject bk = tb == null ? null : tb[1];
        String error = bk == null ? "PNR " + s(req, "JM_PNRNo") + " not found"
                : !s(bk, "Lock").isEmpty() ? s(bk, "Lock")
                : s(bk, "SeatStatus").equals("1") ? "Seat " + s(bk, "Seats") + " is already reported" : null;
        JsonArray rows = new JsonArray();
        if (error == null) {
            bk.addProperty("SeatStatus", "1");
            JsonObject r = new JsonObject();
            r.addProperty("Status", 1);
            r.addProperty("Message", "Seat " + s(bk, "Seats") + " reported for PNR " + s(bk, "PNRNO"));
            rows.add(r);
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", error == null ? 1 : 0);
        o.addProperty("message", error == null ? "Reported Successful" : error);
        o.add("data", rows);
        return o;
    }

    JsonObject phoneToConfirm(JsonObject req) {
        JsonObject[] tb = findBooking(null, s(req, "PNRNO"));
        JsonArray rows = new JsonArray();
        if (tb != null) {
            JsonObject bk = tb[1];
            boolean phone = s(bk, "BookingTypeID").equals("2");
            if (phone) {
                bk.addProperty("BookingTypeID", "1");
                bk.addProperty("BookedBy", "Phone (confirmed)");
            }
            JsonObject r = new JsonObject();
            r.addProperty("Message", phone ? "Phone booking confirmed for PNR " + s(bk, "PNRNO") + ", seat " + s(bk, "Seats") : "PNR " + s(bk, "PNRNO") + " is not a phone booking");
            r.addProperty("Status", phone ? 1 : 0);
            rows.add(r);
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", tb != null ? 1 : 0);
        o.addProperty("message", tb != null ? "Done" : "PNR " + s(req, "PNRNO") + " not found");
        o.add("data", rows);
        return o;
    }

    // ------------------------------------------------------------------ messages

    JsonObject sendMessage(JsonObject req) {
        String type = s(req, "Msgtype");
        String custom = !s(req, "Message").trim().isEmpty() ? s(req, "Message").trim() : s(req, "PhoneNo").trim();
        JsonArray rows = new JsonArray();
        int sent = 0;
        String last = "";
        for (String pnr : s(req, "PNRNO").split(",")) {
            JsonObject[] tb = findBooking(null, pnr.trim());
            if (tb == null || !data.getAsJsonObject("messages").has(type) && !type.equals("5")) continue;
            String text = type.equals("5") ? custom : message(tb[0], tb[1], type, LocalTime.now().format(TIME));
            JsonObject log = new JsonObject();
            log.addProperty("PNRNO", s(tb[1], "PNRNO"));
            log.addProperty("Phone", s(tb[1], "Phone"));
            log.addProperty("Msgtype", type);
            log.addProperty("SendSMSTime", LocalDateTime.now().format(STAMP));
            log.addProperty("SMS", text);
            smsLog().add(log);
            System.out.println("[backend] SMS to " + s(tb[1], "Phone") + ": " + text);
            sent++;
            last = text;
        }
        if (sent > 0) {
            JsonObject r = new JsonObject();
            r.addProperty("RetStatus", 1);
            r.addProperty("RetMsg", "Message sent to " + sent + " passenger" + (sent > 1 ? "s" : ""));
            r.addProperty("SMSString", last);
            rows.add(r);
        }
        JsonObject o = new JsonObject();
        o.addProperty("status", sent > 0 ? 1 : 0);
        o.addProperty("message", sent > 0 ? "Message sent" : type.equals("5") && custom.isEmpty() ? "Message is empty" : "PNR " + s(req, "PNRNO") + " not found or unknown message type");
        o.add("data", rows);
        return o;
    }

    /** The message of a type for a booking; "[Current Time]" stays when time is null (the app fills it in). */
    String message(JsonObject trip, JsonObject bk, String type, String time) {
        JsonObject templates = data.getAsJsonObject("messages");
        if (!templates.has(type)) return "";
        JsonObject from = point(trip, s(bk, "From"));
        JsonObject driver = driver(s(trip, "Driver1"));
        String text = templates.get(type).getAsString()
                .replace("{name}", s(bk, "Name")).replace("{pnr}", s(bk, "PNRNO")).replace("{phone}", s(bk, "Phone"))
                .replace("{bus}", s(bus(s(trip, "BusID")), "BusNo")).replace("{pickup}", s(from, "Name"))
                .replace("{time}", s(from, "Time")).replace("{driverPhone}", driver == null ? "" : s(driver, "Phone"));
        return time == null ? text : text.replace("[Current Time]", time);
    }

    JsonObject pnrSms(JsonObject req) {
        JsonArray rows = new JsonArray();
        for (JsonObject l : list(data, "smsLog")) {
            if (s(l, "PNRNO").equals(s(req, "PNRNO").trim())) {
                JsonObject r = new JsonObject();
                r.addProperty("SendSMSTime", s(l, "SendSMSTime"));
                r.addProperty("SMS", s(l, "SMS"));
                rows.add(r);
            }
        }
        boolean known = findBooking(s(req, "CompanyID"), s(req, "PNRNO").trim()) != null;
        return envelope(rows.size() > 0, rows.size() > 0 ? "SMS log" : known ? "No SMS sent for PNR " + s(req, "PNRNO") : "PNR " + s(req, "PNRNO") + " not found", "SMSLog", rows);
    }

    // ------------------------------------------------------------------ luggage, documents, cities

    JsonObject luggageList(JsonObject req) {
        JsonObject trip = trip(s(req, "RouteID"), s(req, "RouteTimeID"));
        if (trip == null) trip = tripOfBus(s(req, "BusID"));
        JsonArray rows = new JsonArray();
        if (trip != null) {
            for (String side : new String[]{"From", "To"}) {
                for (JsonObject l : list(trip, "luggage")) {
                    JsonObject r = new JsonObject();
                    r.addProperty("BM_BranchName", s(point(trip, s(l, side)), "Name"));
                    r.addProperty("LuggageList", side.equals("From") ? "1" : "0");
                    r.addProperty("BM_BusNo", s(bus(s(trip, "BusID")), "BusNo"));
                    r.addProperty("PBM_TotalQuentity", s(l, "Qty"));
                    r.addProperty("GRN_No", s(l, "GRN_No"));
                    r.addProperty("PBM_ReceiverName", s(l, "Receiver"));
                    r.addProperty("PIM_ItemName", s(l, "Item"));
                    r.addProperty("PBM_SenderName", s(l, "Sender"));
                    r.addProperty("RT_RouteName", s(trip, "RouteName"));
                    rows.add(r);
                }
            }
        }
        return envelope(rows.size() > 0, rows.size() > 0 ? "Luggage found" : "No luggage found", "Get_LuggageList", rows);
    }

    JsonObject busDocuments(JsonObject req, String baseUrl) {
        JsonObject bus = bus(s(req, "BusID"));
        JsonArray rows = new JsonArray();
        if (bus != null && s(bus, "CompanyID").equals(s(req, "CompanyID"))) {
            for (JsonObject doc : list(bus, "documents")) {
                String path = s(doc, "DocumentPath");
                String ext = path.substring(path.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
                JsonObject r = new JsonObject();
                r.addProperty("DocumentPath", url(baseUrl, path));
                r.addProperty("DocumentFileType", ext.equals("pdf") ? "PDF" : "IMAGE");
                r.addProperty("BDM_CreateDate", s(doc, "BDM_CreateDate"));
                r.addProperty("DocumentType", s(doc, "DocumentType"));
                r.addProperty("BDM_DocFileEXT", "." + ext);
                rows.add(r);
            }
        }
        return envelope(rows.size() > 0, rows.size() > 0 ? "Documents found" : "No documents found", "GetBusDocuments", rows);
    }

    JsonObject getCityByCompany(JsonObject req) {
        List<String> ids = new ArrayList<>();
        for (JsonObject t : list(data, "trips")) {
            if (!s(t, "CompanyID").equals(s(req, "CompanyID"))) continue;
            for (JsonObject p : list(t, "points")) if (!ids.contains(s(p, "CityID"))) ids.add(s(p, "CityID"));
        }
        JsonArray rows = new JsonArray();
        for (String id : ids) {
            JsonObject r = new JsonObject();
            r.addProperty("CM_CityName", cityName(id));
            r.addProperty("RMC_CityID", id);
            r.addProperty("Status", "1");
            r.addProperty("StatusMsg", "");
            rows.add(r);
        }
        return envelope(rows.size() > 0, rows.size() > 0 ? "Cities found" : "No cities found", "GetCityByCompany", rows);
    }

    // ------------------------------------------------------------------ PNR lookups, ratings, feedback, exceptions

    JsonObject pnrDetails(JsonObject req, boolean byPhone) {
        JsonArray rows = new JsonArray();
        String phone = digits(s(req, "Phone1"));
        for (JsonObject t : list(data, "trips")) {
            if (!s(t, "CompanyID").equals(s(req, "CompanyID"))) continue;
            for (JsonObject bk : list(t, "bookings")) {
                boolean match = byPhone ? mobileMatches(bk, phone) : s(bk, "PNRNO").equalsIgnoreCase(s(req, "PNRNO").trim());
                if (!match) continue;
                JsonObject from = point(t, s(bk, "From")), to = point(t, s(bk, "To"));
                JsonObject r = new JsonObject();
                r.addProperty("PNRNO", s(bk, "PNRNO"));
                r.addProperty("Status", "1");
                r.addProperty("Message", "PNR found");
                r.addProperty("PassengerName", s(bk, "Name"));
                r.addProperty("EmailID", s(bk, "Email"));
                r.addProperty("Time", LocalTime.parse(s(from, "Time"), TIME).format(TIME_SHORT));
                r.addProperty("FromCity", cityName(s(from, "CityID")));
                r.addProperty("FromCityID", s(from, "CityID"));
                r.addProperty("ToCity", cityName(s(to, "CityID")));
                r.addProperty("ToCityID", s(to, "CityID"));
                r.addProperty("Seat", s(bk, "Seats"));
                rows.add(r);
            }
        }
        if (rows.size() == 0) {
            JsonObject r = new JsonObject();
            r.addProperty("PNRNO", s(req, "PNRNO"));
            r.addProperty("Status", "0");
            r.addProperty("Message", byPhone ? "No booking found for mobile " + s(req, "Phone1") : "Invalid PNR No. " + s(req, "PNRNO"));
            rows.add(r);
        }
        return envelope(s(rows.get(0).getAsJsonObject(), "Status").equals("1"), s(rows.get(0).getAsJsonObject(), "Message"), byPhone ? "GetPNRDetailsByPhoneNo" : "GetPNRDetailsByPNRNO", rows);
    }

    JsonObject starRating(JsonObject req) {
        Integer stars = num(s(req, "StarCategory")) == null ? null : (int) Math.round(num(s(req, "StarCategory")));
        JsonObject[] tb = findBooking(req);
        boolean rated = false;
        for (JsonObject r : starRatings) rated |= tb != null && findBooking(r)[1] == tb[1];
        String error = tb == null ? notFound(req)
                : stars == null || stars < 1 || stars > 5 ? "Please select a rating from 1 to 5"
                : rated ? "Rating already submitted for PNR " + s(tb[1], "PNRNO") : null;
        if (error == null) starRatings.add(req);
        JsonObject r = new JsonObject();
        r.addProperty("StatusMessage", error == null ? "Thank you for rating your journey" : error);
        r.addProperty("StatusId", error == null ? "1" : "0");
        return envelope(error == null, s(r, "StatusMessage"), "InsertFeedbackStarRating", one(r));
    }

    JsonObject customerFeedback(JsonObject req) {
        String error = findBooking(req) == null ? notFound(req) : null;
        if (error == null) feedbacks.add(req);
        JsonObject r = new JsonObject();
        r.addProperty("Status", error == null ? "1" : "0");
        r.addProperty("StatusMsg", error == null ? "Thank you, your feedback is saved" : error);
        return envelope(error == null, s(r, "StatusMsg"), "CustomerFeedBackEntry", one(r));
    }

    JsonObject insertException(JsonObject req) {
        exceptions.add(req);
        JsonObject o = new JsonObject();
        o.addProperty("status", 1);
        o.addProperty("message", "Exception " + exceptions.size() + " saved");
        o.add("data", new JsonArray());
        return o;
    }

    // ------------------------------------------------------------------ helpers

    static JsonObject envelope(boolean ok, String message, String key, JsonArray rows) {
        JsonObject d = new JsonObject();
        d.add(key, rows);
        return envelope(ok, message, d);
    }

    static JsonObject envelope(boolean ok, String message, JsonObject data) {
        JsonObject o = new JsonObject();
        o.addProperty("status", ok ? 1 : 0);
        o.addProperty("message", message);
        o.add("data", data);
        return o;
    }

    static JsonArray one(JsonObject o) {
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    static String s(JsonObject o, String k) {
        return o == null || !o.has(k) || o.get(k).isJsonNull() ? "" : o.get(k).isJsonPrimitive() ? o.get(k).getAsString() : o.get(k).toString();
    }

    static List<JsonObject> list(JsonObject o, String k) {
        List<JsonObject> l = new ArrayList<>();
        if (o != null && o.has(k)) for (JsonElement e : o.getAsJsonArray(k)) l.add(e.getAsJsonObject());
        return l;
    }

    static Double num(String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (RuntimeException e) {
            return null;
        }
    }

    static String norm(String v) {
        return v.replaceAll("[^A-Za-z0-9]", "").toUpperCase(Locale.ROOT);
    }

    static String digits(String v) {
        return v.replaceAll("[^0-9]", "");
    }

    static String url(String baseUrl, String path) {
        return path.startsWith("/") ? baseUrl + path : path;
    }

    static double km(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1), dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 6371 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static int seatCount(List<JsonObject> bookings) {
        List<String> seats = new ArrayList<>();
        for (JsonObject b : bookings) seats.add(s(b, "Seats"));
        return countSeats(seats);
    }

    static int countSeats(List<String> seatLists) {
        int n = 0;
        for (String l : seatLists) for (String seat : l.split(",")) if (!seat.trim().isEmpty()) n++;
        return n;
    }

    static String joinSeats(List<JsonObject> bookings) {
        List<String> seats = new ArrayList<>();
        for (JsonObject b : bookings) seats.add(s(b, "Seats"));
        return String.join(",", seats);
    }

    static String bookingType(JsonObject bk) {
        return s(bk, "BookingTypeID").equals("2") ? "Phone Booking" : "Confirm Booking";
    }

    JsonObject company(String id) {
        for (JsonObject c : list(data, "companies")) if (s(c, "CompanyID").equals(id)) return c;
        return null;
    }

    JsonObject bus(String id) {
        for (JsonObject b : list(data, "buses")) if (s(b, "BusID").equals(id)) return b;
        return null;
    }

    JsonObject driver(String id) {
        for (JsonObject d : list(data, "drivers")) if (s(d, "DriverID").equals(id)) return d;
        return null;
    }

    String cityName(String id) {
        for (JsonObject c : list(data, "cities")) if (s(c, "CityID").equals(id)) return s(c, "CityName");
        return "";
    }

    JsonObject trip(String routeId, String timeId) {
        for (JsonObject t : list(data, "trips")) if (s(t, "RouteID").equals(routeId) && s(t, "TimeID").equals(timeId)) return t;
        return null;
    }

    JsonObject tripOfBus(String busId) {
        for (JsonObject t : list(data, "trips")) if (s(t, "BusID").equals(busId)) return t;
        return null;
    }

    static JsonObject point(JsonObject trip, String pickupId) {
        for (JsonObject p : list(trip, "points")) if (s(p, "PickupID").equals(pickupId)) return p;
        return null;
    }

    /** Bookings boarding ("From") or leaving ("To") at a point. */
    static List<JsonObject> bookingsAt(JsonObject trip, String pickupId, String side) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject b : list(trip, "bookings")) if (s(b, side).equals(pickupId)) l.add(b);
        return l;
    }

    /** {trip, booking} for a PNR, within a company when companyId is not null. */
    JsonObject[] findBooking(String companyId, String pnr) {
        for (JsonObject t : list(data, "trips")) {
            if (companyId != null && !s(t, "CompanyID").equals(companyId)) continue;
            for (JsonObject b : list(t, "bookings")) if (s(b, "PNRNO").equalsIgnoreCase(pnr)) return new JsonObject[]{t, b};
        }
        return null;
    }

    /** A rating or feedback's booking of its CompanyID: by PNRNO, or when no PNR is given ("0" or empty) by the passenger's MobileNo; null if none. */
    JsonObject[] findBooking(JsonObject req) {
        if (!noPnr(req)) return findBooking(s(req, "CompanyID"), s(req, "PNRNO").trim());
        String mobile = digits(s(req, "MobileNo"));
        for (JsonObject t : list(data, "trips")) {
            if (!s(t, "CompanyID").equals(s(req, "CompanyID"))) continue;
            for (JsonObject b : list(t, "bookings")) if (mobileMatches(b, mobile)) return new JsonObject[]{t, b};
        }
        return null;
    }

    /** A booking's phone ends with these digits, of which there are at least ten. */
    static boolean mobileMatches(JsonObject booking, String digits) {
        return digits.length() >= 10 && digits(s(booking, "Phone")).endsWith(digits);
    }

    static boolean noPnr(JsonObject req) {
        return s(req, "PNRNO").trim().isEmpty() || s(req, "PNRNO").trim().equals("0");
    }

    static String notFound(JsonObject req) {
        return noPnr(req) ? "No booking found for mobile " + s(req, "MobileNo") : "Invalid PNR No. " + s(req, "PNRNO");
    }
}
