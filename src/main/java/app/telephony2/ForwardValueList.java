/*
 * Gson wrapper for the forward_value_list array. The getter returns Gson's list itself, or null
 * when the key is absent.
 */
package app.telephony2;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public final class ForwardValueList {
    @SerializedName("forward_value_list")
    private List<ForwardValue> forwardValueList;

    public final List<ForwardValue> getForwardValueList() {
        return this.forwardValueList;
    }
}
