/*
 * Holds the SIP settings from one decoded registration reply. Gson fills the private fields from
 * their JSON keys, and the getters only read them back. Each value is therefore exactly as the
 * server sent it, or null when a key is missing. Nothing here validates, converts or defaults a
 * value, so callers must handle nulls and parse the text fields themselves.
 */
package registration;

import com.google.gson.annotations.SerializedName;

import entity.Currency;

import java.util.List;

/**
 * The extension's SIP settings as {@code extension/registration_detail} gives them: account,
 * codecs, server, ports and transport, NAT helpers, caller id, balance and currency.
 */
public class RegistrationDetails {
    @SerializedName("sip_name")
    private String sipName;
    @SerializedName("sip_password")
    private String sipPassword;
    @SerializedName("display_name")
    private String displayName;
    /**
     * This field is a boxed Integer, so a missing key leaves it null. Unboxing it straight to int
     * would then throw NullPointerException.
     */
    @SerializedName("video_call")
    private Integer videoCall;
    /**
     * Gson keeps the JSON array's order in the codec lists. When the key is absent, the list is
     * null rather than empty.
     */
    @SerializedName("audio_codecs")
    private List<String> audioCodecs;
    @SerializedName("video_codecs")
    private List<String> videoCodecs;
    /**
     * The ports and the expiry come as text, not numbers. Callers must parse them and must cope
     * with null or non-numeric values.
     */
    @SerializedName("sip_port")
    private String sipPort;
    @SerializedName("sip_server")
    private String sipServer;
    @SerializedName("tls_port")
    private String tlsPort;
    @SerializedName("protocol")
    private String protocol;
    @SerializedName("enable_ice")
    private String enableIce;
    @SerializedName("turn_stun_server")
    private String turnStunServer;
    @SerializedName("proxy_server")
    private String proxyServer;
    @SerializedName("expiry_second")
    private String expirySecond;
    @SerializedName("caller_id_name")
    private String callerIdName;
    @SerializedName("user_balance")
    private String userBalance;
    @SerializedName("currency")
    private Currency currency;

    public String getSipName() {
        return this.sipName;
    }

    public String getSipPassword() {
        return this.sipPassword;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public Integer getVideoCall() {
        return this.videoCall;
    }

    /**
     * This returns the list Gson built, not a copy. Changes made through it show up in this
     * object.
     */
    public List<String> getAudioCodecs() {
        return this.audioCodecs;
    }

    public List<String> getVideoCodecs() {
        return this.videoCodecs;
    }

    public String getSipPort() {
        return this.sipPort;
    }

    public String getSipServer() {
        return this.sipServer;
    }

    public String getTlsPort() {
        return this.tlsPort;
    }

    public String getProtocol() {
        return this.protocol;
    }

    public String getEnableIce() {
        return this.enableIce;
    }

    public String getTurnStunServer() {
        return this.turnStunServer;
    }

    public String getProxyServer() {
        return this.proxyServer;
    }

    public String getExpirySecond() {
        return this.expirySecond;
    }

    public String getCallerIdName() {
        return this.callerIdName;
    }

    public String getUserBalance() {
        return this.userBalance;
    }

    public Currency getCurrency() {
        return this.currency;
    }
}
