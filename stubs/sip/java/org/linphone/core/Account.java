// Part of the stand-in for the SIP engine (not the real SDK): written from the calls the app makes.
package org.linphone.core;

/** A SIP account of a core; it registers with the in-process registrar when its core iterates. */
public class Account {
    final Core core;
    private AccountParams params;
    volatile RegistrationState state = RegistrationState.None;
    /** 0: nothing to do, 1: a REGISTER is to be sent, 2: sent, the answer comes on the next iterate. */
    int registerStep;

    Account(Core core, AccountParams params) {
        this.core = core;
        this.params = params.clone();
    }

    public Core getCore() {
        return core;
    }

    public AccountParams getParams() {
        return params;
    }

    /** Applies new params; the account registers again (or unregisters) on the next iterate. */
    public int setParams(AccountParams params) {
        if (params == null) return -1;
        this.params = params.clone();
        registerStep = 1;
        core.saveAccounts();
        return 0;
    }

    public RegistrationState getState() {
        return state;
    }

    public AuthInfo findAuthInfo() {
        Address id = params.getIdentityAddress();
        return id == null ? null : core.findAuthInfo(params.getRealm(), id.getUsername(), id.getDomain());
    }

    public boolean isAvpfEnabled() {
        return params.getAvpfMode() == AVPFMode.Enabled;
    }

    /** Gives the number without visual separators, "+" as "00" when escaping is on; null when not a phone number. */
    public String normalizePhoneNumber(String username) {
        if (username == null) return null;
        String n = username.replaceAll("[\\s\\-().\\/]", "");
        if (!n.matches("\\+?[0-9*#]+")) return null;
        if (n.startsWith("+") && params.isDialEscapePlusEnabled()) return "00" + n.substring(1);
        return n;
    }
}
