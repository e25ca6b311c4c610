// Part of the stand-in for the SIP engine (not the real SDK): written from the calls the app makes.
package org.linphone.core;

/** Asks the SIP server (here the in-process Registrar) about accounts. */
public class AccountCreator {
    public enum Status {
        AccountExist, AccountNotExist, MissingArguments
    }

    private String username;
    private String domain;

    AccountCreator() {
    }

    public void reset() {
        username = null;
        domain = null;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public Status isAccountExist() {
        if (username == null) return Status.MissingArguments;
        return Registrar.knows(username, domain) ? Status.AccountExist : Status.AccountNotExist;
    }
}
