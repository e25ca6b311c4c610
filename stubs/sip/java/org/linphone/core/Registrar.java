// Part of the stand-in for the SIP engine (not the real SDK): the SIP server side, shared by every
// core of this JVM (no sockets). Not an SDK class: tests use it to set the passwords it checks, and the
// PBX stand-in reads the messages it passed on.
package org.linphone.core;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * The registrar and proxy of the in-process SIP network: it holds the accounts registered by the
 * cores of this JVM and finds the core that a call or a message is for. With a password set for a
 * user, a registration must carry that password; a user with no password set is accepted as is.
 */
public final class Registrar {
    private static final Map<String, String> passwords = new HashMap<>();
    private static final Set<Account> bindings = new CopyOnWriteArraySet<>();
    private static final List<Message> messages = new CopyOnWriteArrayList<>();

    /** A text message the proxy passed on: the users and domain of its two ends, its text and time (ms). */
    public static final class Message {
        public final String from;
        public final String to;
        public final String domain;
        public final String text;
        public final long time = System.currentTimeMillis();

        Message(String from, String to, String domain, String text) {
            this.from = from;
            this.to = to;
            this.domain = domain;
            this.text = text;
        }
    }
    private static final List<CallLog> calls = new CopyOnWriteArrayList<>();

    private Registrar() {
    }

    private static String key(String user, String domain) {
        return user + "@" + (domain == null ? "" : domain.toLowerCase(Locale.ROOT));
    }

    /** Sets the password the registrar asks of user@domain; null removes it. */
    public static synchronized void setPassword(String user, String domain, String password) {
        if (password == null) passwords.remove(key(user, domain));
        else passwords.put(key(user, domain), password);
    }

    /** Forgets every password and every registration. */
    public static synchronized void reset() {
        passwords.clear();
        bindings.clear();
        messages.clear();
        calls.clear();
    }

    /** The text messages passed on so far, oldest first (read-only). */
    public static List<Message> messages() {
        return Collections.unmodifiableList(messages);
    }

    static void passed(Address from, Address to, String text) {
        messages.add(new Message(from.getUsername(), to.getUsername(), to.getDomain(), text));
    }

    /** Keeps the record of a call that has ended, as the proxy it went through does. */
    static void ended(CallLog log) {
        calls.add(0, log);
    }

    /** The records of the ended calls, each end's own, newest first (read only). */
    public static List<CallLog> callLogs() {
        return Collections.unmodifiableList(calls);
    }

    static synchronized boolean knows(String user, String domain) {
        for (String k : passwords.keySet()) {
            if (k.equals(key(user, domain)) || domain == null && k.startsWith(user + "@")) return true;
        }
        for (Account a : bindings) {
            Address id = a.getParams().getIdentityAddress();
            if (id != null && user.equals(id.getUsername()) && (domain == null || domain.equalsIgnoreCase(id.getDomain()))) {
                return true;
            }
        }
        return false;
    }

    /** Checks the credentials and, when they are right, binds the account. */
    static synchronized boolean register(Account account, AuthInfo auth) {
        Address id = account.getParams().getIdentityAddress();
        if (id == null || id.getUsername() == null) return false;
        String expected = passwords.get(key(id.getUsername(), id.getDomain()));
        if (expected != null && (auth == null || !expected.equals(auth.getPassword()))) return false;
        bindings.add(account);
        return true;
    }

    static void unregister(Account account) {
        bindings.remove(account);
    }

    /** The registered account of the address's user and domain, or null. */
    static Account lookup(Address address) {
        if (address == null || address.getUsername() == null) return null;
        for (Account a : bindings) {
            Address id = a.getParams().getIdentityAddress();
            if (id != null && address.getUsername().equals(id.getUsername())
                    && address.getDomain().equalsIgnoreCase(id.getDomain())) {
                return a;
            }
        }
        return null;
    }
}
