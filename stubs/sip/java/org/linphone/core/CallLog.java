// Part of the stand-in for the SIP engine (not the real SDK): written from the calls the app makes.
package org.linphone.core;

import java.util.UUID;

/** The record of one call, kept by its core once the call has ended. */
public class CallLog {
    private final Call.Dir dir;
    private final Address fromAddress;
    private final Address toAddress;
    private final String callId;
    private final long startDate = System.currentTimeMillis() / 1000;
    Call.Status status = Call.Status.Success;
    int duration;

    CallLog(Call.Dir dir, Address from, Address to, String callId) {
        this.dir = dir;
        this.fromAddress = from.clone();
        this.toAddress = to.clone();
        this.callId = callId != null ? callId : UUID.randomUUID().toString();
    }

    public Call.Dir getDir() {
        return dir;
    }

    public Call.Status getStatus() {
        return status;
    }

    /** Seconds between answer and end; 0 for a call never answered. */
    public int getDuration() {
        return duration;
    }

    public Address getFromAddress() {
        return fromAddress;
    }

    public Address getToAddress() {
        return toAddress;
    }

    public Address getRemoteAddress() {
        return dir == Call.Dir.Outgoing ? toAddress : fromAddress;
    }

    public String getCallId() {
        return callId;
    }

    /** Start of the call, in seconds since the epoch. */
    public long getStartDate() {
        return startDate;
    }
}
