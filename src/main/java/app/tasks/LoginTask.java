/*
 * The work is split across threads: doInBackground does the preference and database writes off the
 * main thread, and onPostExecute does the core and screen steps, but only for the login variant.
 * Each constructor leaves the other field null, so at most one branch of doInBackground runs. If
 * the list or user passed in is itself null, nothing is stored. The login variant's activity is a
 * LoginActivity: its domain field is read in the background, and the activity is finished at the
 * end.
 */
package app.tasks;

import android.app.Activity;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.ralnorix.hoduphone.activity.LoginActivity;
import com.ralnorix.hoduphone.database.AppDatabase;
import com.ralnorix.hoduphone.model.LoginUserModel;
import com.ralnorix.hoduphone.model.contactmodel.ContactDataModel;
import com.ralnorix.jrcpabx.R;

import java.util.List;

import app.records.ContactEntity;
import app.session.SessionManager;
import app.telephony.CoreManager;
import app.ui.PrefsManager;

import org.linphone.core.Account;
import org.linphone.core.AccountParams;
import org.linphone.core.Address;
import org.linphone.core.Core;
import org.linphone.core.Factory;
import org.linphone.core.TransportType;

/**
 * Two jobs, chosen by the constructor. With a contact list it caches the remote phonebook in
 * TblRemoteContact, replacing the rows kept before. With a login answer it stores the session,
 * then on the main thread adds the SIP account to the core, subscribes push and leaves the login
 * screen for the next screen.
 */
public final class LoginTask extends AsyncTask<Void, Void, Void> {
    public final Activity activity;
    /**
     * user != null marks the login variant in both callbacks; contacts is read only when user is
     * null.
     */
    public final List<ContactDataModel> contacts;
    public final LoginUserModel user;

    public LoginTask(Activity activity, List<ContactDataModel> contacts) {
        this.activity = activity;
        this.contacts = contacts;
        this.user = null;
    }

    public LoginTask(LoginActivity activity, LoginUserModel user) {
        this.activity = activity;
        this.contacts = null;
        this.user = user;
    }

    @Override
    public Void doInBackground(Void... voids) {
        if (user != null) {
            // The activity's domain field is read here on the background thread and stored before
            // the session data is saved.
            PrefsManager.getInstance(activity).putString("PREF_DOMAIN_NAME", ((LoginActivity) activity).domain);
            SessionManager.getInstance().saveLoginData(activity, user);
        } else if (contacts != null) {
            // The rows are built in list order, one per contact; an empty list gives an empty
            // array, so the table below is cleared and nothing is added.
            ContactEntity[] rows = new ContactEntity[contacts.size()];
            for (int i = 0; i < rows.length; i++) {
                ContactDataModel contact = contacts.get(i);
                ContactEntity row = new ContactEntity();
                row.contactId = contact.getId();
                row.fName = contact.getFname();
                row.lName = contact.getLname();
                row.displayName = contact.getDisplayName();
                row.pbEmail = contact.getPbEmail();
                row.extension = contact.getExtension();
                row.phoneNumber = contact.getPhoneNumber();
                row.cellNumber = contact.getCellNumber();
                row.status = contact.getStatus();
                row.statusLabel = contact.getStatusLabel();
                row.tenantId = contact.getTenantId();
                row.profileUrl = contact.getProfileUrl();
                row.pbType = contact.getPbType();
                rows[i] = row;
            }
            // The delete runs before the insert so the table ends up holding only this list; for
            // example, 3 cached rows and 2 new contacts leave 2 rows.
            AppDatabase.getDatabase(activity).getRemoteContactDao().deleteAll();
            AppDatabase.getDatabase(activity).getRemoteContactDao().insert(rows);
        }
        return null;
    }

    @Override
    public void onPostExecute(Void result) {
        // The contact variant has no work on the main thread.
        if (user == null) {
            return;
        }
        LoginActivity loginActivity = (LoginActivity) activity;
        SessionManager session = SessionManager.getInstance();
        Core core = CoreManager.getCore();
        // Without a core the SIP account is skipped, but push is still subscribed and the screen
        // still moves on.
        if (core != null) {
            addSipAccount(core, session.getDomain());
        }
        // The push subscription reads the session saved in doInBackground, and passes an empty
        // token when no firebase_token preference is stored.
        app.ui.SessionManager.getInstance().subscribePush(loginActivity, session.getExtension(), session.getTenantId(),
                session.getAuthToken(), loginActivity.getApplicationContext(),
                PrefsManager.getInstance(loginActivity).getString("firebase_token", ""), true);
        loginActivity.launchNextScreen();
        // Finishing after the launch removes the login screen from the back stack.
        loginActivity.finish();
    }

    /**
     * Adds the login's SIP account, registering, as the default account: identity
     * sip:sipName@domain, server sip_server (or the domain) on the port of the login's protocol.
     */
    private void addSipAccount(Core core, String domain) {
        Factory factory = Factory.instance();
        String sipName = user.getExtSipName();
        // The auth info is keyed by sipName and the domain, with null user id, ha1 and realm.
        core.addAuthInfo(factory.createAuthInfo(sipName, null, user.getSipPassword(), null, null, domain));

        AccountParams params = core.createAccountParams();
        Address identity = factory.createAddress("sip:" + sipName + "@" + domain);
        // createAddress returns null for a URI it cannot parse; the display name is then skipped
        // and that null identity is still set.
        if (identity != null && !TextUtils.isEmpty(user.getDisplayName())) {
            identity.setDisplayName(user.getDisplayName());
        }
        params.setIdentityAddress(identity);

        // For example, an empty sip_server with the domain pbx.example gives sip:pbx.example.
        Address server = factory.createAddress("sip:" + (TextUtils.isEmpty(user.getSipServer()) ? domain : user.getSipServer()));
        if (server != null) {
            // A null protocol becomes empty and matches none of the branches, so no transport is
            // set and sip_port is still used; only TLS switches to tls_port.
            String protocol = user.getProtocol() == null ? "" : user.getProtocol();
            String port = user.getSipPort();
            if (protocol.equalsIgnoreCase(activity.getString(R.string.tls))) {
                server.setTransport(TransportType.Tls);
                port = user.getTlsPort();
            } else if (protocol.equalsIgnoreCase(activity.getString(R.string.tcp))) {
                server.setTransport(TransportType.Tcp);
            } else if (protocol.equalsIgnoreCase(activity.getString(R.string.udp))) {
                server.setTransport(TransportType.Udp);
            }
            // Only an all-digit port is applied: "5061" sets 5061, while "" or "50a1" leaves the
            // address's own port.
            if (!TextUtils.isEmpty(port) && TextUtils.isDigitsOnly(port)) {
                server.setPort(Integer.parseInt(port));
            }
            params.setServerAddress(server);
        }
        params.setRegisterEnabled(true);

        // The account is built from the finished params, then added and made default, so it is
        // used without the user picking it.
        Account account = core.createAccount(params);
        core.addAccount(account);
        core.setDefaultAccount(account);
    }
}
