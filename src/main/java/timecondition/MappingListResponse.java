package timecondition;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The reply of {@code timecondition/mapping/list}: the extension's time condition mappings.
 */
public class MappingListResponse {
    @SerializedName("status")
    private String status;
    @SerializedName("message")
    private String message;
    @SerializedName("mappings")
    private List<TimeConditionItem> mappings;

    public List<TimeConditionItem> getMappings() {
        return this.mappings;
    }
}
