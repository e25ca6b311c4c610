/*
 * Holds one time condition mapping decoded by Gson, with each field filled from its JSON key.
 * Every field is text and may be null when its key is missing. The getters return the stored
 * values unchanged.
 */
package timecondition;

import com.google.gson.annotations.SerializedName;

/**
 * One time condition mapping of the extension, as listed and edited: its id, priority, time
 * condition and forward type and values.
 */
public class TimeConditionItem {
    @SerializedName("id")
    private String id;
    @SerializedName("name")
    private String name;
    @SerializedName("type")
    private String type;
    @SerializedName("value")
    private String value;
    /**
     * The priority is a string, so comparing priorities as text would put "10" before "9". Parse
     * it before sorting by it.
     */
    @SerializedName("priority")
    private String priority;
    @SerializedName("time_condition")
    private String timeCondition;
    @SerializedName("forward_type")
    private String forwardType;
    @SerializedName("forward_values")
    private String forwardValues;

    public String getId() {
        return this.id;
    }

    public String getName() {
        return this.name;
    }

    public String getType() {
        return this.type;
    }

    public String getValue() {
        return this.value;
    }

    public String getPriority() {
        return this.priority;
    }

    public String getTimeCondition() {
        return this.timeCondition;
    }

    public String getForwardType() {
        return this.forwardType;
    }

    public String getForwardValues() {
        return this.forwardValues;
    }
}
