package com.ralnorix.hoduphone.model;

import androidx.annotation.Keep;

import java.util.ArrayList;
import java.util.List;

import entity.Currency;
import entity.Language;
import entity.LocalizationItem;

import json.JsonKey;

@Keep
public class LoginUserModel {
    /**
     * Each field is filled from the key in its JsonKey annotation, not from its Java name. Several
     * differ: ringTimeOut comes from ring_timeout, timezone from ext_timezone, and
     * defaultDateFormate from default_date_format. Search by key when tracing a payload value.
     * Editing a key string changes which value the field receives, while renaming the field alone
     * does not.
     */
    @JsonKey("sip_password")
    private String sipPassword;


    @JsonKey("sip_server")
    private String sipServer;

    /**
     * Ports, expiry seconds and ring timeout are stored as Strings. Callers must parse them and
     * handle null or non-numeric text, since nothing here converts or checks them.
     */
    @JsonKey("tls_port")
    private String tlsPort;

    @JsonKey("login")
    private String login;

    @JsonKey("expire_second")
    private String expireSecond;

    @JsonKey("protocol")
    private String protocol;

    @JsonKey("transport_priority")
    private String transportPriority;

    @JsonKey("ring_timeout")
    private String ringTimeOut;

    /**
     * The explicit null is the same as Java's default. Getters return this reference or null with
     * no copy, so a caller that changes the returned list changes the model too.
     */
    @JsonKey("audio_codecs")
    private List<String> audioCodecs = null;

    @JsonKey("video_codecs")
    private List<String> videoCodecs = null;

    @JsonKey("allow_update_calleridnumber")
    private String allowUpdateCalleridnumber;

    @JsonKey("ext_number")
    private String extNumber;

    @JsonKey("enable_ice")
    private String enableIce;

    @JsonKey("turn_stun_server")
    private String turnStunServer;

    @JsonKey("ext_alias_name")
    private String extAliasName;

    @JsonKey("ext_sip_name")
    private String extSipName;

    @JsonKey("proxy_server")
    private String proxyServer;

    @JsonKey("sip_port")
    private String sipPort;

    @JsonKey("ext_external_calleridnumber")
    private String extExternalCalleridnumber;

    @JsonKey("callerid_name")
    private String calleridName;

    @JsonKey("auth_token")
    private String authToken;

    @JsonKey("tenant_id")
    private String tenantId;

    /**
     * Feature flags such as allow_sms, allow_vmail and allow_fax are kept as raw Strings. Which
     * values mean enabled is decided by callers, not here.
     */
    @JsonKey("allow_sms")
    private String allowSms;

    @JsonKey("billing_access")
    private String billingAccess;

    @JsonKey("allow_vmail")
    private String allowVmail;

    @JsonKey("default_phonebook")
    private String defaultPhonebook;

    @JsonKey("display_name")
    private String displayName;

    @JsonKey("logo")
    private String logo;

    @JsonKey("vm_code")
    private String vmCode;

    @JsonKey("tenant_ext_callerid_customization")
    private String tenantExtCalleridCustomization;

    @JsonKey("display_callerid")
    private String displayCallerid;

    @JsonKey("transfer")
    private String transfer;

    @JsonKey("coc_did")
    private String cocDid;

    @JsonKey("ext_timezone")
    private String timezone;

    @JsonKey("appdateformat")
    private String appdateformat;

    /**
     * menuSequence is typed as ArrayList rather than List, so setMenuSequence only accepts an
     * ArrayList and getMenuSequence exposes the stored instance.
     */
    @JsonKey("menu_sequence")
    private ArrayList<String> menuSequence;

    @JsonKey("currency")
    private Currency currency;

    @JsonKey("tenant_language")
    private Language tenantLanguage;

    @JsonKey("allowed_language")
    private List<LocalizationItem> allowedLanguage = null;

    @JsonKey("allow_fax")
    private String allowFax;

    @JsonKey("time_based_forward")
    private String timeBasedForward;

    @JsonKey("park")
    private String park;

    @JsonKey("default_sms_number")
    private String defaultSmsNumber;

    @JsonKey("park_code")
    private String parkCode;

    /**
     * videoCall is a boxed Integer and may be null. Unboxing getVideoCall() into an int then
     * throws NullPointerException. In contrast, logDays and pushDebug are primitives and read 0
     * until assigned.
     */
    @JsonKey("video_call")
    private Integer videoCall;
    @JsonKey("log_days")
    private int logDays;

    @JsonKey("push_debug")
    private int pushDebug;
    @JsonKey("default_date_format")
    private String defaultDateFormate;

    @JsonKey("call_record_days")
    private String callRecordDays;

    @JsonKey("current_balance")
    private String currentBalance;

    /**
     * The accessors below store and return values exactly as given, with no validation, trimming
     * or defaulting.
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

    public Integer getVideoCall() {
        return videoCall;
    }

    public List<String> getVideoCodecs() {
        return videoCodecs;
    }

    public String getVmCode() {
        return vmCode;
    }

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

    public void setVideoCall(Integer videoCall) {
        this.videoCall = videoCall;
    }

    public void setVideoCodecs(List<String> videoCodecs) {
        this.videoCodecs = videoCodecs;
    }

    public void setVmCode(String vmCode) {
        this.vmCode = vmCode;
    }
}
