/*
 * Gson wrapper for the forward_type_list array. The getter returns Gson's list itself, or null
 * when the key is absent.
 */
package app.telephony2;

import java.util.List;

import com.google.gson.annotations.SerializedName;

public final class ForwardTypeList {
    @SerializedName("forward_type_list")
    private List<ForwardType> forwardTypeList;

    public final List<ForwardType> getForwardTypeList() {
        return this.forwardTypeList;
    }
}
