/*
 * Gson model for the data object of an extension-settings reply. Each snake_case JSON key is
 * mapped to a field through @SerializedName, so the Java names may differ from the wire names.
 * Nearly every setting is held as a String whatever it represents, two keys are typed lists of
 * small wrapper models, and three are left as raw Object. Getters hand back fields exactly as
 * deserialized, so a key missing from the JSON gives null.
 */
package app.telephony2;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public final class ExtensionSettings {
    /**
     * Gson's String adapter also accepts unquoted numbers and booleans and stores their text. A
     * reply with "call_back": 1 therefore arrives here as "1", and true arrives as "true".
     */
    @SerializedName("call_back")
    private String callBack;
    @SerializedName("call_based_callid_restriction")
    private String callBasedCallIdRestriction;
    @SerializedName("auth_ext_call")
    private String authExtCall;
    @SerializedName("call_recording")
    private String callRecording;
    @SerializedName("bargein")
    private String bargein;
    @SerializedName("blacklist")
    private String blacklist;
    /**
     * Counts and times such as these tries and time values are strings as well. A caller needing a
     * number must parse them and cope with null or non-numeric text.
     */
    @SerializedName("busy_callback_tries")
    private String busyCallbackTries;
    @SerializedName("busy_callback_time")
    private String busyCallbackTime;
    @SerializedName("busy_callback")
    private String busyCallback;
    @SerializedName("billing_per_hour_state")
    private String billingPerHourState;
    @SerializedName("auto_retrieve")
    private String autoRetrieve;
    @SerializedName("cli_block_allowed")
    private String cliBlockAllowed;
    @SerializedName("call_screening")
    private String callScreening;
    @SerializedName("confirm_blind_transfer")
    private String confirmBlindTransfer;
    @SerializedName("cli_block")
    private String cliBlock;
    /**
     * With the implicit no-arg constructor, Gson runs this initializer and overwrites the field
     * only when did_list is present. An absent key leaves null, and an empty JSON array gives an
     * empty list.
     */
    @SerializedName("did_list")
    private List<DidNumber> didList = null;
    @SerializedName("dnd")
    private String dnd;
    @SerializedName("dnd_forward")
    private String dndForward;
    @SerializedName("destination_per_hour_state")
    private String destinationPerHourState;
    @SerializedName("ext_detail_id")
    private String extDetailId;
    @SerializedName("enable_dnd_pin")
    private String enableDndPin;
    @SerializedName("ext_external_calleridnumber")
    private String extExternalCallerId;
    @SerializedName("ext_tenant_type")
    private String extTenantType;
    @SerializedName("ext_auto_call_rec")
    private String extAutoCallRec;
    @SerializedName("ext_id")
    private String extId;
    /**
     * Follows the same absent-key rule as did_list. Each array element becomes one
     * ExtensionNumber.
     */
    @SerializedName("extension_list")
    private List<ExtensionNumber> extensionList = null;
    @SerializedName("ext_voicemail")
    private String extVoicemail;
    /**
     * The busy, no-answer, no-avail and uni fwd_* values each sit right beside a matching
     * fwd_*_type key, and each member of those pairs has its own getter.
     */
    @SerializedName("fwd_busy")
    private String fwdBusy;
    @SerializedName("fwd_busy_type")
    private String fwdBusyType;
    @SerializedName("fwd_noans")
    private String fwdNoAns;
    @SerializedName("fwd_noans_type")
    private String fwdNoAnsType;
    @SerializedName("fwd_noavail")
    private String fwdNoAvail;
    @SerializedName("fwd_noavail_type")
    private String fwdNoAvailType;
    @SerializedName("fwd_uni")
    private String fwdUni;
    @SerializedName("fwd_uni_type")
    private String fwdUniType;
    @SerializedName("fwd_time_type")
    private String fwdTimeType;
    @SerializedName("fwd_time")
    private String fwdTime;
    @SerializedName("fwd_dnd_type")
    private String fwdDndType;
    @SerializedName("fwd_dnd")
    private String fwdDnd;
    @SerializedName("followme_group")
    private String followMeGroup;
    @SerializedName("holiday")
    private String holiday;
    @SerializedName("holiday_type")
    private String holidayType;
    @SerializedName("last_callee")
    private String lastCallee;
    @SerializedName("last_caller")
    private String lastCaller;
    @SerializedName("language")
    private String language;
    @SerializedName("missed_call_notification")
    private String missedCallNotification;
    @SerializedName("missed_call_notification_type")
    private String missedCallNotificationType;
    @SerializedName("outbound_restriction")
    private String outboundRestriction;
    @SerializedName("outbound")
    private String outbound;
    @SerializedName("park")
    private String park;
    /**
     * Declared as Object, so Gson keeps whatever JSON type arrives. A string stays a String, a
     * number becomes a Double by default (5 becomes 5.0), an object becomes a map, and null stays
     * null.
     */
    @SerializedName("retrieve_timeout")
    private Object retrieveTimeout;
    @SerializedName("selective_fwd")
    private String selectiveFwd;
    /**
     * Raw Object like retrieve_timeout, so callers must check the runtime type before casting.
     */
    @SerializedName("screen_to")
    private Object screenTo;
    @SerializedName("sms_notification_number")
    private String smsNotificationNumber;
    @SerializedName("shift_forward")
    private String shiftForward;
    /**
     * Raw Object as well, with the same type-dependent result.
     */
    @SerializedName("screen_read")
    private Object screenRead;
    @SerializedName("selective_fwd_type")
    private String selectiveFwdType;
    @SerializedName("service_fwd")
    private String serviceFwd;
    @SerializedName("sms")
    private String sms;
    @SerializedName("seconds_per_hour_state")
    private String secondsPerHourState;
    @SerializedName("shift_forward_type")
    private String shiftForwardType;
    @SerializedName("weekoff")
    private String weekoff;
    @SerializedName("weekoff_type")
    private String weekoffType;
    @SerializedName("unique_per_hour_state")
    private String uniquePerHourState;
    @SerializedName("webphone")
    private String webphone;
    @SerializedName("whitelist")
    private String whitelist;
    @SerializedName("call_return")
    private String callReturn;
    @SerializedName("transfer")
    private String transfer;
    @SerializedName("call_waiting")
    private String callWaiting;
    @SerializedName("vmail")
    private String vmail;
    @SerializedName("calls_per_hour_state")
    private String callsPerHourState;

    /**
     * Each getter returns the stored value without defaults, so any of them may return null.
     */
    public final String getExtTenantType() {
        return this.extTenantType;
    }

    public final String getExtVoicemail() {
        return this.extVoicemail;
    }

    public final String getFollowMeGroup() {
        return this.followMeGroup;
    }

    public final String getHoliday() {
        return this.holiday;
    }

    public final String getHolidayType() {
        return this.holidayType;
    }

    public final String getOutbound() {
        return this.outbound;
    }

    public final String getSelectiveFwdType() {
        return this.selectiveFwdType;
    }

    public final String getSelectiveFwd() {
        return this.selectiveFwd;
    }

    public final String getShiftForwardType() {
        return this.shiftForwardType;
    }

    public final String getShiftForward() {
        return this.shiftForward;
    }

    public final String getWeekoffType() {
        return this.weekoffType;
    }

    public final String getWeekoff() {
        return this.weekoff;
    }

    public final String getFwdBusy() {
        return this.fwdBusy;
    }

    public final String getFwdBusyType() {
        return this.fwdBusyType;
    }

    public final String getFwdNoAns() {
        return this.fwdNoAns;
    }

    public final String getFwdNoAnsType() {
        return this.fwdNoAnsType;
    }

    public final String getFwdNoAvailType() {
        return this.fwdNoAvailType;
    }

    public final String getFwdUniType() {
        return this.fwdUniType;
    }

    /**
     * Returns the list Gson built, not a copy, so changes made through it alter this object. It is
     * null when did_list was absent.
     */
    public final List<DidNumber> getDidList() {
        return this.didList;
    }

    /**
     * Returns the deserialized list itself, or null when extension_list was absent.
     */
    public final List<ExtensionNumber> getExtensionList() {
        return this.extensionList;
    }

    public final String getExtExternalCallerId() {
        return this.extExternalCallerId;
    }

    public final String getFwdUni() {
        return this.fwdUni;
    }

    public final String getFwdNoAvail() {
        return this.fwdNoAvail;
    }
}
