/*
 * Click callback that shows a bottom-sheet list of transports. When one is picked, it rewrites the
 * account's server address with that transport and a matching port. Taps less than a second apart
 * are ignored. The selection handler clones the account params and the server address, sets
 * transport and port from the item value, and mirrors the address into the route when outbound
 * proxy is on. It then updates the proxy and transport fields and the selection flags, dismisses
 * the sheet, and finally applies the params to the account.
 */
package app.settings.callbacks;

import android.os.SystemClock;

import com.ralnorix.hoduphone.fragments.AccountSettingFragment;
import com.ralnorix.jrcpabx.R;

import app.listeners.TransportCallback;
import app.models.TransportItem;
import app.preferences.SettingListener;
import app.session.SessionManager;
import app.ui.ContactDialogs;
import app.ui.PrefsManager;

import org.linphone.core.AccountParams;
import org.linphone.core.Address;
import org.linphone.core.TransportType;
import org.linphone.core.tools.Log;

public final class TransportPickerListener extends SettingListener {
    public final AccountSettingFragment fragment;

    public TransportPickerListener(AccountSettingFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public void onSettingClicked() {
        long currentTime = SystemClock.elapsedRealtime();
        // This is a debounce. With lastUpdate at 5000 ms, a tap at 5600 gives 600 and is ignored,
        // while a tap at 6200 gives 1200 and opens the dialog.
        if (currentTime - fragment.lastUpdate < 1000)
            return;
        // Stored so that the next tap is measured from this one.
        fragment.lastUpdate = SystemClock.elapsedRealtime(); // previous time

        // Show the list of transports
        AccountSettingFragment fragment2 = fragment;
        // The returned sheet is kept on the fragment so the selection handler can dismiss it.
        fragment2.bottomSheet = ContactDialogs.showTransportDialog(
                fragment2.getActivity(),
                fragment.getString(R.string.pref_transport),
                fragment.transports,
                new TransportCallback() {
                    @Override
                    public void onTransportSelected(TransportItem item) {
                        // This flag is written before the account check, so it is set even when
                        // the selection is then dropped.
                        PrefsManager
                                .getInstance(fragment.getActivity())
                                .putBoolean("PREF_CHANGE_TRANSPORT_PORT", true);

                        if (fragment.account == null) {
                            android.util.Log.e("AccountSettingFragment", "[Account Settings] No proxy config !");
                            return;
                        }

                        // Work is done on a clone, and nothing reaches the account until the final
                        // setParams.
                        AccountParams params = fragment.account.getParams().clone();
                        // Without a server address there is nothing to change, and the params are
                        // not reapplied.
                        if (params.getServerAddress() == null) return;
                        // The address is cloned so the params keep the old one until
                        // setServerAddress runs.
                        Address proxyAddr = params.getServerAddress().clone();

                        // An item value other than "0", "1" or "2" leaves transport and port
                        // unchanged, but the rest of the block still runs and refreshes the
                        // fields.
                        try {
                            // change transport type
                            if (item.value
                                    .equalsIgnoreCase("0")) {
                                // start with UDP transport
                                proxyAddr.setTransport(
                                        TransportType.fromInt(TransportType.Udp.toInt()));
                                // UDP and TCP both use the SIP port from SessionManager. A
                                // non-numeric port throws and jumps to the catch below.
                                proxyAddr.setPort(Integer.parseInt(SessionManager.getInstance().getSipPort()));
                            } else if (item.value
                                    .equalsIgnoreCase("1")) {
                                // start with TCP transport
                                proxyAddr.setTransport(
                                        TransportType.fromInt(TransportType.Tcp.toInt()));
                                proxyAddr.setPort(Integer.parseInt(SessionManager.getInstance().getSipPort()));
                            } else if (item.value
                                    .equalsIgnoreCase("2")) {
                                // start with TLS transport
                                proxyAddr.setTransport(
                                        TransportType.fromInt(TransportType.Tls.toInt()));
                                SessionManager sessionManager = SessionManager.getInstance();
                                PrefsManager.getInstance(SessionManager.appContext);
                                // TLS reads PREF_TLS_PORT from preferences and falls back to the
                                // session manager's default TLS port.
                                proxyAddr.setPort(Integer.parseInt(
                                        PrefsManager.getString(
                                                "PREF_TLS_PORT",
                                                sessionManager.defaultTlsPort
                                        )
                                ));
                            }

                            // set proxy and the UI view
                            params.setServerAddress(proxyAddr);

                            // if outbound proxy is enable change route address also
                            if (fragment.ssPrefEnableOutboundProxy.switchView.isChecked())
                                params.setRoutesAddresses(new Address[]{params.getServerAddress()});

                            // show the new proxy address
                            fragment.tsPrefProxy.setValue(params.getServerAddress().asString());

                            // set the transport value
                            fragment.tsTransport.setValue(item.name);

                            // Every earlier selection is cleared, so at most the picked item stays
                            // marked.
                            for (TransportItem transport : fragment.transports)
                                if (transport.selected)
                                    transport.selected = false;

                            // The picked item is marked even if it is not in fragment.transports.
                            item.selected = true;
                            // On a port parse failure this step is skipped, so the sheet stays
                            // open.
                            if (fragment.bottomSheet != null)
                                fragment.bottomSheet.dismiss();
                        } catch (NumberFormatException nfe) {
                            // After a failure the server address in params is unchanged, yet the
                            // params are still applied below.
                            Log.e(nfe);
                        }

                        // finally update the Account
                        fragment.account.setParams(params);
                    }
                });
    }
}
