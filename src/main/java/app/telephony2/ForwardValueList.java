package app.telephony2;

import java.util.List;

import v7.b_2;

/**
 * The list may be null rather than empty, so check before iterating.
 */
public final class ForwardValueList {
    @b_2("forward_value_list")
    private List<ForwardValue> forwardValueList;

    public final List<ForwardValue> getForwardValueList() {
        return this.forwardValueList;
    }
}
