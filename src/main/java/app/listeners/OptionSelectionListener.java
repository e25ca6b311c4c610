package app.listeners;

import app.telephony2.ForwardType;
import app.telephony2.ForwardValue;

/**
 * Told what was picked in the forward type, forward value and follow-me option sheets.
 */
public interface OptionSelectionListener {
    void onForwardTypeSelected(ForwardType forwardType, int position);

    void onForwardValueSelected(ForwardValue forwardValue, int position);

    void onSelected(String option, String type);
}
