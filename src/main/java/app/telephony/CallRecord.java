/*
 * Mutable record of a call's id, label, missed count and active flag; handled always starts false.
 */
package app.telephony;

public final class CallRecord {

    public int callId;
    public String label;
    public int missedCount;
    public boolean handled;
    public boolean active;

    public CallRecord(String label, int callId, int missedCount, boolean active) {
        this.callId = callId;
        this.label = label;
        this.missedCount = missedCount;
        this.handled = false;
        this.active = active;
    }

}
