/*
 * Gson model for one forward-type entry with string type and value. The unannotated selected flag
 * starts false, and Gson sets it only from a key named selected.
 */
package app.telephony2;

import com.google.gson.annotations.SerializedName;

public final class ForwardType {
    @SerializedName("type")
    private String type;
    public boolean selected = false;
    @SerializedName("value")
    private String value;

    public final String getType() {
        return this.type;
    }

    public final String getValue() {
        return this.value;
    }
}
