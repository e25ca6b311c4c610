// Part of the stand-in for the SIP engine (not the real SDK): written from the calls the app makes.
package org.linphone.core;

/** The older view of an account, as a proxy configuration. */
public class ProxyConfig {
    private final Account account;

    ProxyConfig(Account account) {
        this.account = account;
    }

    public Address getIdentityAddress() {
        return account.getParams().getIdentityAddress();
    }
}
