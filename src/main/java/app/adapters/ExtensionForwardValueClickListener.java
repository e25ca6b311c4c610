/*
 * Passes a tap on a forward-value row to the adapter's listener, along with the forward value and
 * the position captured at bind time rather than the row's current place.
 */
package app.adapters;

import android.view.View;

import app.telephony2.ForwardValue;

import com.ralnorix.hoduphone.adapter.ExtensionForwardValueAdapter;

public final class ExtensionForwardValueClickListener implements View.OnClickListener {
    public final ExtensionForwardValueAdapter adapter;
    public final ForwardValue forwardValue;
    public final int position;

    public ExtensionForwardValueClickListener(ExtensionForwardValueAdapter adapter, ForwardValue forwardValue, int position) {
        this.adapter = adapter;
        this.forwardValue = forwardValue;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        adapter.listener.onForwardValueSelected(forwardValue, position);
    }
}
