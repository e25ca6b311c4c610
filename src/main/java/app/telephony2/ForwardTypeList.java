package app.telephony2;

import java.util.List;

import v7.b_2;

/**
 * The list may be null rather than empty, so check before iterating.
 */
public final class ForwardTypeList {
    @b_2("forward_type_list")
    private List<ForwardType> forwardTypeList;

    public final List<ForwardType> getForwardTypeList() {
        return this.forwardTypeList;
    }
}
