// Part of the stand-in for the SIP engine (not the real SDK): written from the calls the app makes.
package org.linphone.core;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A SIP address: {@code "Display Name" <sip:user@domain:port;transport=tcp>}, {@code sip:user@domain}
 * or a plain {@code user@domain} (read as a sip: URI).
 */
public class Address {
    private String displayName;
    private String scheme = "sip";
    private String username;
    private String password;
    private String domain;
    private int port;
    private final Map<String, String> params = new LinkedHashMap<>();

    private Address() {
    }

    /** Parses the text, or returns null when it is not a SIP address. */
    static Address parse(String text) {
        if (text == null || text.trim().isEmpty()) return null;
        String s = text.trim();
        Address a = new Address();
        int lt = s.indexOf('<');
        if (lt >= 0) {
            int gt = s.indexOf('>', lt);
            if (gt < 0) return null;
            String name = s.substring(0, lt).trim();
            if (name.startsWith("\"") && name.endsWith("\"") && name.length() >= 2) {
                name = name.substring(1, name.length() - 1);
            }
            a.displayName = name.isEmpty() ? null : name;
            s = s.substring(lt + 1, gt).trim();
        }
        String lower = s.toLowerCase(Locale.ROOT);
        if (lower.startsWith("sips:")) {
            a.scheme = "sips";
            s = s.substring(5);
        } else if (lower.startsWith("sip:")) {
            s = s.substring(4);
        } else if (s.contains(":") && !s.contains("@") && !s.matches("[^:]+:\\d+(;.*)?")) {
            return null;
        }
        String[] parts = s.split(";");
        String hostPart = parts[0];
        for (int i = 1; i < parts.length; i++) {
            int eq = parts[i].indexOf('=');
            if (eq > 0) a.params.put(parts[i].substring(0, eq), parts[i].substring(eq + 1));
            else if (!parts[i].isEmpty()) a.params.put(parts[i], null);
        }
        int at = hostPart.lastIndexOf('@');
        if (at >= 0) {
            String user = hostPart.substring(0, at);
            int colon = user.indexOf(':');
            if (colon >= 0) {
                a.password = user.substring(colon + 1);
                user = user.substring(0, colon);
            }
            a.username = user.isEmpty() ? null : user;
            hostPart = hostPart.substring(at + 1);
        }
        int colon = hostPart.lastIndexOf(':');
        if (colon >= 0) {
            try {
                a.port = Integer.parseInt(hostPart.substring(colon + 1));
            } catch (NumberFormatException e) {
                return null;
            }
            hostPart = hostPart.substring(0, colon);
        }
        if (hostPart.isEmpty() || !hostPart.matches("[A-Za-z0-9._\\-\\[\\]]+")) return null;
        a.domain = hostPart;
        return a;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username == null || username.isEmpty() ? null : username;
    }

    public String getDomain() {
        return domain;
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName == null || displayName.isEmpty() ? null : displayName;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = Math.max(port, 0);
    }

    public TransportType getTransport() {
        String t = params.get("transport");
        if (t == null) return "sips".equals(scheme) ? TransportType.Tls : TransportType.Udp;
        switch (t.toLowerCase(Locale.ROOT)) {
            case "tcp": return TransportType.Tcp;
            case "tls": return TransportType.Tls;
            case "dtls": return TransportType.Dtls;
            default: return TransportType.Udp;
        }
    }

    public void setTransport(TransportType transport) {
        if (transport == null || transport == TransportType.Udp) params.remove("transport");
        else params.put("transport", transport.name().toLowerCase(Locale.ROOT));
    }

    public String asStringUriOnly() {
        StringBuilder sb = new StringBuilder(scheme).append(':');
        if (username != null) {
            sb.append(username);
            if (password != null) sb.append(':').append(password);
            sb.append('@');
        }
        sb.append(domain);
        if (port > 0) sb.append(':').append(port);
        for (Map.Entry<String, String> p : params.entrySet()) {
            sb.append(';').append(p.getKey());
            if (p.getValue() != null) sb.append('=').append(p.getValue());
        }
        return sb.toString();
    }

    public String asString() {
        if (displayName == null) return asStringUriOnly();
        return "\"" + displayName + "\" <" + asStringUriOnly() + ">";
    }

    /** Same user, domain and port, whatever the display name and parameters. */
    public boolean weakEqual(Address other) {
        return other != null && same(username, other.username) && domain.equalsIgnoreCase(other.domain)
                && port == other.port;
    }

    private static boolean same(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    @Override
    public Address clone() {
        Address a = new Address();
        a.displayName = displayName;
        a.scheme = scheme;
        a.username = username;
        a.password = password;
        a.domain = domain;
        a.port = port;
        a.params.putAll(params);
        return a;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Address && asStringUriOnly().equalsIgnoreCase(((Address) other).asStringUriOnly());
    }

    @Override
    public int hashCode() {
        return asStringUriOnly().toLowerCase(Locale.ROOT).hashCode();
    }

    @Override
    public String toString() {
        return asString();
    }
}
