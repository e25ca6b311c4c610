package app.calllog;

import app.session.SessionManager;

import com.google.gson.annotations.SerializedName;

import org.linphone.core.Account;
import org.linphone.core.Address;
import org.linphone.core.Factory;

/**
 * One call of the call history: the other party, its direction ("OUTBOUND", "INBOUND" or
 * "MISSED"), when, how long and what it cost.
 */
public class CallLogEntry {
    @SerializedName("number")
    private String number;
    @SerializedName("name")
    private String name;
    @SerializedName("extension")
    private String extension;
    @SerializedName("image")
    private String image;
    @SerializedName("direction")
    private String direction;
    @SerializedName("time")
    private String time;
    @SerializedName("date_time")
    private String dateTime;
    @SerializedName("duration")
    private String duration;
    @SerializedName("charge")
    private String charge;

    /**
     * The number as a SIP address on the account's domain, with the tenant prefix the PBX's user
     * names carry; null when it cannot be built.
     */
    public Address getAddress() {
        try {
            Account account = SessionManager.getInstance().getAccount();
            String user = SessionManager.getInstance().getSipPrefix().concat(getNumber());
            return Factory.instance().createAddress("sip:" + user + "@" + (account != null ? account.getParams().getDomain() : ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public String getNumber() {
        return this.number;
    }

    public String getName() {
        return this.name;
    }

    public String getExtension() {
        return this.extension;
    }

    public String getImage() {
        return this.image;
    }

    public String getDirection() {
        return this.direction;
    }

    public String getTime() {
        return this.time;
    }

    public String getDateTime() {
        return this.dateTime;
    }

    public String getDuration() {
        return this.duration;
    }

    public String getCharge() {
        return this.charge;
    }
}
