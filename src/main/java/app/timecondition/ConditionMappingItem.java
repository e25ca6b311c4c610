package app.timecondition;

import com.google.gson.annotations.SerializedName;

/**
 * One time condition a mapping can use: its id, its name and the inbound rule it stands for.
 * {@code selected} is screen state only.
 */
public class ConditionMappingItem {
    @SerializedName("id")
    private String id;
    @SerializedName("time_condition")
    private String timeCondition;
    @SerializedName("inbound_rule")
    private String inboundRule;

    public boolean selected;

    public String getId() {
        return this.id;
    }

    public String getTimeCondition() {
        return this.timeCondition;
    }

    public String getInboundRule() {
        return this.inboundRule;
    }
}
