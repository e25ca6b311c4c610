/*
 * Handles the account manager's reply to adding an account: on success it logs, switches off the
 * store_friends option in the misc config section when a config exists, then asks ContactManager
 * to fetch contacts.
 */
package app.handlers;

import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.os.Bundle;

import org.linphone.core.tools.Log;

import app.contacts.ContactManager;
import app.session.SessionManager;

public final class AccountCreatedCallback implements AccountManagerCallback<Bundle> {

    @Override
    public void run(AccountManagerFuture<Bundle> future) {
        Bundle bnd = null;
        try {
            // getResult blocks until the add finishes and throws if it failed or was cancelled,
            // which skips the config change and the fetch.
            bnd = future.getResult();
            Log.i("Account was created");
            ContactManager.getInstance();
            SessionManager preferences = SessionManager.getInstance();
            if (preferences.getConfig() != null) {
                preferences.getConfig().setBool("misc", "store_friends", false);
            }
            ContactManager.getInstance().fetchContactsAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
