/*
 * Gson model holding a single ext_id string from the JSON.
 */
package app.telephony2;

import com.google.gson.annotations.SerializedName;

public final class ExtensionIdData {
    @SerializedName("ext_id")
    private String extId;
}
