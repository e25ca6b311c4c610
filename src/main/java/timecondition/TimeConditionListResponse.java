package timecondition;

import app.timecondition.ConditionMappingItem;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The reply of {@code timecondition/list}: the time conditions a mapping can use.
 */
public class TimeConditionListResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;
    @SerializedName("time_conditions")
    private List<ConditionMappingItem> timeConditions;

    public List<ConditionMappingItem> getTimeConditions() {
        return this.timeConditions;
    }
}
