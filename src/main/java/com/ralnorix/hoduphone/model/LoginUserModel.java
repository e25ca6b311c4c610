/*
 * Holds the account and session values of a login response as a flat JSON-mapped object that Gson
 * fills by reflection and the rest of the app reads through getters. Most values land in String
 * fields, even ports and flag-like keys, so readers must parse or compare text; only logDays and
 * pushDebug are int, and videoCall is Integer. Three fields hold nested objects (currency, tenant
 * language, the allowed-language list) whose own field mapping decides their content. Getters and
 * setters only read and write fields, with no checks, copies or derived values, so an instance is
 * exactly as complete as the payload or the last setter call made it.
 */
package com.ralnorix.hoduphone.model;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

import entity.Currency;
import entity.Language;
import app.models.LocalizationItem;

import com.google.gson.annotations.SerializedName;

@Keep
public class LoginUserModel {
    /**
     * Each field is filled from the key in its SerializedName annotation, not from its Java name. Several
     * differ: ringTimeOut comes from ring_timeout, timezone from ext_timezone, and
     * defaultDateFormate from default_date_format. Search by key when tracing a payload value.
     * Editing a key string changes which value the field receives, while renaming the field alone
     * does not.
     */
    @SerializedName("sip_password")
    private String sipPassword;


    @SerializedName("sip_server")
    private String sipServer;

    /**
     * Ports are kept as text: a JSON number 5061 and the string "5061" both arrive as "5061",
     * because Gson writes numbers into String fields as their text.
     */
    @SerializedName("tls_port")
    private String tlsPort;

    @SerializedName("login")
    private String login;

    @SerializedName("expire_second")
    private String expireSecond;

    @SerializedName("protocol")
    private String protocol;

    @SerializedName("transport_priority")
    private String transportPriority;

    @SerializedName("ring_timeout")
    private String ringTimeOut;

    /**
     * Starting at null matches the default; a payload without audio_codecs leaves this null rather
     * than empty, so readers must check for null before iterating.
     */
    @SerializedName("audio_codecs")
    private List<String> audioCodecs = null;

    @SerializedName("video_codecs")
    private List<String> videoCodecs = null;

    /**
     * Flag-like values such as this one are stored raw: a JSON true becomes "true" while 1 becomes
     * "1", so whichever code compares them decides which forms count as enabled.
     */
    @SerializedName("allow_update_calleridnumber")
    private String allowUpdateCalleridnumber;

    @SerializedName("ext_number")
    private String extNumber;

    @SerializedName("enable_ice")
    private String enableIce;

    @SerializedName("turn_stun_server")
    private String turnStunServer;

    @SerializedName("ext_alias_name")
    private String extAliasName;

    @SerializedName("ext_sip_name")
    private String extSipName;

    @SerializedName("proxy_server")
    private String proxyServer;

    @SerializedName("sip_port")
    private String sipPort;

    @SerializedName("ext_external_calleridnumber")
    private String extExternalCalleridnumber;

    @SerializedName("callerid_name")
    private String calleridName;

    @SerializedName("auth_token")
    private String authToken;

    @SerializedName("tenant_id")
    private String tenantId;

    @SerializedName("allow_sms")
    private String allowSms;

    @SerializedName("billing_access")
    private String billingAccess;

    @SerializedName("allow_vmail")
    private String allowVmail;

    @SerializedName("default_phonebook")
    private String defaultPhonebook;

    @SerializedName("display_name")
    private String displayName;

    @SerializedName("logo")
    private String logo;

    @SerializedName("vm_code")
    private String vmCode;

    @SerializedName("tenant_ext_callerid_customization")
    private String tenantExtCalleridCustomization;

    @SerializedName("display_callerid")
    private String displayCallerid;

    @SerializedName("transfer")
    private String transfer;

    @SerializedName("coc_did")
    private String cocDid;

    @SerializedName("ext_timezone")
    private String timezone;

    @SerializedName("appdateformat")
    private String appdateformat;

    /**
     * Declared as ArrayList rather than List, so Gson builds an ArrayList for menu_sequence and
     * the matching setter accepts only an ArrayList.
     */
    @SerializedName("menu_sequence")
    private ArrayList<String> menuSequence;

    /**
     * Filled from a nested JSON object under currency; a missing key leaves it null, not an empty
     * Currency.
     */
    @SerializedName("currency")
    private Currency currency;

    @SerializedName("tenant_language")
    private Language tenantLanguage;

    /**
     * Each element is built from one object of the allowed_language array; like the codec lists,
     * this stays null when the key is absent.
     */
    @SerializedName("allowed_language")
    private List<LocalizationItem> allowedLanguage = null;

    @SerializedName("allow_fax")
    private String allowFax;

    @SerializedName("time_based_forward")
    private String timeBasedForward;

    @SerializedName("park")
    private String park;

    @SerializedName("default_sms_number")
    private String defaultSmsNumber;

    @SerializedName("park_code")
    private String parkCode;

    /**
     * Boxed Integer, so a missing key or JSON null stays null here, unlike the int fields below; a
     * quoted number such as "1" is still read as 1.
     */
    @SerializedName("video_call")
    private Integer videoCall;
    /**
     * Primitive int: when log_days is missing or null, Gson leaves 0, so 0 cannot tell "not sent"
     * from "zero days"; a non-numeric value such as "abc" makes the whole response fail to parse.
     */
    @SerializedName("log_days")
    private int logDays;

    /**
     * Same int rules as logDays: a missing or null push_debug yields 0.
     */
    @SerializedName("push_debug")
    private int pushDebug;
    @SerializedName("default_date_format")
    private String defaultDateFormate;

    @SerializedName("call_record_days")
    private String callRecordDays;

    @SerializedName("current_balance")
    private String currentBalance;

    /**
     * Getters return each field as stored, with no default substituted, so null reaches callers
     * for any key the payload lacked.
     */
    public String getAllowFax() {
        return allowFax;
    }

    public String getAllowSms() {
        return allowSms;
    }

    public String getAllowUpdateCalleridnumber() {
        return allowUpdateCalleridnumber;
    }

    public String getAllowVmail() {
        return allowVmail;
    }

    public List<LocalizationItem> getAllowedLanguage() {
        return allowedLanguage;
    }

    public String getAppdateformat() {
        return appdateformat;
    }

    /**
     * Returns the list instance itself, not a copy; adding or removing items through it changes
     * this model's state.
     */
    public List<String> getAudioCodecs() {
        return audioCodecs;
    }

    public String getAuthToken() {
        return authToken;
    }

    public String getBillingAccess() {
        return billingAccess;
    }

    public String getCallRecordDays() {
        return callRecordDays;
    }

    public String getCalleridName() {
        return calleridName;
    }

    public String getCocDid() {
        return cocDid;
    }

    public Currency getCurrency() {
        return currency;
    }

    public String getCurrentBalance() {
        return currentBalance;
    }

    public String getDefaultDateFormate() {
        return defaultDateFormate;
    }

    public String getDefaultPhonebook() {
        return defaultPhonebook;
    }

    public String getDefaultSmsNumber() {
        return defaultSmsNumber;
    }

    public String getDisplayCallerid() {
        return displayCallerid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEnableIce() {
        return enableIce;
    }

    public String getExpireSecond() {
        return expireSecond;
    }

    public String getExtAliasName() {
        return extAliasName;
    }

    public String getExtExternalCalleridnumber() {
        return extExternalCalleridnumber;
    }

    public String getExtNumber() {
        return extNumber;
    }

    public String getExtSipName() {
        return extSipName;
    }

    public int getLogDays() {
        return logDays;
    }

    public String getLogin() {
        return login;
    }

    public String getLogo() {
        return logo;
    }

    /**
     * Hands out the same ArrayList the model holds, so reordering done by one caller is seen by
     * every later reader of this model.
     */
    public ArrayList<String> getMenuSequence() {
        return menuSequence;
    }

    public String getPark() {
        return park;
    }

    public String getParkCode() {
        return parkCode;
    }

    public String getProtocol() {
        return protocol;
    }

    public String getProxyServer() {
        return proxyServer;
    }

    public int getPushDebug() {
        return pushDebug;
    }

    public String getRingTimeOut() {
        return ringTimeOut;
    }

    public String getSipPassword() {
        return sipPassword;
    }

    public String getSipPort() {
        return sipPort;
    }

    public String getSipServer() {
        return sipServer;
    }

    public String getTenantExtCalleridCustomization() {
        return tenantExtCalleridCustomization;
    }

    public String getTenantId() {
        return tenantId;
    }

    public Language getTenantLanguage() {
        return tenantLanguage;
    }

    public String getTimeBasedForward() {
        return timeBasedForward;
    }

    public String getTimezone() {
        return timezone;
    }

    public String getTlsPort() {
        return tlsPort;
    }

    public String getTransfer() {
        return transfer;
    }

    public String getTransportPriority() {
        return transportPriority;
    }

    public String getTurnStunServer() {
        return turnStunServer;
    }

    /**
     * Unboxing the result to int throws NullPointerException when it is null, for example when
     * video_call was absent from the payload.
     */
    public Integer getVideoCall() {
        return videoCall;
    }

    public List<String> getVideoCodecs() {
        return videoCodecs;
    }

    public String getVmCode() {
        return vmCode;
    }

    /**
     * Setters overwrite the field with no validation or copying, so they can replace parsed values
     * or set any object field back to null.
     */
    public void setAllowFax(String allowFax) {
        this.allowFax = allowFax;
    }

    public void setAllowSms(String allowSms) {
        this.allowSms = allowSms;
    }

    public void setAllowUpdateCalleridnumber(String allowUpdateCalleridnumber) {
        this.allowUpdateCalleridnumber = allowUpdateCalleridnumber;
    }

    public void setAllowVmail(String allowVmail) {
        this.allowVmail = allowVmail;
    }

    /**
     * Stores the caller's list reference, so later changes the caller makes to that list show
     * through getAllowedLanguage.
     */
    public void setAllowedLanguage(List<LocalizationItem> allowedLanguage) {
        this.allowedLanguage = allowedLanguage;
    }

    public void setAppdateformat(String appdateformat) {
        this.appdateformat = appdateformat;
    }

    public void setAudioCodecs(List<String> audioCodecs) {
        this.audioCodecs = audioCodecs;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public void setBillingAccess(String billingAccess) {
        this.billingAccess = billingAccess;
    }

    public void setCallRecordDays(String callRecordDays) {
        this.callRecordDays = callRecordDays;
    }

    public void setCalleridName(String calleridName) {
        this.calleridName = calleridName;
    }

    public void setCocDid(String cocDid) {
        this.cocDid = cocDid;
    }

    public void setCurrency(Currency currency) {
        this.currency = currency;
    }

    public void setCurrentBalance(String currentBalance) {
        this.currentBalance = currentBalance;
    }

    public void setDefaultDateFormate(String defaultDateFormate) {
        this.defaultDateFormate = defaultDateFormate;
    }

    public void setDefaultPhonebook(String defaultPhonebook) {
        this.defaultPhonebook = defaultPhonebook;
    }

    public void setDefaultSmsNumber(String defaultSmsNumber) {
        this.defaultSmsNumber = defaultSmsNumber;
    }

    public void setDisplayCallerid(String displayCallerid) {
        this.displayCallerid = displayCallerid;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setEnableIce(String enableIce) {
        this.enableIce = enableIce;
    }

    public void setExpireSecond(String expireSecond) {
        this.expireSecond = expireSecond;
    }

    public void setExtAliasName(String extAliasName) {
        this.extAliasName = extAliasName;
    }

    public void setExtExternalCalleridnumber(String extExternalCalleridnumber) {
        this.extExternalCalleridnumber = extExternalCalleridnumber;
    }

    public void setExtNumber(String extNumber) {
        this.extNumber = extNumber;
    }

    public void setExtSipName(String extSipName) {
        this.extSipName = extSipName;
    }

    /**
     * Takes a primitive, so no setter call can return this field to an "absent" state; only 0 or a
     * real count can be stored.
     */
    public void setLogDays(int logDays) {
        this.logDays = logDays;
    }

    public void setLogin(String login) {
        this.login = login;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setMenuSequence(ArrayList<String> menuSequence) {
        this.menuSequence = menuSequence;
    }

    public void setPark(String park) {
        this.park = park;
    }

    public void setParkCode(String parkCode) {
        this.parkCode = parkCode;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public void setProxyServer(String proxyServer) {
        this.proxyServer = proxyServer;
    }

    public void setPushDebug(int pushDebug) {
        this.pushDebug = pushDebug;
    }

    public void setRingTimeOut(String ringTimeOut) {
        this.ringTimeOut = ringTimeOut;
    }

    public void setSipPassword(String sipPassword) {
        this.sipPassword = sipPassword;
    }

    public void setSipPort(String sipPort) {
        this.sipPort = sipPort;
    }

    public void setSipServer(String sipServer) {
        this.sipServer = sipServer;
    }

    public void setTenantExtCalleridCustomization(String tenantExtCalleridCustomization) {
        this.tenantExtCalleridCustomization = tenantExtCalleridCustomization;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public void setTenantLanguage(Language tenantLanguage) {
        this.tenantLanguage = tenantLanguage;
    }

    public void setTimeBasedForward(String timeBasedForward) {
        this.timeBasedForward = timeBasedForward;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public void setTlsPort(String tlsPort) {
        this.tlsPort = tlsPort;
    }

    public void setTransfer(String transfer) {
        this.transfer = transfer;
    }

    public void setTransportPriority(String transportPriority) {
        this.transportPriority = transportPriority;
    }

    public void setTurnStunServer(String turnStunServer) {
        this.turnStunServer = turnStunServer;
    }

    /**
     * Passing null restores the same state as a payload that had no video_call key.
     */
    public void setVideoCall(Integer videoCall) {
        this.videoCall = videoCall;
    }

    /**
     * Like the other list setters, keeps the given reference as is; null is accepted and stored.
     */
    public void setVideoCodecs(List<String> videoCodecs) {
        this.videoCodecs = videoCodecs;
    }

    public void setVmCode(String vmCode) {
        this.vmCode = vmCode;
    }
}
