package app.telephony2;

import v7.b_2;

public final class ForwardValue {
    /**
     * type is a boxed Long, so unboxing a null getType() to long throws NullPointerException.
     */
    @b_2("type")
    private Long type;
    public boolean selected = false;
    @b_2("value")
    private String value;

    public final Long getType() {
        return this.type;
    }

    public final String getValue() {
        return this.value;
    }
}
