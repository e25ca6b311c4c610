/*
 * Declares the app's HTTP API as a Retrofit service interface, so Retrofit generates the client
 * from the annotations. Every endpoint is a POST to a path that Retrofit resolves against the base
 * URL of the Retrofit instance that creates this interface. Every method also sends the caller's
 * auth string in the HoduAuth header. Most calls send a single prebuilt RequestBody. The SMS and
 * fax send calls with attachments are multipart instead, with one text part per named field plus
 * file parts. Each method returns an unexecuted Call, which does nothing until the caller runs
 * execute or enqueue, and which can run only once.
 */
package com.ralnorix.hoduphone.raterofit;

import com.ralnorix.hoduphone.model.LoginUserModel;

import common.ErrorResponse;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import version.AppVersionResponse;

import retrofit2.Call;

import app.telephony2.ExtensionResponse;
import app.telephony2.ForwardTypeResponse;
import app.telephony2.ForwardValueResponse;
import app.telephony2.MessagesResponse;

import fax.DeleteFaxResponse;
import fax.FaxListResponse;
import fax.FaxResendResponse;

import sms.ConversationListResponse;
import sms.ConversationResponse;
import sms.SendSmsResponse;
import app.sms.SmsNumberListResponse;

import timecondition.MappingListResponse;
import timecondition.TimeConditionListResponse;

import balance.UserBalanceResponse;

import voicemail.ApiMessage;
import app.model.VoiceMailListResponse;

import contact.ContactsResponse;

import calllog.CallLogResponse;

import chat.ImRecordResponse;
import app.models.ChatListResponse;

import tenant.TenantInfoResponse;

import common.TranscriptResponse;

import registration.RegistrationDetailsResponse;

/**
 * The header value and each body are passed through unchanged. Callers must build the RequestBody,
 * including its media type, before calling.
 */
public interface ApiInterface {

    /**
     * Login needs no earlier call. The parsed LoginUserModel is the only typed user payload in
     * this interface.
     */
    @POST("userLogin")
    Call<LoginUserModel> getLoginUserData(@Header("HoduAuth") String hoduAuth, @Body RequestBody requestBody);

    /**
     * Returns the raw ResponseBody with no conversion, so the caller must read and close it to
     * release the connection.
     */
    @POST("update/push_alert")
    Call<ResponseBody> callPush(@Header("HoduAuth") String auth, @Body RequestBody body);

    /**
     * ErrorResponse serves here and on many later endpoints as the shared status reply for calls
     * that return no specific data.
     */
    @POST("validate/auth_token")
    Call<ErrorResponse> validateAuthToken(@Header("HoduAuth") String hoduAuth, @Body RequestBody requestBody);

    @POST("extension/balance")
    Call<UserBalanceResponse> getUserBalance(@Header("HoduAuth") String hoduAuth, @Body RequestBody requestBody);

    @POST("tenantinfo")
    Call<TenantInfoResponse> getTenantInfo(@Header("HoduAuth") String hoduAuth, @Body RequestBody requestBody);

    @POST("conversationList")
    Call<ConversationListResponse> conversationList(@Header("HoduAuth") String hoduAuth, @Body RequestBody requestBody);

    @POST("conversation")
    Call<ConversationResponse> getConversation(@Header("HoduAuth") String hoduAuth, @Body RequestBody requestBody);

    @POST("extension/update")
    Call<MessagesResponse> updateExtensionSettings(@Header("HoduAuth") String hoduAuth, @Body RequestBody requestBody);

    @POST("listSmsNumber")
    Call<SmsNumberListResponse> getSMSNumberList(@Header("HoduAuth") String hoduAuth, @Body RequestBody requestBody);

    /**
     * Multipart variant: each text field goes as its own named RequestBody part. The file part
     * takes no name in the annotation because a MultipartBody.Part carries its own name and
     * headers. Retrofit skips a null file part, which allows a text-only send through this form.
     */
    @Multipart
    @POST("sendSms")
    Call<SendSmsResponse> sendSms(@Header("HoduAuth") String hoduAuth, @Part("extension_number") RequestBody extension_number, @Part("tenant_id") RequestBody tenant_id, @Part("auth_token") RequestBody auth_token, @Part("sms_number") RequestBody sms_number, @Part("to") RequestBody to, @Part("body") RequestBody body, @Part MultipartBody.Part file);

    /**
     * Same path as the multipart overload, but the caller encodes all fields into one body. The
     * compiler picks between the two by argument count and types.
     */
    @POST("sendSms")
    Call<SendSmsResponse> sendSms(@Header("HoduAuth") String hoduAuth, @Body RequestBody requestBody);

    @POST("voicemail_read")
    Call<ErrorResponse> voicemailRead(@Header("HoduAuth") String hoduAuth, @Body RequestBody requestBody);

    @POST("voicemail/transcript_message")
    Call<TranscriptResponse> voicemailTranscript(@Header("HoduAuth") String hoduAuth, @Body RequestBody requestBody);

    @POST("deleteSms")
    Call<ErrorResponse> deleteSmsConversion(@Header("HoduAuth") String hoduAuth, @Body RequestBody requestBody);

    @POST("deleteConversion")
    Call<ErrorResponse> deleteConversion(@Header("HoduAuth") String hoduAuth, @Body RequestBody requestBody);

    @POST("voicemail")
    Call<VoiceMailListResponse> getVoiceMails(@Header("HoduAuth") String hoduAuth, @Body RequestBody requestBody);

    /**
     * Unlike the other delete calls, this one parses its reply as ApiMessage rather than
     * ErrorResponse.
     */
    @POST("voicemail/delete")
    Call<ApiMessage> deleteVoiceMails(@Header("HoduAuth") String hoduAuth, @Body RequestBody requestBody);

    @POST("fax_record")
    Call<FaxListResponse> getFax(@Header("HoduAuth") String hoduAuth, @Body RequestBody requestBody);

    @POST("fax/delete")
    Call<DeleteFaxResponse> deleteFax(@Header("HoduAuth") String hoduAuth, @Body RequestBody requestBody);

    @POST("contact/add")
    Call<ErrorResponse> addApiContact(@Header("HoduAuth") String hoduAuth, @Body RequestBody requestBody);

    @POST("contact/update")
    Call<ErrorResponse> updateApiContact(@Header("HoduAuth") String hoduAuth, @Body RequestBody requestBody);

    @POST("contact")
    Call<ContactsResponse> getApiContacts(@Header("HoduAuth") String hoduAuth, @Body RequestBody requestBody);

    /**
     * Sends no auth_token part and exactly one file part, and returns the raw ResponseBody, which
     * the caller must close.
     */
    @Multipart
    @POST("fax/send")
    Call<ResponseBody> sendfax(@Header("HoduAuth") String hoduAuth, @Part("extension_number") RequestBody extension_number, @Part("tenant_id") RequestBody tenant_id, @Part("fax_number") RequestBody fax_number, @Part("fax_body") RequestBody fax_body, @Part MultipartBody.Part file);

    /**
     * Adds an auth_token part and takes an array of file parts. Retrofit adds each element as its
     * own part, so several attachments go out in one request.
     */
    @Multipart
    @POST("fax/send")
    Call<ResponseBody> sendfax(@Header("HoduAuth") String hoduAuth, @Part("extension_number") RequestBody extension_number, @Part("tenant_id") RequestBody tenant_id, @Part("auth_token") RequestBody auth_token, @Part("fax_number") RequestBody fax_number, @Part("fax_body") RequestBody fax_body, @Part MultipartBody.Part[] file);

    /**
     * Resending uses a plain body rather than multipart, so no file is uploaded again.
     */
    @POST("fax/resend")
    Call<FaxResendResponse> faxResend(@Header("HoduAuth") String hoduAuth, @Body RequestBody requestBody);

    @POST("im_record")
    Call<ImRecordResponse> getImRecord(@Header("HoduAuth") String hoduAuth, @Body RequestBody requestBody);

    /**
     * Parses into ChatListResponse, whereas im_record above returns the single-record type
     * ImRecordResponse.
     */
    @POST("im_record_list")
    Call<ChatListResponse> getImRecordLis(@Header("HoduAuth") String hoduAuth, @Body RequestBody requestBody);

    @POST("extension/registration_detail")
    Call<RegistrationDetailsResponse> getRegistrationDetails(@Header("HoduAuth") String hoduAuth, @Body RequestBody requestBody);

    @POST("getCallLog")
    Call<CallLogResponse> getCallLog(@Header("HoduAuth") String hoduAuth, @Body RequestBody requestBody);

    @POST("conference")
    Call<ErrorResponse> conferenceCall(@Header("HoduAuth") String hoduAuth, @Body RequestBody requestBody);

    @POST("extension/update/default_contact")
    Call<ErrorResponse> updateDefaultContactValue(@Header("HoduAuth") String hoduAuth, @Body RequestBody requestBody);

    /**
     * The forward type and forward value are fetched by separate calls that return separate
     * response types.
     */
    @POST("extension/update/getForwardType")
    Call<ForwardTypeResponse> getForwardType(@Header("HoduAuth") String hoduAuth, @Body RequestBody requestBody);

    @POST("extension/update/getForwardValue")
    Call<ForwardValueResponse> getForwardValue(@Header("HoduAuth") String hoduAuth, @Body RequestBody requestBody);

    @POST("extension/call_test")
    Call<ErrorResponse> callTest(@Header("HoduAuth") String hoduAuth, @Body RequestBody requestBody);

    @POST("extension/push_subscribe")
    Call<ErrorResponse> pushSubscribe(@Header("HoduAuth") String hoduAuth, @Body RequestBody requestBody);

    @POST("extension/push_test")
    Call<ErrorResponse> pushTest(@Header("HoduAuth") String hoduAuth, @Body RequestBody requestBody);

    /**
     * Returns the server's AppVersionResponse, sent with the same header and body pattern as the
     * other calls.
     */
    @POST("get_api_version")
    Call<AppVersionResponse> getAppVersion(@Header("HoduAuth") String hoduAuth, @Body RequestBody requestBody);

    @POST("extension/voip_subscribe")
    Call<ErrorResponse> updateVoipStatus(@Header("HoduAuth") String hoduAuth, @Body RequestBody requestBody);

    @POST("forgotPassword")
    Call<ErrorResponse> forgotPasswordHoduphone(@Header("HoduAuth") String hoduAuth, @Body RequestBody requestBody);

    @POST("extension/setting")
    Call<ExtensionResponse> getExtensionSettings(@Header("HoduAuth") String hoduAuth, @Body RequestBody requestBody);

    /**
     * Time-condition endpoints: the list call returns TimeConditionListResponse, the mapping list
     * returns MappingListResponse, and the sort, delete, update and create mapping calls share the
     * ErrorResponse status reply.
     */
    @POST("timecondition/list")
    Call<TimeConditionListResponse> getTimeConditionList(@Header("HoduAuth") String hoduAuth, @Body RequestBody requestBody);

    @POST("timecondition/mapping/sort")
    Call<ErrorResponse> sortTimeCondition(@Header("HoduAuth") String hoduAuth, @Body RequestBody requestBody);

    @POST("timecondition/mapping/delete")
    Call<ErrorResponse> deleteTimeCondition(@Header("HoduAuth") String hoduAuth, @Body RequestBody requestBody);

    @POST("timecondition/mapping/update")
    Call<ErrorResponse> updateTimeCondition(@Header("HoduAuth") String hoduAuth, @Body RequestBody requestBody);

    @POST("timecondition/mapping/create")
    Call<ErrorResponse> createNewTimeCondition(@Header("HoduAuth") String hoduAuth, @Body RequestBody requestBody);

    @POST("timecondition/mapping/list")
    Call<MappingListResponse> getMappingList(@Header("HoduAuth") String hoduAuth, @Body RequestBody requestBody);
}
