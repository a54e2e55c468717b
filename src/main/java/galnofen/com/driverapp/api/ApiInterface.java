/*
 * Declares the driver app's server endpoints as a Retrofit service interface; Retrofit's create
 * builds the implementation, as SendingLocationService does through ApiClient.getRetrofit(). Every
 * method is a POST that sends its single parameter as the request body and returns a Call, which
 * sends nothing until the caller executes or enqueues it. Paths are relative, so they resolve
 * against the base URL of the Retrofit instance that made the proxy. The request and response
 * types cover device and version checks, driver registration and login, schedules, passenger and
 * luggage lists, route tracking, feedback and messaging.
 */
package galnofen.com.driverapp.api;

import app.driver.api.request.AppInfoRequest;
import app.driver.api.request.AppVersionRequest;
import app.driver.api.request.BdrmIdRequest;
import app.driver.api.request.BusDriveLoginRequest;
import app.driver.api.request.BusIdRequest;
import app.driver.api.request.CompanyPnrRequest;
import app.driver.api.request.CompanyVerifyRequest;
import app.driver.api.request.DeviceInfoRequest;
import app.driver.api.request.DriverVerificationRequest;
import app.driver.api.request.ExceptionRequest;
import app.driver.api.request.FeedbackRequest;
import app.driver.api.request.JourneyBookingRequest;
import app.driver.api.request.JourneyRequest;
import app.driver.api.request.KmReportRequest;
import app.driver.api.request.LocationBookingRequest;
import app.driver.api.request.LoginRequest;
import app.driver.api.request.NotificationRequest;
import app.driver.api.request.PhoneRequest;
import app.driver.api.request.PhoneToConfirmBookingV2Request;
import app.driver.api.request.PickupRequest;
import app.driver.api.request.PnrVerifyRequest;
import app.driver.api.request.ReviewRequest;
import app.driver.api.request.RouteTimeRequest;
import app.driver.api.request.SeatBookingRequest;
import app.api.model.BusDocumentResponse;
import app.api.model.BusDriveLoginResponse;
import app.api.model.BusDriveRegistrationResponse;
import app.api.model.BusDriveVerificationResponse;
import app.api.model.BusDriveScheduleResponse;
import app.api.model.CityResponse;
import app.api.model.CustomerFeedbackResponse;
import app.api.model.DeviceRegistrationResponse;
import app.api.model.FeedbackResponse;
import app.api.model.GenericListResponse;
import app.api.model.LuggageListResponse;
import app.api.model.MessageListResponse;
import app.api.model.PaxDetailResponse;
import app.api.model.PhoneLookupResponse;
import app.api.model.PickupPassengerResponse;
import app.api.model.PnrResponse;
import app.api.model.RouteTrackingResponse;
import app.api.model.ScheduleResponse;
import app.api.model.SeatReportResponse;
import app.api.model.SmsLogResponse;
import app.api.model.SmsSendResponse;
import app.api.model.VersionCheckResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface ApiInterface {

    /**
     * The _V2 suffix is on the method name only; the request still goes to checkVersionInfo.
     */
    @POST("checkVersionInfo")
    Call<VersionCheckResponse> checkVersionInfo_V2(@Body AppVersionRequest appVersionRequest);

    @POST("VerifyDeviceRegistration")
    Call<DeviceRegistrationResponse> VerifyDeviceRegistration(@Body AppInfoRequest appInfoRequest);

    /**
     * Returns the verification response, while BusDriveRegistration_V2 below returns the
     * registration response; the two are not interchangeable.
     */
    @POST("Verify_BusDriveRegistration")
    Call<BusDriveVerificationResponse> Verify_BusDriveRegistration(@Body DriverVerificationRequest request);

    @POST("BusDriveRegistration_V2")
    Call<BusDriveRegistrationResponse> BusDriveRegistration_V2(@Body DeviceInfoRequest deviceInfoRequest);

    /**
     * BusDriveLogin returns a ScheduleResponse, while BusDriveLoginEntry below returns a
     * BusDriveLoginResponse; keep each response type paired with its path.
     */
    @POST("BusDriveLogin")
    Call<ScheduleResponse> BusDriveLogin(@Body LoginRequest loginRequest);

    @POST("GetCityByCompany")
    Call<CityResponse> GetCityByCompany(@Body CompanyVerifyRequest companyVerifyRequest);

    /**
     * Both BusDriveLoginEntry overloads post to the same path with different body types. Java
     * picks the overload by the argument's static type, so passing a bare null without a cast does
     * not compile.
     */
    @POST("BusDriveLoginEntry")
    Call<BusDriveLoginResponse> BusDriveLoginEntry(@Body KmReportRequest kmReportRequest);

    @POST("BusDriveLoginEntry")
    Call<BusDriveLoginResponse> BusDriveLoginEntry(@Body BusDriveLoginRequest busDriveLoginRequest);

    @POST("BusDriveSchedule")
    Call<BusDriveScheduleResponse> BusDriveSchedule(@Body BdrmIdRequest bdrmIdRequest);

    @POST("GetPNRDetailsByPNRNO")
    Call<PnrResponse> GetPNRDetailsByPNRNO(@Body CompanyPnrRequest companyPnrRequest);

    @POST("Get_PassengerList")
    Call<SeatReportResponse> Get_PassengerList(@Body JourneyBookingRequest journeyBookingRequest);

    @POST("Get_LuggageList")
    Call<LuggageListResponse> Get_LuggageList(@Body JourneyRequest journeyRequest);

    /**
     * Declared as Call<Object>, so the reply is not mapped onto a model class and callers receive
     * an untyped body.
     */
    @POST("Insert_Exception")
    Call<Object> Insert_Exception(@Body ExceptionRequest exceptionRequest);

    @POST("GetBusDriveRouteDetailWithETA")
    Call<RouteTrackingResponse> GetBusDriveRouteDetailWithETA(@Body LocationBookingRequest locationBookingRequest);

    @POST("GetPointWisePassengers")
    Call<PaxDetailResponse> GetPointWisePassengers(@Body PickupRequest pickupRequest);

    /**
     * Unlike GetPNRDetailsByPNRNO, this lookup takes a PhoneRequest and returns a
     * PhoneLookupResponse, so the two results need separate handling code.
     */
    @POST("GetPNRDetailsByPhoneNo")
    Call<PhoneLookupResponse> GetPNRDetailsByPhoneNo(@Body PhoneRequest phoneRequest);

    @POST("PickupWisePassengerDetails")
    Call<PickupPassengerResponse> PickupWisePassengerDetails(@Body RouteTimeRequest routeTimeRequest);

    /**
     * This is the only call here that posts a SeatBookingRequest; it answers with a
     * GenericListResponse.
     */
    @POST("Set_IsPickUp")
    Call<GenericListResponse> Set_IsPickUp(@Body SeatBookingRequest seatBookingRequest);

    @POST("GetBusDocuments")
    Call<BusDocumentResponse> GetBusDocuments(@Body BusIdRequest busIdRequest);

    @POST("InsertFeedbackStarRating")
    Call<FeedbackResponse> InsertFeedbackStarRating(@Body ReviewRequest reviewRequest);

    @POST("CustomerFeedBackEntry")
    Call<CustomerFeedbackResponse> CustomerFeedBackEntry(@Body FeedbackRequest feedbackRequest);

    @POST("GETCROMessageTypeTocustomer")
    Call<SmsSendResponse> GETCROMessageTypeTocustomer(@Body NotificationRequest notificationRequest);

    @POST("PhoneToConfirmBooking_V2")
    Call<MessageListResponse> PhoneToConfirmBooking_V2(@Body PhoneToConfirmBookingV2Request phoneToConfirmBookingV2Request);

    @POST("GETPNRSMS")
    Call<SmsLogResponse> GETPNRSMS(@Body PnrVerifyRequest pnrVerifyRequest);
}
