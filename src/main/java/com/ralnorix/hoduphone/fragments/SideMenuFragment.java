/*
 * Drives the contents of the navigation drawer. It shows a list of eight menu rows built from
 * stored preferences, a header for the telephony core's default account, an optional balance row,
 * the app version and a quit row. onCreateView inflates and binds the views, and onActivityCreated
 * then builds the list and wires the rows, so the bound fields must exist before it runs.
 * updateVoipDndStatus posts the VOIP and DND state to the server, and onActivityResult toggles the
 * system DND state; after a change, both rebuild the list from preferences and hand it to the
 * adapter. The host must assign drawerLayout and defaultAccountLayout before setDrawerOpen has any
 * effect.
 */
package com.ralnorix.hoduphone.fragments;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.handlers.BaseActivity;

import app.handlers.MultiActionClickListener2;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnorix.hoduphone.adapter.SideMenuAdapter;
import com.ralnorix.hoduphone.raterofit.ApiInterface;
import com.ralnorix.jrcpabx.R;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.Objects;

import listeners.SideMenuListener;

import menu.SideMenuItem;

import app.network.RetrofitClient;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONObject;
import org.linphone.core.Account;

import common.ErrorResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.session.SessionManager;

import app.telephony.AppContext;
import app.telephony.CoreManager;

import app.ui.NetworkUtils;
import app.ui.ContactDialogs;
import app.ui.PrefsManager;

/**
 * Passed to SideMenuAdapter twice as its listener arguments, so events from the rows come back to
 * this fragment.
 */
public class SideMenuFragment extends Fragment implements SideMenuListener {
    public static final int NO_FLAG = 0;
    public RelativeLayout defaultAccountLayout;
    public SideMenuListener sideMenuListener;
    /**
     * Assigned by the host; setDrawerOpen does nothing while this or defaultAccountLayout is null.
     */
    public DrawerLayout drawerLayout;
    public TextView tvDisplayName, tvExtension;
    /**
     * Assigned only in onActivityCreated; the loader, toast and logout calls in
     * updateVoipDndStatus go through it.
     */
    public app.ui.SessionManager utils;
    public CircleImageView ivAvatar;
    /**
     * Loader for a VOIP/DND request; kept in a field so that a second request reuses it while it
     * is still showing.
     */
    public Dialog progressDialog;
    /**
     * Cleared and refilled in place by populateMenuItems; the same list object is handed to the
     * adapter.
     */
    public ArrayList<SideMenuItem> menuItems = new ArrayList<>();
    public SideMenuAdapter menuAdapter;

    @BindView(R.id.item_list)
    public RecyclerView rvSideMenu;

    @BindView(R.id.default_account)
    public RelativeLayout rlDefaultAccounts;

    @BindView(R.id.side_menu_quit)
    public RelativeLayout rlQuit;

    @BindView(R.id.llBalance)
    public LinearLayout llBalance;

    @BindView(R.id.tvBalance)
    public TextView tvBalance;

    @BindView(R.id.tvAppVersion)
    public TextView tvAppVersion;

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Everything below runs only when getActivity() is non-null. Otherwise the list, balance and version
        // stay unbound.
        if (getActivity() != null) {
            utils = app.ui.SessionManager.getInstance();
            populateMenuItems();
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            // The list is filled before the adapter is built, so the first draw already shows all
            // rows.
            menuAdapter = new SideMenuAdapter(menuItems, this, this);
            rvSideMenu.setLayoutManager(layoutManager);
            rvSideMenu.setAdapter(menuAdapter);
            SessionManager instance = SessionManager.getInstance();
            // The balance row appears only if the show-balance preference (defaulting to the
            // session's defaultShowBalance) is on and a balance string exists. The currency is
            // appended with no separator: balance "12.50" with currency "USD" shows "12.50USD",
            // and an empty currency shows "12.50".
            if (PrefsManager.getInstance(instance.context).getBoolean("PREF_SHOW_BALANCE", instance.defaultShowBalance) && !TextUtils.isEmpty(SessionManager.getInstance().getBalance())) {
                llBalance.setVisibility(View.VISIBLE);
                tvBalance.setText(SessionManager.getInstance().getBalance()
                        .concat(TextUtils.isEmpty(SessionManager.getInstance().getCurrency()) ? "" : SessionManager.getInstance().getCurrency()));
            } else {
                llBalance.setVisibility(View.GONE);
            }
            // If the package lookup fails, the version stays empty and the label is formatted with
            // an empty string.
            String versionName = "";
            Context context = getActivity();
            try {
                versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
            tvAppVersion.setText(getResources().getString(R.string.app_version, versionName));
            // finishAffinity closes this activity and every activity below it in the task that
            // shares its affinity.
            rlQuit.setOnClickListener(safeView -> ActivityCompat.finishAffinity(getActivity()));
            // Tapping the amount itself rewrites it without the currency suffix, so "12.50USD"
            // becomes "12.50".
            tvBalance.setOnClickListener(safeView ->
                    tvBalance.setText(SessionManager.getInstance().getBalance()));
            // The rest of the balance row fetches the balance from the server again.
            llBalance.setOnClickListener(new MultiActionClickListener2(8, this));
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.side_menu_view, container, false);
        // Runs SideMenuFragment_ViewBinding, which fills the @BindView fields; they stay null
        // until this line has run.
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * Refills the account header from the core's default account. The header views are looked up
     * anew on each call, which also refreshes ivAvatar, tvDisplayName and tvExtension for
     * updateAccountInfo.
     */
    public final void bindDefaultAccount() {
        rlDefaultAccounts.setVisibility(View.VISIBLE);
        ivAvatar = rlDefaultAccounts.findViewById(R.id.ivUserImage);
        TextView address_textview = rlDefaultAccounts.findViewById(R.id.main_account_address);
        tvDisplayName = rlDefaultAccounts.findViewById(R.id.main_account_display_name);

        tvExtension = rlDefaultAccounts.findViewById(R.id.tvExtension);
        FrameLayout change_default_account = rlDefaultAccounts.findViewById(R.id.flConnection);
        // Without a created context and core, the header is made visible but its text is left as
        // it was.
        if (AppContext.isCreated() && CoreManager.getCore() != null) {
            Account account = CoreManager.getCore().getDefaultAccount();
            // With no default account, the header shows the no-account text, hides the extension
            // and avatar, and drops any click handler.
            if (account == null) {
                tvDisplayName.setText(getString(R.string.no_account));
                tvExtension.setVisibility(View.GONE);
                ivAvatar.setVisibility(View.GONE);
                address_textview.setText("");
                rlDefaultAccounts.setOnClickListener(null);
            } else {
                address_textview.setText(account.getParams().getIdentityAddress().asStringUriOnly());
                // Any exception while filling the name or avatar is only logged, so the address
                // set above still shows.
                try {
                    updateAccountInfo();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                if (ivAvatar != null)
                    ivAvatar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Clearing first keeps repeated calls from duplicating rows. Only the first two rows carry a
     * live state, read from preferences with a default of true for receiving VOIP calls and false
     * for DND; the other six pass fixed false flags.
     */
    public final void populateMenuItems() {
        menuItems.clear();
        menuItems.add(new SideMenuItem(getString(R.string.menu_receive_voip_call), "Receive VOIP Call",
                R.drawable.ic_call_received_black_24dp, PrefsManager.getInstance(getActivity()).getBoolean("Receive VOIP Call", true), true));
        menuItems.add(new SideMenuItem(getString(R.string.menu_do_not_disturb), "Do Not Disturb",
                R.drawable.ic_do_not_disturb, PrefsManager.getInstance(getActivity()).getBoolean("PREF_DND", false), true));
        menuItems.add(new SideMenuItem(getString(R.string.menu_extension_settings), "Extension Settings", R.drawable.ic_extension_black_24dp, false, false));
        menuItems.add(new SideMenuItem(getString(R.string.time_condition_mapping), "Time Condition Mapping", R.drawable.ic_extension_black_24dp, false, false));
        menuItems.add(new SideMenuItem(getString(R.string.menu_application_settings), "Application Settings", R.drawable.ic_settings_black_24dp, false, false));
        menuItems.add(new SideMenuItem(getString(R.string.menu_push_setting), "Push Notification", R.drawable.ic_push_notification, false, false));
        menuItems.add(new SideMenuItem(getString(R.string.menu_about), "About", R.drawable.ic_about, false, false));
        menuItems.add(new SideMenuItem(getString(R.string.menu_logout), "Logout", R.drawable.ic_logout, false, false));
    }

    /**
     * Starts cls on top of the host activity with no extras or flags.
     */
    public final void openActivity(Class cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    /**
     * A state of true opens the drawer that holds defaultAccountLayout, and false closes it;
     * isAnimating chooses between a slide and an instant change.
     */
    public final void setDrawerOpen(boolean state, boolean isAnimating) {
        if (drawerLayout != null && defaultAccountLayout != null) {
            if (state) {
                drawerLayout.openDrawer(defaultAccountLayout, isAnimating);
            } else {
                drawerLayout.closeDrawer(defaultAccountLayout, isAnimating);
            }

        }
    }

    /**
     * Shows the session's display name and extension, and hides the extension when it repeats the
     * name ignoring case. For example, name "101" with extension "101" hides it, while "Alice"
     * with "101" shows it. An empty name leaves the extension's visibility as it was.
     */
    public final void updateAccountInfo() {
        tvDisplayName.setText(SessionManager.getInstance().getDisplayName());
        tvExtension.setText(SessionManager.getInstance().getExtension());
        if (!Objects.equals(SessionManager.getInstance().getDisplayName(), "")) {
            if (SessionManager.getInstance().getDisplayName().equalsIgnoreCase(SessionManager.getInstance().getExtension())) {
                tvExtension.setVisibility(View.GONE);
            } else {
                tvExtension.setVisibility(View.VISIBLE);
            }
        }

        if (getActivity() != null) {
            if (ivAvatar != null) {
                // A URL stored under PREF_USER_LOGO wins over the session's avatarUrl; the stock
                // avatar shows while loading and when loading fails.
                com.bumptech.glide.Glide.with(getActivity())
                        .load(PrefsManager.getInstance(SessionManager.getInstance().context).getString("PREF_USER_LOGO", SessionManager.getInstance().avatarUrl))
                        .placeholder(R.drawable.ic_avatar)
                        .error(R.drawable.ic_avatar)
                        .into(ivAvatar);
            }
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 1009: returning from the notification policy access screen
        if (requestCode == 1009) {
            if (getActivity() != null) {
                NotificationManager notificationManager =
                        (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
                // Without granted access nothing changes, neither the system filter, the stored
                // flag nor the menu.
                if (notificationManager.isNotificationPolicyAccessGranted()) {
                    // Toggle the system DND state and remember it
                    if (notificationManager.getCurrentInterruptionFilter() == NotificationManager.INTERRUPTION_FILTER_ALL) {
                        notificationManager.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_NONE);
                        PrefsManager.getInstance(getActivity()).putBoolean("PREF_DND", true);
                    } else {
                        // Any filter other than ALL, such as priority-only, counts as on, so it is
                        // switched to ALL and PREF_DND is stored as false.
                        notificationManager.setInterruptionFilter(NotificationManager.INTERRUPTION_FILTER_ALL);
                        PrefsManager.getInstance(getActivity()).putBoolean("PREF_DND", false);
                    }
                    // The rebuild makes the DND switch row show the new stored flag; the adapter
                    // receives the refreshed list before it is told to redraw.
                    populateMenuItems();
                    menuAdapter.items = menuItems;
                    menuAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    /**
     * Sends status as "action" and voip and dnd as their own fields, each as ON or OFF. For
     * example, status true, voip false and dnd true send action ON, voip OFF and dnd ON.
     * isVoipToggle decides whether a success flips the stored VOIP flag or only shows a DND toast.
     */
    public final void updateVoipDndStatus(boolean status, boolean voip, boolean dnd, boolean isVoipToggle) {
        if (NetworkUtils.isNetworkAllowed(getActivity())) {
            ApiInterface apiService = RetrofitClient.createApiService();
            String hoduauth = getString(R.string.hoduAuth);
            // A loader that is already showing is reused, so overlapping calls share one. The user
            // cannot dismiss it; only a reply, a failure or the no-network branch closes it.
            if (progressDialog == null || !progressDialog.isShowing()) {
                progressDialog = ContactDialogs.showLoaderDialog(getActivity());
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
            }

            JSONObject obj = new JSONObject();
            RequestBody requestBody = null;
            try {
                obj.put("device_type", "android");
                // The push token is stored once Firebase delivers it; until then none is sent.
                obj.put("device_id", PrefsManager.getInstance(getActivity()).getString("firebase_token", ""));
                obj.put("auth_token", SessionManager.getInstance().getAuthToken());
                obj.put("action", status ? "ON" : "OFF");
                obj.put("voip", voip ? "ON" : "OFF");
                obj.put("dnd", !dnd ? "OFF" : "ON");

                // The JSON text is sent as the body with an application/json UTF-8 content type.
                requestBody = RequestBody.create(obj.toString(), MediaType.parse("application/json; charset=utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            apiService.updateVoipStatus(hoduauth, requestBody).enqueue(new Callback<ErrorResponse>() {
                @Override
                public void onResponse(Call<ErrorResponse> call, Response<ErrorResponse> response) {
                    // The loader closes on every reply. A reply that is unsuccessful or has no
                    // body changes nothing else, except that a 403 ends the session.
                    utils.dismissDialog(progressDialog);
                    if (response.isSuccessful() && response.body() != null) {
                        final ErrorResponse resetPwd = response.body();
                        if (isVoipToggle) {
                            // A screen closed meanwhile gets no toast; the flag is stored all the same.
                            if (isAdded()) utils.showToast(getActivity(), resetPwd.message);
                            // The stored VOIP flag is flipped from its stored value (default true)
                            // rather than taken from the voip argument. Stored true becomes false,
                            // and that new value is then handed to setDndStatus.
                            PrefsManager.getInstance(getActivity()).putBoolean("Receive VOIP Call", !PrefsManager.getInstance(getActivity()).getBoolean("Receive VOIP Call", true));
                            SessionManager.getInstance().setDndStatus(0, PrefsManager.getInstance(getActivity()).getBoolean("Receive VOIP Call", true));
                        } else if (isAdded()) {
                            // With API version "1.5" (also the default when none is stored), the
                            // toast follows status inverted: status false reports DND enabled.
                            // Other versions follow dnd directly. This path stores no DND flag.
                            if (PrefsManager.getInstance(AppContext.instance.context).getString("PREF_API_VERSION", "1.5").equalsIgnoreCase("1.5")) {
                                if (!status)
                                    utils.showToast(getActivity(), getString(R.string.dnd_enable_successfully));
                                else
                                    utils.showToast(getActivity(), getString(R.string.dnd_disable_successfully));
                            } else {
                                if (dnd)
                                    utils.showToast(getActivity(), getString(R.string.dnd_enable_successfully));
                                else
                                    utils.showToast(getActivity(), getString(R.string.dnd_disable_successfully));
                            }
                        }
                        // The menu is rebuilt from the stored flags, so a switch follows them also
                        // after a tap on its row.
                        if (isAdded()) {
                            populateMenuItems();
                            menuAdapter.items = menuItems;
                            menuAdapter.notifyDataSetChanged();
                        }

                    } else if (response.code() == 403 && isAdded()) {
                        // A logged-in user gets a password-changed message and a logout through
                        // the host BaseActivity's pendingTask; without the login flag the user is
                        // only sent to the login screen.
                        if (PrefsManager.getInstance(getActivity()).getBoolean("PREF_IS_USER_LOGGED_IN", false)) {
                            utils.showToast(getActivity().getApplicationContext(), getString(R.string.backend_pass_change_message));
                            utils.logout(((BaseActivity) getActivity()).pendingTask, getActivity(), getActivity().getApplicationContext());
                        } else {
                            utils.redirectToLogin(getActivity());
                        }
                    }


                }

                @Override
                public void onFailure(Call<ErrorResponse> call, Throwable t) {
                    // Covers calls that never got a usable reply. The loader closes even if the
                    // fragment is gone, but the toast shows only while it is attached.
                    utils.dismissDialog(progressDialog);
                    if (isAdded()) utils.showToast(getActivity(), getString(R.string.something_went_wrong));
                }
            });
        } else {
            // Nothing is sent when the network is not allowed; the dismiss closes a loader left
            // open by an earlier call.
            utils.dismissDialog(progressDialog);
            utils.showToast(getActivity(), getString(R.string.error_no_internet_found));
        }
    }
}
