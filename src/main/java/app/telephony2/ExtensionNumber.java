/*
 * Gson model holding one extension number read from ext_number.
 */
package app.telephony2;

import com.google.gson.annotations.SerializedName;

public final class ExtensionNumber {
    @SerializedName("ext_number")
    private String number;

    public final String getNumber() {
        return this.number;
    }
}
