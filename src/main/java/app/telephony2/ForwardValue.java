/*
 * Gson model for one forward-value entry. The type is a Long, so a fractional JSON type fails
 * parsing. The selected flag starts false unless a selected key sets it.
 */
package app.telephony2;

import com.google.gson.annotations.SerializedName;

public final class ForwardValue {
    @SerializedName("type")
    private Long type;
    public boolean selected = false;
    @SerializedName("value")
    private String value;

    public final Long getType() {
        return this.type;
    }

    public final String getValue() {
        return this.value;
    }
}
