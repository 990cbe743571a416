/*
 * Retrofit service definition for the booking backend: each method maps one endpoint path,
 * relative to the Retrofit base URL, to a request model or map sent as a JSON body and to a
 * response model the converter fills. Every method but one returns a Call, which the caller runs
 * once through execute or enqueue; getFlightOffers returns an RxJava Single instead. Several paths
 * are declared twice with different request or response types, so the same endpoint can be read
 * into whichever model a caller needs.
 */
package com.dranotor.bookflight.rest;

import com.dranotor.bookflight.controller.HasUserCredit.HasUserCreditResponse;
import com.dranotor.bookflight.models.BaseResponse;
import com.dranotor.bookflight.models.BookResponse.Result;
import com.dranotor.bookflight.models.CalculateResponse.CalculateDiscountResponse;
import com.dranotor.bookflight.models.FlightRequest;
import com.dranotor.bookflight.models.GetUpdateStatusRequest;
import com.dranotor.bookflight.models.InternationalCity.InternationalAirportsResponse;
import com.dranotor.bookflight.models.Refund_Models.GetPaymentTypeResponse;
import com.dranotor.bookflight.models.Refund_Models.GetRefundPassengersResponse;
import com.dranotor.bookflight.models.Refund_Models.RefundResponse;
import com.dranotor.bookflight.models.TempBook.ListOfTempBookResponse;
import com.dranotor.bookflight.models.TempBook.TempBookInfoResponse;
import com.dranotor.bookflight.models.TempBook.TempBookResponse;
import com.dranotor.bookflight.models.UpdatePreviousPaxResponse;
import com.dranotor.bookflight.models.UserLoginStatus.UserLoginStatusResponse;
import com.dranotor.bookflight.models.airtourmodels.queue.QueueActionRequest;
import com.dranotor.bookflight.models.airtourmodels.queue.QueueActionResponse;
import com.dranotor.bookflight.models.airtourmodels.queue.QueueCheckUnreadResponse;
import com.dranotor.bookflight.models.airtourmodels.queue.QueueReadDetailsResponse;
import com.dranotor.bookflight.models.airtourmodels.queue.QueueReadResponse;
import com.dranotor.bookflight.models.balance.BalanceResponse;
import com.dranotor.bookflight.models.bookModel.BookRequest;
import com.dranotor.bookflight.models.calendar.FlightOffersRequest;
import com.dranotor.bookflight.models.calendar.FlightOffersResponse;
import com.dranotor.bookflight.models.chargeBalance.ChargeRequest;
import com.dranotor.bookflight.models.chargeBalance.ChargeResponse;
import com.dranotor.bookflight.models.deletepreviouspax.DeletePreviousPaxRequest;
import com.dranotor.bookflight.models.deletepreviouspax.DeletePreviousPaxResponse;
import com.dranotor.bookflight.models.domesticcities.DomesticAirportsResponse;
import com.dranotor.bookflight.models.domesticcities.GetCityRequest;
import com.dranotor.bookflight.models.passengers.PeopleResponse;
import com.dranotor.bookflight.models.passengers.SinglePerson;
import com.dranotor.bookflight.models.pnr.PnrRequest;
import com.dranotor.bookflight.models.pnr.PnrResponse;
import com.dranotor.bookflight.models.registerModels.RegisterRequest;
import com.dranotor.bookflight.models.registerModels.RegisterResponse;
import com.dranotor.bookflight.models.registerModels.RegistrationConfirmCodeRequest;
import com.dranotor.bookflight.models.searchModel.Searches;
import com.dranotor.bookflight.models.ticket.TicketRequest;
import com.dranotor.bookflight.models.ticket.TicketResponse;
import com.dranotor.bookflight.models.ticket.TicketRules.TicketRulesResponse;
import com.dranotor.bookflight.models.transactions.TransactionRequest;
import com.dranotor.bookflight.models.transactions.TransactionResponse;
import com.dranotor.bookflight.models.version.Device;
import com.dranotor.bookflight.models.version.VersionCheckResponse;
import com.dranotor.bookflight.models.voice.ChangeVoiceMassageToDbModelRequestModel;
import com.dranotor.bookflight.models.voice.FlightVoiceResponse;

import io.reactivex.Single;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Retrofit builds the implementation at runtime from these annotations, so the methods have no
 * bodies of their own.
 */
public interface ApiInterface {

    /**
     * No body is sent, and the reply is read as a map of string keys to string values.
     */
    @POST("GetAllLogoes")//This is to get all Airlines logo
    Call<HashMap<String,String>> getAllLogoes();

    @POST("search")
    Call<Searches> getAvailableFlights(@Body FlightRequest flightRequest);

    /**
     * Shares the "book" path and BookRequest with tempBook below. The two differ only in the model
     * the reply is parsed into.
     */
    @POST("book")
    Call<Result> bookFlight(@Body BookRequest bookRequest);

    @POST("Register")
    Call<RegisterResponse> registeration(@Body RegisterRequest registerRequest);

    @POST("ConfirmToken")
    Call<BaseResponse> sendRegistrationConfirmCode(@Body RegistrationConfirmCodeRequest confirmCodeRequest);

    /**
     * Sends the phone number as a URL query parameter, not in the body.
     */
    @POST("ResendToken")
    Call<BaseResponse> resendRegistrationConfirmCode(@Query("phoneNumber") String phoneNumber);

    @POST("book")
    Call<TempBookResponse> tempBook(@Body BookRequest bookRequest);

    /**
     * Ticket listing and reservation listing both take the same TicketRequest filter.
     */
    @POST("usertickets")
    Call<TicketResponse> tickets(@Body TicketRequest ticketRequest);

    @POST("myreserves")
    Call<ListOfTempBookResponse> getTempBooks(@Body TicketRequest ticketRequest);

    @POST("usertransactions")
    Call<TransactionResponse> transaction(@Body TransactionRequest transactionRequest);

    @POST("GetUserTotalBalance")
    Call<BalanceResponse> TotalBalanceAction();

    @POST("ChargeBalance")
    Call<ChargeResponse> ChargeBalanceAction(@Body ChargeRequest chargeRequest);

    @POST("GetPhoneBooks")
    Call<PeopleResponse> PreviousPassengers();

    @POST("QueueRead")
    Call<QueueReadResponse> getQueueReadData();

    @POST("QueueCheckUnread")
    Call<QueueCheckUnreadResponse> getUnreadIssues();

    /**
     * A map body is serialized as a JSON object, so the keys the caller puts in become the field
     * names the server reads.
     */
    @POST("QueueReadDetails")
    Call<QueueReadDetailsResponse> getQueueReadDetails(@Body HashMap<String,String> qid);

    @POST("QueueAction")
    Call<QueueActionResponse> sendQueueAction(@Body QueueActionRequest queueActionRequest);

    /**
     * Device's public fields are sent with their own names as the JSON keys.
     */
    @POST("GetLastDeviceVersion")
    Call<VersionCheckResponse> VersionControl(@Body Device device);

    @POST("GetPassengers")
    Call<GetRefundPassengersResponse> getRefundPassengers(@Body HashMap<String,String> request);

    @POST("GetPaymentType")
    Call<GetPaymentTypeResponse> getPaymentTypeRefund(@Body HashMap<String,String> request);

    @POST("Refund")
    Call<RefundResponse> refund(@Body HashMap<String,Object> refundRequest);

    /**
     * The map's Long value is serialized as a JSON number.
     */
    @POST("HasUserCredit")
    Call<HasUserCreditResponse> getHasUserCreditResponse(@Body HashMap<String,Long> timeStamp);

    @POST("DeletePhoneBook")
    Call<DeletePreviousPaxResponse> deletePreviousPax(@Body DeletePreviousPaxRequest deletePreviousPaxRequest);

    @POST("AddPhoneBook")
    Call<UpdatePreviousPaxResponse> addPreviousPax(@Body SinglePerson singlePerson);

    @POST("EditPhoneBook")
    Call<UpdatePreviousPaxResponse> updatePreviousPax(@Body SinglePerson singlePerson);

    /**
     * Wrapping the body in Response makes the Single emit for every HTTP reply, error codes
     * included, so callers check isSuccessful. It fails only on network or conversion errors.
     */
    @POST("SearchFlightCalendar2")
    Single<Response<FlightOffersResponse>> getFlightOffers(@Body FlightOffersRequest flightOffersRequest);

    @POST("CompleteIssueTicket")
    Call<PnrResponse> getPnr(@Body PnrRequest pnrRequest);

    /**
     * GetCityInfo appears twice: the domestic variant takes a typed GetCityRequest and the
     * international one a free-form map, and each parses into its own response model.
     */
    @POST("GetCityInfo")
    Call<DomesticAirportsResponse> getDomesticAirports(@Body GetCityRequest getCityRequest);

    @POST("GetCityInfo")
    Call<InternationalAirportsResponse> getInternationalAirports(@Body HashMap<String,Object> getCityRequest);

    /**
     * The whole response body must be a bare number to convert into Long.
     */
    @POST("GetUpdateStatus")
    Call<Long> getUpdateStatusTimeStamp(@Body GetUpdateStatusRequest getUpdateStatusRequest);

    /**
     * Reuses BookRequest, the same body used for booking, to get a discount calculation.
     */
    @POST("CalculateDiscount")
    Call<CalculateDiscountResponse> calculateDiscountResponseCall(@Body BookRequest bookRequest);

    @POST("MyReserve")
    Call<TempBookInfoResponse> getTempBookInfo(@Body HashMap<String,Object> request);

    @POST("GetUserLoginStatus")
    Call<UserLoginStatusResponse> userLoginStatusResponse();

    /**
     * GET of .js resources read as JSON: the content must be an array of string-to-string objects
     * for the converter to accept it.
     */
    @GET("InternationalAirlinesListFa.js")
    Call<List<HashMap<String,String>>> getInternationalAirlineNames();

    @GET("DomesticAirlinesListFa.js")
    Call<List<HashMap<String,String>>> getDomesticAirlineNames();

    @POST("GetAllDomesticLogoes")
    Call<HashMap<String, String>> getDomesticLogos();

    @POST("VoiceBookFlight")
    Call<FlightVoiceResponse> voiceProcess(@Body ChangeVoiceMassageToDbModelRequestModel changeVoiceMassageToDbModelRequestModel);

    /**
     * The reply body must be a bare true or false.
     */
    @POST("CheckDiscountCode")
    Call<Boolean> checkDiscountTicketId(@Body BookRequest request);

    /**
     * The fare-rule request keys come from the caller's map, not from a typed model.
     */
    @POST("GetFareRules")
    Call<TicketRulesResponse> getTicketRules(@Body HashMap<String, Object> getFareRulesRequestModel);
}
