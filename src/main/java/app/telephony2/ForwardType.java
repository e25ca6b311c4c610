package app.telephony2;

import v7.b_2;

public final class ForwardType {
    @b_2("type")
    private String type;
    /**
     * selected is public and unannotated. It starts false and callers set it.
     */
    public boolean selected = false;
    @b_2("value")
    private String value;

    public final String getType() {
        return this.type;
    }

    public final String getValue() {
        return this.value;
    }
}
