package app.telephony2;

import java.util.List;

import v7.b_2;

/**
 * Every field may be null, because nothing in this class assigns them. Only the fields listed
 * below have getters.
 */
public final class ExtensionSettings {
    @b_2("call_back")
    private String callBack;
    @b_2("call_based_callid_restriction")
    private String callBasedCallIdRestriction;
    @b_2("auth_ext_call")
    private String authExtCall;
    @b_2("call_recording")
    private String callRecording;
    @b_2("bargein")
    private String bargein;
    @b_2("blacklist")
    private String blacklist;
    @b_2("busy_callback_tries")
    private String busyCallbackTries;
    @b_2("busy_callback_time")
    private String busyCallbackTime;
    @b_2("busy_callback")
    private String busyCallback;
    @b_2("billing_per_hour_state")
    private String billingPerHourState;
    @b_2("auto_retrieve")
    private String autoRetrieve;
    @b_2("cli_block_allowed")
    private String cliBlockAllowed;
    @b_2("call_screening")
    private String callScreening;
    @b_2("confirm_blind_transfer")
    private String confirmBlindTransfer;
    @b_2("cli_block")
    private String cliBlock;
    /**
     * This list starts as null, not empty, so check for null before iterating.
     */
    @b_2("did_list")
    private List<DidNumber> didList = null;
    @b_2("dnd")
    private String dnd;
    @b_2("dnd_forward")
    private String dndForward;
    @b_2("destination_per_hour_state")
    private String destinationPerHourState;
    @b_2("ext_detail_id")
    private String extDetailId;
    @b_2("enable_dnd_pin")
    private String enableDndPin;
    /**
     * The field name and the annotation string differ here, so search by both names when renaming.
     */
    @b_2("ext_external_calleridnumber")
    private String extExternalCallerId;
    @b_2("ext_tenant_type")
    private String extTenantType;
    @b_2("ext_auto_call_rec")
    private String extAutoCallRec;
    @b_2("ext_id")
    private String extId;
    /**
     * Like didList, this list starts as null rather than empty.
     */
    @b_2("extension_list")
    private List<ExtensionNumber> extensionList = null;
    @b_2("ext_voicemail")
    private String extVoicemail;
    /**
     * Forward settings come in pairs, each value field with a matching _type field. Read and
     * change the two together.
     */
    @b_2("fwd_busy")
    private String fwdBusy;
    @b_2("fwd_busy_type")
    private String fwdBusyType;
    @b_2("fwd_noans")
    private String fwdNoAns;
    @b_2("fwd_noans_type")
    private String fwdNoAnsType;
    @b_2("fwd_noavail")
    private String fwdNoAvail;
    @b_2("fwd_noavail_type")
    private String fwdNoAvailType;
    @b_2("fwd_uni")
    private String fwdUni;
    @b_2("fwd_uni_type")
    private String fwdUniType;
    @b_2("fwd_time_type")
    private String fwdTimeType;
    @b_2("fwd_time")
    private String fwdTime;
    @b_2("fwd_dnd_type")
    private String fwdDndType;
    @b_2("fwd_dnd")
    private String fwdDnd;
    @b_2("followme_group")
    private String followMeGroup;
    @b_2("holiday")
    private String holiday;
    @b_2("holiday_type")
    private String holidayType;
    @b_2("last_callee")
    private String lastCallee;
    @b_2("last_caller")
    private String lastCaller;
    @b_2("language")
    private String language;
    @b_2("missed_call_notification")
    private String missedCallNotification;
    @b_2("missed_call_notification_type")
    private String missedCallNotificationType;
    @b_2("outbound_restriction")
    private String outboundRestriction;
    @b_2("outbound")
    private String outbound;
    @b_2("park")
    private String park;
    /**
     * retrieveTimeout, screenTo and screenRead are typed Object, so their runtime type is not
     * fixed and callers must check it before casting.
     */
    @b_2("retrieve_timeout")
    private Object retrieveTimeout;
    @b_2("selective_fwd")
    private String selectiveFwd;
    @b_2("screen_to")
    private Object screenTo;
    @b_2("sms_notification_number")
    private String smsNotificationNumber;
    @b_2("shift_forward")
    private String shiftForward;
    @b_2("screen_read")
    private Object screenRead;
    @b_2("selective_fwd_type")
    private String selectiveFwdType;
    @b_2("service_fwd")
    private String serviceFwd;
    @b_2("sms")
    private String sms;
    @b_2("seconds_per_hour_state")
    private String secondsPerHourState;
    @b_2("shift_forward_type")
    private String shiftForwardType;
    @b_2("weekoff")
    private String weekoff;
    @b_2("weekoff_type")
    private String weekoffType;
    @b_2("unique_per_hour_state")
    private String uniquePerHourState;
    @b_2("webphone")
    private String webphone;
    @b_2("whitelist")
    private String whitelist;
    @b_2("call_return")
    private String callReturn;
    @b_2("transfer")
    private String transfer;
    @b_2("call_waiting")
    private String callWaiting;
    @b_2("vmail")
    private String vmail;
    @b_2("calls_per_hour_state")
    private String callsPerHourState;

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

    public final List<DidNumber> getDidList() {
        return this.didList;
    }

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
