/*
 * Passes a tap on a forward-type row to the adapter's listener, along with the forward type and
 * the position captured when this handler was created at bind time.
 */
package app.adapters;

import android.view.View;

import app.telephony2.ForwardType;

import com.ralnorix.hoduphone.adapter.ExtensionForwardTypeAdapter;

public final class ExtensionForwardTypeClickListener implements View.OnClickListener {
    public final ExtensionForwardTypeAdapter adapter;
    public final ForwardType forwardType;
    public final int position;

    public ExtensionForwardTypeClickListener(ExtensionForwardTypeAdapter adapter, ForwardType forwardType, int position) {
        this.adapter = adapter;
        this.forwardType = forwardType;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        adapter.listener.onForwardTypeSelected(forwardType, position);
    }
}
