/*
 * Gson model holding one DID number string read from did_number.
 */
package app.telephony2;

import com.google.gson.annotations.SerializedName;

public final class DidNumber {
    @SerializedName("did_number")
    private String didNumber;

    public final String getDidNumber() {
        return this.didNumber;
    }
}
