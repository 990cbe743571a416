/*
 * Sends the app's backend requests through Retrofit and routes each outcome either to a static
 * controller method or to a listener the caller supplies. The static getters hand out one shared
 * instance, and each getter first rebuilds the static apiService (or headerLessApiService) from an
 * ApiClient factory. A getter must therefore run before any request method, and the most recent
 * getter decides which client later requests use. Most methods enqueue a Call and split the
 * outcome three ways: a 2xx body goes to a success or analyze handler, an error status goes to a
 * failure or re-login handler, and a thrown error goes to a failure handler. Socket, connect and
 * timeout errors often get a separate message from other thrown errors. The flight search keeps
 * its Call in a field so that a newer search or cancelFlight can cancel it, and getFlightOffers
 * uses an RxJava Single instead of a callback.
 */
package com.dranotor.bookflight.rest;

import android.content.Context;
import android.util.Log;

import com.dranotor.bookflight.activities.FlightDetails.OnGetTicketRulesListener;
import com.dranotor.bookflight.activities.Refund.Listeners.OnFinalRefundListener;
import com.dranotor.bookflight.activities.Refund.Listeners.OnGetPaymentResponseListener;
import com.dranotor.bookflight.activities.Refund.Listeners.OnGetRefundPassengersListener;
import com.dranotor.bookflight.controller.BalanceController;
import com.dranotor.bookflight.controller.BookController;
import com.dranotor.bookflight.controller.CalculateDiscountController;
import com.dranotor.bookflight.controller.ChargeController;
import com.dranotor.bookflight.controller.FlightListController;
import com.dranotor.bookflight.controller.HasUserCredit.HasUserAccountController;
import com.dranotor.bookflight.controller.HasUserCredit.HasUserCreditResponse;
import com.dranotor.bookflight.controller.LoginStatus.LoginStatusController;
import com.dranotor.bookflight.controller.LogoController.LogoController;
import com.dranotor.bookflight.controller.PeopleController;
import com.dranotor.bookflight.controller.PnrController;
import com.dranotor.bookflight.controller.RegisterController;
import com.dranotor.bookflight.controller.TicketController;
import com.dranotor.bookflight.controller.TransactionController;
import com.dranotor.bookflight.controller.VersionController;
import com.dranotor.bookflight.controller.VoiceController;
import com.dranotor.bookflight.controller.confirmation.RegisterConfirmationController;
import com.dranotor.bookflight.controller.deletepreviouspax.DeletePreviousPaxController;
import com.dranotor.bookflight.controller.domesticcities.GetDomesticAirlineNameController;
import com.dranotor.bookflight.controller.domesticcities.GetDomesticAirportsController;
import com.dranotor.bookflight.controller.flightoffers.FlightOffersController;
import com.dranotor.bookflight.controller.internationalairports.GetInternationalAirlineNameController;
import com.dranotor.bookflight.controller.internationalairports.GetInternationalAirportsController;
import com.dranotor.bookflight.controller.updatepreviouspax.UpdatePreviousPaxController;
import com.dranotor.bookflight.dialogs.OnCheckDiscountListener;
import com.dranotor.bookflight.models.BaseResponse;
import com.dranotor.bookflight.models.BookResponse.Result;
import com.dranotor.bookflight.models.CalculateResponse.CalculateDiscountResponse;
import com.dranotor.bookflight.models.FlightRequest;
import com.dranotor.bookflight.models.GetUpdateStatusRequest;
import com.dranotor.bookflight.models.InternationalCity.InternationalAirportsResponse;
import com.dranotor.bookflight.models.Refund_Models.GetPaymentTypeResponse;
import com.dranotor.bookflight.models.Refund_Models.GetRefundPassengersResponse;
import com.dranotor.bookflight.models.Refund_Models.RefundRequest;
import com.dranotor.bookflight.models.Refund_Models.RefundResponse;
import com.dranotor.bookflight.models.TempBook.ListOfTempBookResponse;
import com.dranotor.bookflight.models.TempBook.TempBookController;
import com.dranotor.bookflight.models.TempBook.TempBookInfoController;
import com.dranotor.bookflight.models.TempBook.TempBookInfoResponse;
import com.dranotor.bookflight.models.TempBook.TempBookResponse;
import com.dranotor.bookflight.models.UpdatePreviousPaxResponse;
import com.dranotor.bookflight.models.UserLoginStatus.UserLoginStatusResponse;
import com.dranotor.bookflight.models.airtourmodels.controller.QueueActionController;
import com.dranotor.bookflight.models.airtourmodels.controller.QueueCheckUnreadController;
import com.dranotor.bookflight.models.airtourmodels.controller.QueueReadController;
import com.dranotor.bookflight.models.airtourmodels.controller.QueueReadDetailsController;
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
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The constructor is private, so the static getters are the only way to reach the object. The API
 * services live in static fields shared by every caller, while callFlight belongs to the single
 * instance.
 */
public class RetrofitRequests {

    /**
     * Built eagerly by the static initializer, so every getter returns this same object whichever
     * Context it receives.
     */
    private static RetrofitRequests ourInstance;
    static {
        ourInstance = new RetrofitRequests();
    }
    /**
     * Set by getHeaderLessInstance from ApiClient.getTokenLessClient. Because it is public and
     * static, the value persists across getter calls until that getter runs again.
     */
    public static ApiInterface headerLessApiService;
    /**
     * Replaced by getRxTypeInstance, getInstance and getRefundInstance, and set to null by
     * cancelFlight. Each request method dereferences it when building its Call, so it must be set
     * first. Because it is static, a getter call from one screen changes the client used by every
     * later request made through the shared instance, including the static refund and
     * getTicketRules.
     */
    public static ApiInterface apiService;
    /**
     * The pending search Call, kept so FlightListProcedure can cancel the previous search and
     * cancelFlight can stop the current one. It is not cleared when the response arrives, so it
     * may point to a finished call.
     */
    private Call<Searches> callFlight;
    private final String TAG;

    /**
     * Private so that ourInstance remains the only instance; it only sets the log tag.
     */
    private RetrofitRequests() {
        TAG = "RetrofitRequests";
    }

    /**
     * Builds a fresh ApiInterface from the token-less client on each call and stores it in
     * headerLessApiService; apiService is left as it was.
     */
    public static RetrofitRequests getHeaderLessInstance(Context context) {
        headerLessApiService = ApiClient.getTokenLessClient(context).create(ApiInterface.class);
        return ourInstance;
    }

    /**
     * Same as getInstance except that 200 rather than 100 is passed to ApiClient.getClient.
     * Whatever that argument selects applies to every later request until another getter replaces
     * apiService.
     */
    public static RetrofitRequests getRxTypeInstance(Context context) {
        apiService = ApiClient.getClient(context, 200).create(ApiInterface.class);
        return ourInstance;
    }

    /**
     * Rebuilds apiService from ApiClient.getClient with 100 on every call, so the client is built
     * from the Context given here, even though ourInstance itself ignores the Context.
     */
    public static RetrofitRequests getInstance(Context context) {
        apiService = ApiClient.getClient(context, 100).create(ApiInterface.class);
        return ourInstance;
    }

    /**
     * Points apiService at the client from ApiClient.getRefundClient. Requests made afterwards use
     * that client until another getter runs, whether or not they are refund requests.
     */
    public static RetrofitRequests getRefundInstance(Context context) {
        apiService = ApiClient.getRefundClient(context).create(ApiInterface.class);
        return ourInstance;
    }

    /**
     * Returns the instance without touching apiService, so cancelFlight can be reached without
     * building a client. Any request method called through this getter uses whatever apiService
     * was last set, so an earlier getter must have set it and no cancelFlight may have cleared it
     * since.
     */
    public static RetrofitRequests getInstanceForCancel() {
        return ourInstance;
    }

    /**
     * Starts a flight search and arranges that only the latest search delivers a result. Example:
     * a search for one route is enqueued, then a second search starts before the first answers.
     * The first Call is cancelled here, its onFailure sees isCanceled and returns, and only the
     * second search reaches FlightListController.
     */
    public void FlightListProcedure(FlightRequest request) {
        // The older Call must be cancelled before callFlight is replaced; otherwise its response
        // could still arrive later and be passed to analyzeFlightList after the newer list.
        if (callFlight != null) {
            callFlight.cancel();
            callFlight = null;
        }
        // The new Call is stored before enqueue, so a cancelFlight issued right after this method
        // returns already sees it.
        callFlight = apiService.getAvailableFlights(request);
        callFlight.enqueue(new Callback<Searches>() {
            @Override
            public void onResponse(Call<Searches> call, Response<Searches> response) {
                // Any 2xx is passed to analyzeFlightList even when the body is null. Every other
                // status is reported as 500 rather than its real code, so a 404 and a 503 look the
                // same to the controller.
                if (response.isSuccessful()) {
                    FlightListController.analyzeFlightList(response.body());
                } else {
                    FlightListController.flightsFailed(500);
                }
            }

            @Override
            public void onFailure(Call<Searches> call, Throwable t) {
                // Retrofit reports a cancelled Call through onFailure. This check uses the
                // callback's own call rather than the field, so a cancelled older search is
                // dropped silently and does not reach the failure handlers.
                if (call.isCanceled()) {
                    return;
                }
                // Socket, connect and timeout errors mean no connection. Anything else, such as a
                // body that cannot be converted or a failed host lookup (which is none of these
                // three types), is reported as 600, so the controller can tell it apart from the
                // 500 of an error status.
                if (t instanceof ConnectException || t instanceof SocketException || t instanceof SocketTimeoutException) {
                    FlightListController.flightsNotReceived();
                } else {
                    FlightListController.flightsFailed(600);
                }
            }
        });
    }

    /**
     * Cancels the current search if one is pending. Once the Call is cancelled, isCanceled stays
     * true, so calling this again does nothing.
     */
    public void cancelFlight() {
        if (callFlight != null && !callFlight.isCanceled()) {
            callFlight.cancel();
            // This clears the static client for every request type, not just searches. The next
            // request of any kind needs a getter such as getInstance to rebuild apiService first.
            apiService = null;
        }
    }

    /**
     * Places a booking and reports the outcome through BookController. Unlike most methods here,
     * only status 401 counts as a login problem: a 403 or 404 goes to errorBook with the general
     * server message.
     */
    public void bookProcedure(BookRequest request) {
        Call<Result> call = apiService.bookFlight(request);
        call.enqueue(new Callback<Result>() {
            @Override
            public void onResponse(Call<Result> call, Response<Result> response) {
                if (response.isSuccessful()) {
                    BookController.analyzeBook(response.body());
                } else if (response.code() == 401) {
                    BookController.unauthorizedMessage("لطفا دوباره وارد شوید.");
                } else {
                    BookController.errorBook("سرور در حال حاضر قادر به پاسخگویی نیست. در صورت نیاز با پشتیبانی تماس بگیرید.");
                }
            }

            @Override
            public void onFailure(Call<Result> call, Throwable t) {
                // Only these three network types get the timeout message. Any other thrown error,
                // including IO errors outside these types such as a failed host lookup, goes to
                // parsingErrorException.
                if (t instanceof SocketTimeoutException || t instanceof ConnectException || t instanceof SocketException) {
                    BookController.bookTimeOut("عدم برقراری ارتباط با سرور");
                } else {
                    BookController.parsingErrorException();
                }
            }
        });
    }

    /**
     * Fetches a PNR. The whole 400–499 range, not just 401, is reported as a login problem, so a
     * 404 also prompts a new login. Other non-success codes get the general failure message.
     */
    public void PnrProcedure(PnrRequest request) {
        Call<PnrResponse> call = apiService.getPnr(request);
        call.enqueue(new Callback<PnrResponse>() {
            @Override
            public void onResponse(Call<PnrResponse> call, Response<PnrResponse> response) {
                if (response.isSuccessful()) {
                    PnrController.AnalyzePNR(response.body());
                } else if (response.code() >= 400 && response.code() < 500) {
                    PnrController.unauthorizedMessage("لطفا دوباره وارد شوید.");
                } else {
                    PnrController.FailedPNR("با عرض پوزش، مشکلی پیش آمده است.");
                }

            }

            @Override
            public void onFailure(Call<PnrResponse> call, Throwable t) {
                // Every thrown error, whether network-related or not, gets the same connection
                // message.
                PnrController.FailedPNR("عدم برقراری ارتباط با سرور");
            }
        });
    }

    /**
     * Registers a user; the context is passed on only to AnalyzeRegister on success. A 4xx is
     * reported as a plain registration failure, not a re-login prompt, and any other non-success
     * code goes to registerServerError.
     */
    public void register(final Context context, RegisterRequest request) {
        Call<RegisterResponse> call = apiService.registeration(request);
        call.enqueue(new Callback<RegisterResponse>() {
            @Override
            public void onResponse(Call<RegisterResponse> call, Response<RegisterResponse> response) {
                if (response.isSuccessful()) {
                    RegisterController.AnalyzeRegister(context, response.body());
                } else if (response.code() >= 400 && response.code() < 500) {
                    RegisterController.RegisterFailed("با عرض پوزش، مشکلی پیش آمده است.");
                } else {
                    RegisterController.registerServerError();
                }
            }

            @Override
            public void onFailure(Call<RegisterResponse> call, Throwable t) {
                // Every thrown error goes to RegisterFailed, the same handler used for a 4xx, but
                // with the connection message instead.
                RegisterController.RegisterFailed("عدم برقراری ارتباط با سرور");
            }
        });
    }

    /**
     * Loads transactions. The 400–499 range is checked first and goes to unauthorizedMessage; the
     * remaining error statuses and the non-network thrown errors use the same 500/600 codes as the
     * flight search.
     */
    public void TransactionProcedure(TransactionRequest request) {
        Call<TransactionResponse> call = apiService.transaction(request);
        call.enqueue(new Callback<TransactionResponse>() {
            @Override
            public void onResponse(Call<TransactionResponse> call, Response<TransactionResponse> response) {
                if (response.isSuccessful()) {
                    TransactionController.transactionAnalyze(response.body());
                } else if (response.code() >= 400 && response.code() < 500) {
                    TransactionController.unauthorizedMessage("لطفا دوباره وارد شوید.");
                } else {
                    // 500 stands for any non-success code outside 400–499; a 302 or a 503 both
                    // arrive here.
                    TransactionController.transactionFailed(500);
                }
            }

            @Override
            public void onFailure(Call<TransactionResponse> call, Throwable t) {
                // Network errors go to transactionNotReceived with no code; any other thrown error
                // is reported as 600.
                if (t instanceof SocketException || t instanceof ConnectException || t instanceof SocketTimeoutException) {
                    TransactionController.transactionNotReceived();
                } else {
                    TransactionController.transactionFailed(600);
                }
            }
        });
    }

    /**
     * Loads tickets with the same three-way status split and 500/600 codes as
     * TransactionProcedure, using TicketController handlers.
     */
    public void TicketProcedure(TicketRequest request) {
        Call<TicketResponse> call = apiService.tickets(request);
        call.enqueue(new Callback<TicketResponse>() {
            @Override
            public void onResponse(Call<TicketResponse> call, Response<TicketResponse> response) {
                if (response.isSuccessful()) {
                    TicketController.ticketAnalyzer(response.body());
                } else if (response.code() >= 400 && response.code() < 500) {
                    TicketController.unauthorizedMessage("لطفا دوباره وارد شوید.");
                } else {
                    TicketController.ticketFailed(500);
                }
            }

            @Override
            public void onFailure(Call<TicketResponse> call, Throwable t) {
                // As in TransactionProcedure, only socket, connect and timeout errors go to the
                // not-received handler; every other thrown error becomes ticketFailed(600).
                if (t instanceof SocketException || t instanceof ConnectException || t instanceof SocketTimeoutException) {
                    TicketController.ticketNotReceivedHandler();
                } else {
                    TicketController.ticketFailed(600);
                }
            }
        });
    }

    private Response<VersionCheckResponse> versionCheckResponse;

    /**
     * Sends device details for a version check. Any non-success status goes to
     * analyzeVersionServerError without a message, while a thrown error is reported with one of
     * two messages, depending on whether it is a network error.
     */
    public void VersionControl(Device device) {
        Call<VersionCheckResponse> call = apiService.VersionControl(device);
        call.enqueue(new Callback<VersionCheckResponse>() {
            @Override
            public void onResponse(Call<VersionCheckResponse> call, Response<VersionCheckResponse> response) {
                if (response.isSuccessful()) {
                    VersionController.analyzeVersionResponse(response.body());
                } else {
                    VersionController.analyzeVersionServerError();
                }
            }

            @Override
            public void onFailure(Call<VersionCheckResponse> call, Throwable t) {
                // The three network types share one message; everything else, including conversion
                // failures, gets the general apology message.
                if (t instanceof SocketTimeoutException || t instanceof SocketException || t instanceof ConnectException) {
                    VersionController.analyzeVersionFailed("پاسخی از سرور دریافت نشد.  لطفا مجدد تلاش کنید");
                } else {
                    VersionController.analyzeVersionFailed("با عرض پوزش، مشکلی پیش آمده است.");
                }
            }
        });
    }

    /**
     * Loads previously saved passengers. No status range is treated as a login problem: every
     * non-success code, 401 included, is reported as peopleFailed(500).
     */
    public void peopleGetProcedure() {
        Call<PeopleResponse> call = apiService.PreviousPassengers();
        call.enqueue(new Callback<PeopleResponse>() {
            @Override
            public void onResponse(Call<PeopleResponse> call, Response<PeopleResponse> response) {
                if (response.isSuccessful()) {
                    PeopleController.analyzePeople(response.body());
                } else {
                    // Unlike the transaction and ticket methods, there is no 4xx branch before
                    // this fallback.
                    PeopleController.peopleFailed(500);
                }

            }

            @Override
            public void onFailure(Call<PeopleResponse> call, Throwable t) {
                if (t instanceof SocketTimeoutException || t instanceof ConnectException || t instanceof SocketException) {
                    PeopleController.peopleNotReceived();
                } else {
                    PeopleController.peopleFailed(600);
                }
            }
        });
    }

    /**
     * Fetches the account balance. A 4xx is reported as a login problem, and every other outcome
     * ends in BalanceFailed with one of two messages.
     */
    public void BalanceProcedure() {
        Call<BalanceResponse> call = apiService.TotalBalanceAction();
        call.enqueue(new Callback<BalanceResponse>() {
            @Override
            public void onResponse(Call<BalanceResponse> call, Response<BalanceResponse> response) {
                if (response.isSuccessful()) {
                    BalanceController.BalanceSuccess(response.body());
                } else if (response.code() >= 400 && response.code() < 500) {
                    BalanceController.unauthorizedMessage("لطفا دوباره وارد شوید.");
                } else {
                    // Non-success codes outside 400–499 reuse the connection-failure text that
                    // onFailure gives network errors, so a server error and a lost connection show
                    // the user the same message.
                    BalanceController.BalanceFailed("عدم برقراری ارتباط با سرور");
                }
            }

            @Override
            public void onFailure(Call<BalanceResponse> call, Throwable t) {
                // Every failure reaches BalanceFailed; connection-level failures get their own
                // message.
                if (!(t instanceof SocketException) && !(t instanceof ConnectException) && !(t instanceof SocketTimeoutException)) {
                    BalanceController.BalanceFailed("با عرض پوزش، مشکلی پیش آمده است.");
                } else {
                    BalanceController.BalanceFailed("عدم برقراری ارتباط با سرور");
                }
            }
        });
    }

    /**
     * Submits a balance charge. A 4xx goes to unauthorizedMessage; other non-success codes and all
     * thrown errors go to ChargeFailed, with a different message for each case.
     */
    public void ChargeProcedure(ChargeRequest request) {
        Call<ChargeResponse> call = apiService.ChargeBalanceAction(request);
        call.enqueue(new Callback<ChargeResponse>() {
            @Override
            public void onResponse(Call<ChargeResponse> call, Response<ChargeResponse> response) {
                if (response.isSuccessful()) {
                    ChargeController.ChargeSuccess(response.body());
                } else if (response.code() >= 400 && response.code() < 500) {
                    ChargeController.unauthorizedMessage("لطفا دوباره وارد شوید.");
                } else {
                    ChargeController.ChargeFailed("با عرض پوزش، مشکلی پیش آمده است.");
                }
            }

            @Override
            public void onFailure(Call<ChargeResponse> call, Throwable t) {
                // No distinction between network and other thrown errors here; both get the
                // connection message.
                ChargeController.ChargeFailed("عدم برقراری ارتباط با سرور");
            }
        });
    }

    /**
     * Sends a voice-derived request model. The status code is used only to tell success from
     * failure, and thrown errors of any kind get the connection message.
     */
    public void voiceProcess(ChangeVoiceMassageToDbModelRequestModel requestModel) {
        Call<FlightVoiceResponse> call = apiService.voiceProcess(requestModel);
        call.enqueue(new Callback<FlightVoiceResponse>() {
            @Override
            public void onResponse(Call<FlightVoiceResponse> call, Response<FlightVoiceResponse> response) {
                if (response.isSuccessful()) {
                    VoiceController.analyzeVoiceResponse(response.body());
                } else {
                    VoiceController.failedVoiceResponse("با عرض پوزش، مشکلی پیش آمده است.");
                }
            }

            @Override
            public void onFailure(Call<FlightVoiceResponse> call, Throwable t) {
                VoiceController.failedVoiceResponse("عدم برقراری ارتباط با سرور");
            }
        });
    }

    /**
     * Asks the server to price a discount for a BookRequest. The same request type is sent by
     * bookProcedure, tempBook and checkDiscountId, so any change to BookRequest affects all four
     * calls.
     */
    public void calculateDiscountRequest(BookRequest bookRequest) {
        Call<CalculateDiscountResponse> call = apiService.calculateDiscountResponseCall(bookRequest);
        call.enqueue(new Callback<CalculateDiscountResponse>() {
            @Override
            public void onResponse(Call<CalculateDiscountResponse> call, Response<CalculateDiscountResponse> response) {
                if (response.isSuccessful()) {
                    CalculateDiscountController.succeededCalculateResponse(response.body());
                } else if (response.code() >= 400 && response.code() < 500) {
                    CalculateDiscountController.unauthorizedMessage("لطفا دوباره وارد شوید.");
                } else {
                    CalculateDiscountController.failedCalculateResponse("با عرض پوزش، مشکلی پیش آمده است.");
                }
            }

            @Override
            public void onFailure(Call<CalculateDiscountResponse> call, Throwable t) {
                CalculateDiscountController.failedCalculateResponse("عدم برقراری ارتباط با سرور");
            }
        });
    }

    /**
     * Checks the login status. A non-success status and a thrown error both report the connection
     * message, so the controller cannot tell a server refusal from a lost connection.
     */
    public void getUserLoginStatus() {
        Call<UserLoginStatusResponse> call = apiService.userLoginStatusResponse();
        call.enqueue(new Callback<UserLoginStatusResponse>() {
            @Override
            public void onResponse(Call<UserLoginStatusResponse> call, Response<UserLoginStatusResponse> response) {
                if (response.isSuccessful()) {
                    LoginStatusController.succeededLoginStatusResponse(response.body());
                } else {
                    // The text passed here is identical to the one in onFailure below.
                    LoginStatusController.failedLoginStatusResponse("عدم برقراری ارتباط با سرور");
                }
            }

            @Override
            public void onFailure(Call<UserLoginStatusResponse> call, Throwable t) {
                LoginStatusController.failedLoginStatusResponse("عدم برقراری ارتباط با سرور");
            }
        });
    }

    /**
     * Requests the international airport list; the context is passed only to the success handler.
     */
    public void getInternationalAirports(final Context context) {
        HashMap<String, Object> body = new HashMap<>();
        // All three values go in as Strings, the flag included, not as a number or boolean;
        // CityName is the empty string.
        body.put("ReservationType", "2");
        body.put("GetAllData", "true");
        body.put("CityName", "");
        // The map is built fresh on each call, so concurrent calls do not share a body.
        Call<InternationalAirportsResponse> call = apiService.getInternationalAirports(body);
        call.enqueue(new Callback<InternationalAirportsResponse>() {
            @Override
            public void onResponse(Call<InternationalAirportsResponse> call, Response<InternationalAirportsResponse> response) {
                if (response.isSuccessful()) {
                    GetInternationalAirportsController.analyzeGetInternationalAirportsResponse(response.body(), context);
                } else {
                    GetInternationalAirportsController.analyzeGetInternationalAirportsServerError();
                }
            }

            @Override
            public void onFailure(Call<InternationalAirportsResponse> call, Throwable t) {
                if (t instanceof SocketException || t instanceof SocketTimeoutException || t instanceof ConnectException) {
                    GetInternationalAirportsController.analyzeGetInternationalAirportsFailed("پاسخی از سرور دریافت نشد.  لطفا مجدد تلاش کنید");
                } else {
                    GetInternationalAirportsController.analyzeGetInternationalAirportsFailed("با عرض پوزش، مشکلی پیش آمده است.");
                }
            }
        });
    }

    /**
     * Same flow as getInternationalAirports, for domestic airports, and with the same two-message
     * split for thrown errors.
     */
    public void getDomesticCities(final Context context) {
        // The body is a typed GetCityRequest built from fixed constructor arguments rather than a
        // map.
        GetCityRequest getCityRequest = new GetCityRequest("1", true, "");
        Call<DomesticAirportsResponse> call = apiService.getDomesticAirports(getCityRequest);
        call.enqueue(new Callback<DomesticAirportsResponse>() {
            @Override
            public void onResponse(Call<DomesticAirportsResponse> call, Response<DomesticAirportsResponse> response) {
                if (response.isSuccessful()) {
                    GetDomesticAirportsController.analyzeGetDomesticAirportsResponse(response.body(), context);
                } else {
                    GetDomesticAirportsController.analyzeGetDomesticAirportsServerError();
                }
            }

            @Override
            public void onFailure(Call<DomesticAirportsResponse> call, Throwable t) {
                if (t instanceof SocketException || t instanceof SocketTimeoutException || t instanceof ConnectException) {
                    GetDomesticAirportsController.analyzeGetDomesticAirportsFailed("پاسخی از سرور دریافت نشد.  لطفا مجدد تلاش کنید");
                } else {
                    GetDomesticAirportsController.analyzeGetDomesticAirportsFailed("با عرض پوزش، مشکلی پیش آمده است.");
                }
            }
        });
    }

    /**
     * Downloads a logo map. An error status and a thrown error both go to analyzeLogoFailure with
     * no message or code.
     */
    public void getAllLogoes() {
        Call<HashMap<String, String>> call = apiService.getAllLogoes();
        call.enqueue(new Callback<HashMap<String, String>>() {
            @Override
            public void onResponse(Call<HashMap<String, String>> call, Response<HashMap<String, String>> response) {
                if (response.isSuccessful()) {
                    LogoController.analyzeLogoRecieved(response.body());
                } else {
                    LogoController.analyzeLogoFailure();
                }

            }

            @Override
            public void onFailure(Call<HashMap<String, String>> call, Throwable t) {
                LogoController.analyzeLogoFailure();
            }
        });
    }

    /**
     * Same as getAllLogoes, but against the domestic logo endpoint. Both feed the same
     * LogoController handlers with no distinguishing argument, so the controller cannot tell which
     * call a result came from.
     */
    public void getDomesticLogoes() {
        Call<HashMap<String, String>> call = apiService.getDomesticLogos();
        call.enqueue(new Callback<HashMap<String, String>>() {
            @Override
            public void onResponse(Call<HashMap<String, String>> call, Response<HashMap<String, String>> response) {
                if (response.isSuccessful()) {
                    LogoController.analyzeLogoRecieved(response.body());
                } else {
                    LogoController.analyzeLogoFailure();
                }

            }

            @Override
            public void onFailure(Call<HashMap<String, String>> call, Throwable t) {
                LogoController.analyzeLogoFailure();
            }
        });
    }

    /**
     * First step of a refund: fetches payment types for a request id and reports to the given
     * listener instead of a static controller. The listener is called without a null check, so it
     * must not be null.
     */
    public void getPaymentTypeRefund(String requestID, final OnGetPaymentResponseListener listener) {
        HashMap<String, String> body = new HashMap<>();
        // The id goes under the key "id"; getRefundPassengers uses the same key for a ticket id.
        body.put("id", requestID);
        Call<GetPaymentTypeResponse> call = apiService.getPaymentTypeRefund(body);
        call.enqueue(new Callback<GetPaymentTypeResponse>() {
            @Override
            public void onResponse(Call<GetPaymentTypeResponse> call, Response<GetPaymentTypeResponse> response) {
                if (response.isSuccessful()) {
                    listener.onGetPaymentSuccess(response.body());
                } else {
                    listener.onGetPaymentFailure();
                }
            }

            @Override
            public void onFailure(Call<GetPaymentTypeResponse> call, Throwable t) {
                listener.onGetPaymentFailure();
            }
        });
    }

    /**
     * Fetches the refund passengers for a user ticket id. The listener is called on each path
     * without a null check, so it must not be null.
     */
    public void getRefundPassengers(String userTicketId, final OnGetRefundPassengersListener listener) {
        HashMap<String, String> body = new HashMap<>();
        body.put("id", userTicketId);
        Call<GetRefundPassengersResponse> call = apiService.getRefundPassengers(body);
        call.enqueue(new Callback<GetRefundPassengersResponse>() {
            @Override
            public void onResponse(Call<GetRefundPassengersResponse> call, Response<GetRefundPassengersResponse> response) {
                System.out.println("RetrofitRequests.onGetLogoesResponse");
                if (response.isSuccessful()) {
                    listener.onGetRefundPassengersSuccess(response.body());
                } else {
                    listener.onGetRefundPassengersFailure();
                }
            }

            @Override
            public void onFailure(Call<GetRefundPassengersResponse> call, Throwable t) {
                System.out.println("RetrofitRequests.onGetLogoesFailure");
                listener.onGetRefundPassengersFailure();
            }
        });
    }

    /**
     * Static, so callers can use it without an instance, but it still reads the static apiService.
     * A getter such as getRefundInstance must therefore have run first. The request object is
     * flattened into a map keyed by field names.
     */
    public static void refund(RefundRequest refundRequest, final OnFinalRefundListener listener) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("RefundType", refundRequest.getRefundType());
        body.put("RequestId", refundRequest.getRequestId());
        body.put("ReservationType", refundRequest.getReservationType());
        body.put("UserTicketId", refundRequest.getUserTicketId());
        body.put("Reference", refundRequest.getReference());
        body.put("PaymentType", refundRequest.getPaymentType());
        body.put("DomesticRefundItemType", refundRequest.getDomesticRefundItemType());
        // Both keys are put with null values. Whether they appear in the sent body depends on how
        // the converter built in ApiClient handles nulls.
        body.put("OpratorRefundId", null);
        body.put("CancellationDateTime", null);
        body.put("DomesticRefundItems", refundRequest.getDomesticRefundItems());
        // The listener receives either the body on 2xx or onFinalRefundError for any error status
        // or thrown error; no message or code is passed.
        Call<RefundResponse> call = apiService.refund(body);
        call.enqueue(new Callback<RefundResponse>() {
            @Override
            public void onResponse(Call<RefundResponse> call, Response<RefundResponse> response) {
                System.out.println("RetrofitRequests.onGetLogoesResponse");
                if (response.isSuccessful()) {
                    listener.onFinalRefundSuccess(response.body());
                } else {
                    listener.onFinalRefundError();
                }
            }

            @Override
            public void onFailure(Call<RefundResponse> call, Throwable t) {
                System.out.println("RetrofitRequests.onGetLogoesFailure");
                listener.onFinalRefundError();
            }
        });
    }

    /**
     * All three passenger types, 0, 1 and 2, are requested in one call. Every unsuccessful code
     * is reported as a server error, and any transport failure goes to onGetTicketRulesFailure.
     */
    public static void getTicketRules(String fareRuleRequestId, final OnGetTicketRulesListener listener) {
        List<Integer> passengerTypes = new ArrayList<>();
        passengerTypes.add(0);
        passengerTypes.add(1);
        passengerTypes.add(2);
        HashMap<String, Object> body = new HashMap<>();
        body.put("FareRuleRequestId", fareRuleRequestId);
        body.put("PassengerTypes", passengerTypes);
        // Like refund, this static method depends on an earlier getter call having set apiService.
        Call<TicketRulesResponse> call = apiService.getTicketRules(body);
        call.enqueue(new Callback<TicketRulesResponse>() {
            @Override
            public void onResponse(Call<TicketRulesResponse> call, Response<TicketRulesResponse> response) {
                if (response.isSuccessful()) {
                    listener.onGetTicketRulesSuccess(response.body());
                } else {
                    listener.onGetTicketRulesServerError();
                }
            }

            @Override
            public void onFailure(Call<TicketRulesResponse> call, Throwable t) {
                listener.onGetTicketRulesFailure();
            }
        });
    }

    /**
     * Lists temporary bookings, reusing TicketRequest as the body. An error status and a thrown
     * error go to two separate TempBookController handlers, neither with a message.
     */
    public void getTempBooks(TicketRequest ticketRequest) {
        Call<ListOfTempBookResponse> call = apiService.getTempBooks(ticketRequest);
        call.enqueue(new Callback<ListOfTempBookResponse>() {
            @Override
            public void onResponse(Call<ListOfTempBookResponse> call, Response<ListOfTempBookResponse> response) {
                if (response.isSuccessful()) {
                    TempBookController.analyzeListOfTempBooksResponse(response.body());
                } else {
                    TempBookController.analyzeListOfTempServerError();
                }
            }

            @Override
            public void onFailure(Call<ListOfTempBookResponse> call, Throwable t) {
                TempBookController.analyzeListOfTempErrorResponse();
            }
        });
    }

    /**
     * Creates a temporary booking from the same BookRequest type used for a full booking, and
     * reports the result to TempBookController.
     */
    public void tempBook(BookRequest bookRequest) {
        Call<TempBookResponse> call = apiService.tempBook(bookRequest);
        call.enqueue(new Callback<TempBookResponse>() {
            @Override
            public void onResponse(Call<TempBookResponse> call, Response<TempBookResponse> response) {
                if (response.isSuccessful()) {
                    TempBookController.analyzeTempBookSuccess(response.body());
                } else {
                    TempBookController.analyzeTempBookServerError();
                }
            }

            @Override
            public void onFailure(Call<TempBookResponse> call, Throwable t) {
                TempBookController.analyzeTempBookErrorResponse();
            }
        });
    }

    /**
     * Fetches the details of one temporary booking by its request id and reports to
     * TempBookInfoController.
     */
    public void getTempBookInfo(String request_id) {
        HashMap<String, Object> body = new HashMap<>();
        body.put("WebsiteRequestId", request_id);
        // ReservationType is put as the Integer 2 here, while getInternationalAirports puts it as
        // the String "2".
        body.put("ReservationType", 2);
        Call<TempBookInfoResponse> call = apiService.getTempBookInfo(body);
        call.enqueue(new Callback<TempBookInfoResponse>() {
            @Override
            public void onResponse(Call<TempBookInfoResponse> call, Response<TempBookInfoResponse> response) {
                if (response.isSuccessful()) {
                    TempBookInfoController.anylyzeResponseSuccess(response.body());
                } else {
                    TempBookInfoController.analyzeServerError();
                }
            }

            @Override
            public void onFailure(Call<TempBookInfoResponse> call, Throwable t) {
                TempBookInfoController.analyseResponseFailure();
            }
        });
    }

    /**
     * Asks whether the user's credit covers totalPrice and reports to HasUserAccountController.
     */
    public void hasUserCredit(long totalPrice) {
        HashMap<String, Long> body = new HashMap<>();
        // The long is boxed and sent under the "totalPrice" key; a value of zero is sent as is.
        body.put("totalPrice", totalPrice);
        Call<HasUserCreditResponse> responseCall = apiService.getHasUserCreditResponse(body);
        responseCall.enqueue(new Callback<HasUserCreditResponse>() {
            @Override
            public void onResponse(Call<HasUserCreditResponse> call, Response<HasUserCreditResponse> response) {
                if (response.isSuccessful()) {
                    HasUserAccountController.analyzeUserCredit(response.body());
                } else {
                    HasUserAccountController.hasUserCreditServerError();
                }
            }

            @Override
            public void onFailure(Call<HasUserCreditResponse> call, Throwable t) {
                HasUserAccountController.hasUserCreditResponseException();
            }
        });
    }

    /**
     * Deletes a saved passenger. A non-success status goes to the server-error handler, and both
     * thrown-error branches call analyzeDeletePreviousPaxFailed with different texts.
     */
    public void deletePreviousPax(DeletePreviousPaxRequest paxPhoneBookId) {
        Call<DeletePreviousPaxResponse> call = apiService.deletePreviousPax(paxPhoneBookId);
        call.enqueue(new Callback<DeletePreviousPaxResponse>() {
            @Override
            public void onResponse(Call<DeletePreviousPaxResponse> call, Response<DeletePreviousPaxResponse> response) {
                if (response.isSuccessful()) {
                    DeletePreviousPaxController.analyzeDeletePreviousPaxResponse(response.body());
                } else {
                    DeletePreviousPaxController.analyzeDeletePreviousPaxServerError();
                }
            }

            @Override
            public void onFailure(Call<DeletePreviousPaxResponse> call, Throwable t) {
                // The network branch and the other branch differ only in the message they pass;
                // the handler is the same.
                if (t instanceof SocketException || t instanceof SocketTimeoutException || t instanceof ConnectException) {
                    DeletePreviousPaxController.analyzeDeletePreviousPaxFailed("مشکلی پیش آمده است! لطفا مجددا تلاش کنید");
                } else {
                    DeletePreviousPaxController.analyzeDeletePreviousPaxFailed("مشکلی پیش آمده است! لطفا بعدا مجددا تلاش کنید");
                }
            }
        });
    }

    /**
     * Updates a saved passenger; the context argument is not passed on. Results go to
     * UpdatePreviousPaxController, which addPreviousPax also uses, so the controller gets the same
     * calls whether a passenger was changed or added.
     */
    public void updatePreviousPax(final Context context, SinglePerson singlePerson) {
        Log.d("RetrofitRequests", "updatePreviousPax ");
        Call<UpdatePreviousPaxResponse> responseCall = apiService.updatePreviousPax(singlePerson);
        responseCall.enqueue(new Callback<UpdatePreviousPaxResponse>() {
            @Override
            public void onResponse(Call<UpdatePreviousPaxResponse> call, Response<UpdatePreviousPaxResponse> response) {
                if (response.isSuccessful()) {
                    UpdatePreviousPaxController.analyzeUpdatePreviousPaxResponse(response.body());
                } else {
                    UpdatePreviousPaxController.analyzeUpdatePreviousPaxServerError();
                }
            }

            @Override
            public void onFailure(Call<UpdatePreviousPaxResponse> call, Throwable t) {
                // Network errors get the retry message, and other thrown errors the general one,
                // as in the other passenger methods.
                if (t instanceof SocketException || t instanceof SocketTimeoutException || t instanceof ConnectException) {
                    UpdatePreviousPaxController.analyzeUpdatePreviousPaxFailed("پاسخی از سرور دریافت نشد.  لطفا مجدد تلاش کنید");
                } else {
                    UpdatePreviousPaxController.analyzeUpdatePreviousPaxFailed("با عرض پوزش، مشکلی پیش آمده است.");
                }
            }
        });
    }

    /**
     * Adds a saved passenger through a separate API method but reports through the same update
     * handlers as updatePreviousPax.
     */
    public void addPreviousPax(final Context context, SinglePerson singlePerson) {
        Log.d("RetrofitRequests", "addPreviousPax ");
        Call<UpdatePreviousPaxResponse> responseCall = apiService.addPreviousPax(singlePerson);
        responseCall.enqueue(new Callback<UpdatePreviousPaxResponse>() {
            @Override
            public void onResponse(Call<UpdatePreviousPaxResponse> call, Response<UpdatePreviousPaxResponse> response) {
                if (response.isSuccessful()) {
                    UpdatePreviousPaxController.analyzeUpdatePreviousPaxResponse(response.body());
                } else {
                    UpdatePreviousPaxController.analyzeUpdatePreviousPaxServerError();
                }
            }

            @Override
            public void onFailure(Call<UpdatePreviousPaxResponse> call, Throwable t) {
                if (t instanceof SocketException || t instanceof SocketTimeoutException || t instanceof ConnectException) {
                    UpdatePreviousPaxController.analyzeUpdatePreviousPaxFailed("پاسخی از سرور دریافت نشد.  لطفا مجدد تلاش کنید");
                } else {
                    UpdatePreviousPaxController.analyzeUpdatePreviousPaxFailed("با عرض پوزش، مشکلی پیش آمده است.");
                }
            }
        });
    }

    /**
     * Fetches a server timestamp and hands it to the controller that matches the request. Example:
     * isInternational true with type 1 goes to GetInternationalAirportsController, and false with
     * type 0 goes to GetDomesticAirlineNameController. A type other than 0 or 1, a non-success
     * status and a thrown error all end without any callback.
     */
    public void getUpdateStatusTimeStamp(final Context context, final GetUpdateStatusRequest updateStatusRequest) {
        Log.d("RetrofitRequests", "getUpdateStatusTimeStamp ");
        Call<Long> airportTimeStampCall = apiService.getUpdateStatusTimeStamp(updateStatusRequest);
        airportTimeStampCall.enqueue(new Callback<Long>() {
            @Override
            public void onResponse(Call<Long> call, Response<Long> response) {
                // Both flags are read from the final request captured by the callback, so the
                // routing uses the values it held when the callback runs.
                if (response.isSuccessful()) {
                    // request type 0 = airline names, 1 = airports
                    if (updateStatusRequest.getIsInternational()) {
                        if (updateStatusRequest.getUpdateRequestType().intValue() == 0) {
                            GetInternationalAirlineNameController.checkForLatestTimeStamp(context, response.body());
                        }
                        else if (updateStatusRequest.getUpdateRequestType().intValue() == 1) {
                            GetInternationalAirportsController.checkForLatestTimeStamp(context, response.body());
                        }
                    } else {
                        if (updateStatusRequest.getUpdateRequestType().intValue() == 0) {
                            GetDomesticAirlineNameController.checkForLatestTimeStamp(context, response.body());
                        } else if (updateStatusRequest.getUpdateRequestType().intValue() == 1) {
                            GetDomesticAirportsController.checkForLatestTimeSTamp(context, response.body());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<Long> call, Throwable t) {

            }
        });
    }

    /**
     * Checks a discount against a BookRequest and answers a listener that may be null. With a null
     * listener the request is still sent, but every outcome is ignored.
     */
    public void checkDiscountId(BookRequest bookRequest, final OnCheckDiscountListener onCheckDiscountListener) {
        Log.d("RetrofitRequests", "checkDiscountId ");
        Call<Boolean> call = apiService.checkDiscountTicketId(bookRequest);
        call.enqueue(new Callback<Boolean>() {
            @Override
            public void onResponse(Call<Boolean> call, Response<Boolean> response) {
                // Both callbacks check for null, so this method is the only one here that accepts
                // a missing listener.
                if (onCheckDiscountListener != null) {
                    if (response.isSuccessful()) {
                        onCheckDiscountListener.onDiscountSuccess(response.body().booleanValue());
                    } else {
                        onCheckDiscountListener.onDiscountServerError();
                    }
                }
            }

            @Override
            public void onFailure(Call<Boolean> call, Throwable t) {
                if (onCheckDiscountListener != null) {
                    if (t instanceof SocketException || t instanceof SocketTimeoutException || t instanceof ConnectException) {
                        onCheckDiscountListener.onDiscountFailed("پاسخی از سرور دریافت نشد.  لطفا مجدد تلاش کنید");
                    } else {
                        onCheckDiscountListener.onDiscountFailed("با عرض پوزش، مشکلی پیش آمده است.");
                    }
                }
            }
        });
    }

    /**
     * Downloads domestic airline names as a list of string maps and passes them, together with the
     * context, to the controller.
     */
    public void getDomesticAirlineNames(final Context context) {
        Call<List<HashMap<String, String>>> call = apiService.getDomesticAirlineNames();
        call.enqueue(new Callback<List<HashMap<String, String>>>() {
            @Override
            public void onResponse(Call<List<HashMap<String, String>>> call, Response<List<HashMap<String, String>>> response) {
                if (response.isSuccessful()) {
                    GetDomesticAirlineNameController.analyzeGetDomesticAirlineNameResponse(response.body(), context);
                } else {
                    GetDomesticAirlineNameController.analyzeGetDomesticAirlineNameServerError();
                }
            }

            @Override
            public void onFailure(Call<List<HashMap<String, String>>> call, Throwable t) {
                if (t instanceof SocketException || t instanceof SocketTimeoutException || t instanceof ConnectException) {
                    GetDomesticAirlineNameController.analyzeGetDomesticAirlineNameFailed("پاسخی از سرور دریافت نشد.  لطفا مجدد تلاش کنید");
                } else {
                    GetDomesticAirlineNameController.analyzeGetDomesticAirlineNameFailed("با عرض پوزش، مشکلی پیش آمده است.");
                }
            }
        });
    }

    /**
     * International counterpart of getDomesticAirlineNames, with the same success, error-status
     * and thrown-error routing.
     */
    public void getInternationalAirlineNames(final Context context) {
        Call<List<HashMap<String, String>>> call = apiService.getInternationalAirlineNames();
        call.enqueue(new Callback<List<HashMap<String, String>>>() {
            @Override
            public void onResponse(Call<List<HashMap<String, String>>> call, Response<List<HashMap<String, String>>> response) {
                if (response.isSuccessful()) {
                    GetInternationalAirlineNameController.analyzeGetInternationalAirlineNameResponse(response.body(), context);
                } else {
                    GetInternationalAirlineNameController.analyzeGetInternationalAirlineNameServerError();
                }
            }

            @Override
            public void onFailure(Call<List<HashMap<String, String>>> call, Throwable t) {
                if (t instanceof SocketException || t instanceof SocketTimeoutException || t instanceof ConnectException) {
                    GetInternationalAirlineNameController.analyzeGetInternationalAirlineNameFailed("پاسخی از سرور دریافت نشد.  لطفا مجدد تلاش کنید");
                } else {
                    GetInternationalAirlineNameController.analyzeGetInternationalAirlineNameFailed("با عرض پوزش، مشکلی پیش آمده است.");
                }
            }
        });
    }

    /**
     * Checks for unread queue items. Status handling has three outcomes: 401 returns without
     * telling the controller, 500 and above report a server error, and any other non-success code,
     * such as 404, also produces no callback.
     */
    public void getUnreadIssues(final Context context) {
        Call<QueueCheckUnreadResponse> call = apiService.getUnreadIssues();
        call.enqueue(new Callback<QueueCheckUnreadResponse>() {
            @Override
            public void onResponse(Call<QueueCheckUnreadResponse> call, Response<QueueCheckUnreadResponse> response) {
                if (response.isSuccessful()) {
                    QueueCheckUnreadController.analyzeQueueCheckUnreadResponse(response.body(), context);
                } else if (response.code() == 401){
                    return;
                } else if (response.code() >= 500) {
                    QueueCheckUnreadController.analyzeQueueCheckUnreadServerError();
                }
            }

            @Override
            public void onFailure(Call<QueueCheckUnreadResponse> call, Throwable t) {
                if (t instanceof SocketException || t instanceof SocketTimeoutException || t instanceof ConnectException) {
                    QueueCheckUnreadController.analyzeQueueCheckUnreadFailed("پاسخی از سرور دریافت نشد.  لطفا مجدد تلاش کنید");
                } else {
                    QueueCheckUnreadController.analyzeQueueCheckUnreadFailed("با عرض پوزش، مشکلی پیش آمده است.");
                }
            }
        });
    }

    /**
     * Loads the queue list and passes the context to the success handler. Unlike getUnreadIssues,
     * every non-success status, 401 included, is reported as a server error.
     */
    public void getQueueReadData(final Context context) {
        Call<QueueReadResponse> call = apiService.getQueueReadData();
        call.enqueue(new Callback<QueueReadResponse>() {
            @Override
            public void onResponse(Call<QueueReadResponse> call, Response<QueueReadResponse> response) {
                if (response.isSuccessful()) {
                    QueueReadController.analyzeQueueReadResponse(response.body(), context);
                } else {
                    QueueReadController.analyzeQueueReadServerError();
                }
            }

            @Override
            public void onFailure(Call<QueueReadResponse> call, Throwable t) {
                if (t instanceof SocketException || t instanceof SocketTimeoutException || t instanceof ConnectException) {
                    QueueReadController.analyzeQueueReadFailed("پاسخی از سرور دریافت نشد.  لطفا مجدد تلاش کنید");
                } else {
                    QueueReadController.analyzeQueueReadFailed("با عرض پوزش، مشکلی پیش آمده است.");
                }
            }
        });
    }

    /**
     * Loads the details of one queue item and reports to QueueReadDetailsController.
     */
    public void getQueueReadDetails(Integer queueId) {
        HashMap<String, String> body = new HashMap<>();
        // The id is sent as text. String.valueOf on a null Integer returns the string "null", and
        // that string would be sent as the id.
        body.put("QueueId", String.valueOf(queueId));
        Call<QueueReadDetailsResponse> call = apiService.getQueueReadDetails(body);
        call.enqueue(new Callback<QueueReadDetailsResponse>() {
            @Override
            public void onResponse(Call<QueueReadDetailsResponse> call, Response<QueueReadDetailsResponse> response) {
                if (response.isSuccessful()) {
                    QueueReadDetailsController.analyzeQueueReadDetailsResponse(response.body());
                } else {
                    QueueReadDetailsController.analyzeQueueReadDetailsServerError();
                }
            }

            @Override
            public void onFailure(Call<QueueReadDetailsResponse> call, Throwable t) {
                if (t instanceof SocketException || t instanceof SocketTimeoutException || t instanceof ConnectException) {
                    QueueReadDetailsController.analyzeQueueReadDetailsFailed("پاسخی از سرور دریافت نشد.  لطفا مجدد تلاش کنید");
                } else {
                    QueueReadDetailsController.analyzeQueueReadDetailsFailed("با عرض پوزش، مشکلی پیش آمده است.");
                }
            }
        });
    }

    /**
     * Sends an action on a queue item and routes the result to QueueActionController, with the
     * same split between network and other errors as the other queue calls.
     */
    public void sendQueueActionRequest(QueueActionRequest queueActionRequest) {
        Log.d("RetrofitRequests", "sendQueueActionRequest: ");
        Call<QueueActionResponse> call = apiService.sendQueueAction(queueActionRequest);
        call.enqueue(new Callback<QueueActionResponse>() {
            @Override
            public void onResponse(Call<QueueActionResponse> call, Response<QueueActionResponse> response) {
                if (response.isSuccessful()) {
                    QueueActionController.analyzeQueueActionResponse(response.body());
                } else {
                    QueueActionController.analyzeQueueActionServerError();
                }
            }

            @Override
            public void onFailure(Call<QueueActionResponse> call, Throwable t) {
                if (t instanceof SocketException || t instanceof SocketTimeoutException || t instanceof ConnectException) {
                    QueueActionController.analyzeQueueActionFailed("پاسخی از سرور دریافت نشد.  لطفا مجدد تلاش کنید");
                } else {
                    QueueActionController.analyzeQueueActionFailed("با عرض پوزش، مشکلی پیش آمده است.");
                }
            }
        });
    }

    /**
     * Submits a registration confirmation code and reports to RegisterConfirmationController.
     */
    public void sendCode(RegistrationConfirmCodeRequest request) {
        Call<BaseResponse> call = apiService.sendRegistrationConfirmCode(request);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response.isSuccessful()) {
                    // The 1 here, and the 2 in resendCode, let the shared analyzer tell a code
                    // submission from a resend.
                    RegisterConfirmationController.analyzeRegisterConfirmationResponse(response.body(), 1);
                } else {
                    RegisterConfirmationController.analyzeRegisterConfirmationServerError();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                if (t instanceof SocketException || t instanceof SocketTimeoutException || t instanceof ConnectException) {
                    RegisterConfirmationController.analyzeRegisterConfirmationFailed("پاسخی از سرور دریافت نشد.  لطفا مجدد تلاش کنید");
                } else {
                    RegisterConfirmationController.analyzeRegisterConfirmationFailed("با عرض پوزش، مشکلی پیش آمده است.");
                }
            }
        });
    }

    /**
     * Asks the server to resend the confirmation code for the given phone. Apart from the 2 passed
     * on success, it behaves exactly like sendCode.
     */
    public void resendCode(String phone) {
        Call<BaseResponse> call = apiService.resendRegistrationConfirmCode(phone);
        call.enqueue(new Callback<BaseResponse>() {
            @Override
            public void onResponse(Call<BaseResponse> call, Response<BaseResponse> response) {
                if (response.isSuccessful()) {
                    RegisterConfirmationController.analyzeRegisterConfirmationResponse(response.body(), 2);
                } else {
                    RegisterConfirmationController.analyzeRegisterConfirmationServerError();
                }
            }

            @Override
            public void onFailure(Call<BaseResponse> call, Throwable t) {
                if (t instanceof SocketException || t instanceof SocketTimeoutException || t instanceof ConnectException) {
                    RegisterConfirmationController.analyzeRegisterConfirmationFailed("پاسخی از سرور دریافت نشد.  لطفا مجدد تلاش کنید");
                } else {
                    RegisterConfirmationController.analyzeRegisterConfirmationFailed("با عرض پوزش، مشکلی پیش آمده است.");
                }
            }
        });
    }

    /**
     * Loads flight offers through an RxJava Single instead of a Callback. The Single emits the
     * whole Response, so an error status arrives in onSuccess and is checked there, while onError
     * receives thrown errors.
     */
    public void getFlightOffers(final Context context, FlightOffersRequest request) {
        Single<Response<FlightOffersResponse>> single = apiService.getFlightOffers(request);
        // The network work runs on the io scheduler, and the observer methods run on the Android
        // main thread, so FlightOffersController is called on the UI thread.
        single.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new SingleObserver<Response<FlightOffersResponse>>() {
            @Override
            public void onSubscribe(Disposable d) {
                Log.d("RetrofitRequests", "onSubscribe: ");
            }

            @Override
            public void onSuccess(Response<FlightOffersResponse> flightOffersResponse) {
                Log.d("RetrofitRequests", "onSuccess: ");
                // Any non-success status gets one fixed message; the status code itself is not
                // passed on.
                if (flightOffersResponse.isSuccessful()) {
                    FlightOffersController.analyzeFlightOffersResponse(context, flightOffersResponse.body());
                } else {
                    FlightOffersController.analyzeFlightOffersFailed(" با عرض پوزش، سرور در حال حاضر قادر به پاسخگویی نیست.");
                }
            }

            @Override
            public void onError(Throwable e) {
                Log.d("RetrofitRequests", "onError: ");
                // Network errors get the retry message, and other errors, such as conversion
                // failures, get the general one; both go to analyzeFlightOffersFailed.
                if (e instanceof SocketException || e instanceof SocketTimeoutException || e instanceof ConnectException) {
                    FlightOffersController.analyzeFlightOffersFailed("پاسخی از سرور دریافت نشد.  لطفا مجدد تلاش کنید");
                } else {
                    FlightOffersController.analyzeFlightOffersFailed("با عرض پوزش، مشکلی پیش آمده است.");
                }
            }
        });
    }
}
