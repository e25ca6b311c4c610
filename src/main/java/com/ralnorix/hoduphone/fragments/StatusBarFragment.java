/*
 * Runs the top status bar. Its menu-name label shows the default account's registration state
 * through a RegistrationListener, and taps either toggle the side drawer or ask the core to
 * re-register. The listener is built in onCreateView, attached to the telephony core in onResume
 * and detached in onPause, so it receives events only while the screen is in front. The host must
 * set hostCallback to a BaseActivity whose sideMenuFragment is in place before the drawer icon is
 * tapped.
 */
package com.ralnorix.hoduphone.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import app.handlers.BaseActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import callbacks.RegistrationListener;

import com.ralnorix.jrcpabx.R;

import java.util.Objects;

import app.listeners.HostCallback;

import org.linphone.core.Account;
import org.linphone.core.Core;

import app.telephony.AppContext;
import app.telephony.CoreManager;

public class StatusBarFragment extends Fragment {
    public RegistrationListener registrationListener;
    public HostCallback hostCallback;
    public int defaultState = 0;

    @BindView(R.id.tvMenuName)
    public TextView tvMenuName;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_status_bar, container, false);
        ButterKnife.bind(StatusBarFragment.this, view);
        registrationListener = new RegistrationListener(this);
        return view;
    }

    @OnClick({R.id.ivDrawer, R.id.tvMenuName})
    public void itemClick(View v) {
        switch (v.getId()) {
            case R.id.ivDrawer:
                if (hostCallback != null) {
                    SideMenuFragment sideMenuFragment = ((BaseActivity) hostCallback).sideMenuFragment;
                    DrawerLayout drawerLayout = sideMenuFragment.drawerLayout;
                    boolean isOpen = false;
                    if (drawerLayout != null) {
                        // 8388611: Gravity.START
                        boolean drawerOpen = drawerLayout.isDrawerOpen(8388611);
                        if (drawerOpen) {
                            isOpen = true;
                        }
                    }
                    // Acts as a toggle: an open start drawer is closed, and anything else asks to
                    // open; with no DrawerLayout the request is dropped inside setDrawerOpen.
                    sideMenuFragment.setDrawerOpen(!isOpen, true);
                }
                break;
            case R.id.tvMenuName:
                try {
                    Core core = CoreManager.getCore();
                    if (core != null) {
                        // Asks the core to re-register its accounts; the resulting state changes
                        // reach registrationListener while it is attached.
                        core.refreshRegisters();
                    }
                } catch (IllegalStateException ex) {
                    ex.printStackTrace();
                    Log.e(getClass().getSimpleName(), Objects.requireNonNull(ex.getMessage()));
                }
                break;
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public final void onResume() {
        super.onResume();
        Core core = CoreManager.getCore();
        if (core != null) {
            core.addListener(registrationListener);
            Account account = core.getDefaultAccount();
            // Passing the current state with a null message updates the label at once instead of
            // waiting for the next state change.
            if (account != null)
                registrationListener.onAccountRegistrationStateChanged(core, account, account.getState(), null);
            else
                tvMenuName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_led_disconnected, 0);
        } else {
            // Without a core, the label is only made visible and no listener is added.
            tvMenuName.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Checking isCreated first avoids asking for a core when the telephony context was never
        // created; the removal mirrors the add in onResume.
        if (AppContext.isCreated()) {
            Core core = CoreManager.getCore();
            if (core != null) {
                core.removeListener(registrationListener);
            }
        }
    }
}
