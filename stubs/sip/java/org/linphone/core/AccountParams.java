// Part of the stand-in for the SIP engine (not the real SDK): written from the calls the app makes.
package org.linphone.core;

import java.util.ArrayList;
import java.util.List;

/** The settings of one SIP account. */
public class AccountParams {
    private Address identityAddress;
    private Address serverAddress;
    private Address[] routesAddresses;
    private boolean registerEnabled = true;
    private int expires = 3600;
    private String internationalPrefix;
    private boolean dialEscapePlusEnabled;
    private AVPFMode avpfMode = AVPFMode.Default;
    private int avpfRrInterval = 5;
    private boolean pushNotificationAllowed;
    private String contactParameters;
    private String realm;
    private NatPolicy natPolicy;

    AccountParams() {
    }

    public Address getIdentityAddress() {
        return identityAddress;
    }

    public int setIdentityAddress(Address identity) {
        identityAddress = identity == null ? null : identity.clone();
        return 0;
    }

    public String getDomain() {
        return identityAddress == null ? null : identityAddress.getDomain();
    }

    public String getRealm() {
        return realm;
    }

    public Address getServerAddress() {
        return serverAddress;
    }

    public int setServerAddress(Address server) {
        serverAddress = server == null ? null : server.clone();
        return 0;
    }

    public Address[] getRoutesAddresses() {
        return routesAddresses == null ? new Address[0] : routesAddresses.clone();
    }

    public int setRoutesAddresses(Address[] routes) {
        List<Address> list = new ArrayList<>();
        if (routes != null) for (Address a : routes) if (a != null) list.add(a.clone());
        routesAddresses = list.toArray(new Address[0]);
        return 0;
    }

    public boolean isRegisterEnabled() {
        return registerEnabled;
    }

    public void setRegisterEnabled(boolean enabled) {
        registerEnabled = enabled;
    }

    public int getExpires() {
        return expires;
    }

    public void setExpires(int expires) {
        this.expires = expires;
    }

    public String getInternationalPrefix() {
        return internationalPrefix;
    }

    public void setInternationalPrefix(String prefix) {
        internationalPrefix = prefix == null || prefix.isEmpty() ? null : prefix;
    }

    public boolean isDialEscapePlusEnabled() {
        return dialEscapePlusEnabled;
    }

    public void setDialEscapePlusEnabled(boolean enabled) {
        dialEscapePlusEnabled = enabled;
    }

    public AVPFMode getAvpfMode() {
        return avpfMode;
    }

    public void setAvpfMode(AVPFMode mode) {
        avpfMode = mode;
    }

    public int getAvpfRrInterval() {
        return avpfRrInterval;
    }

    public void setAvpfRrInterval(int interval) {
        avpfRrInterval = interval;
    }

    public boolean isPushNotificationAllowed() {
        return pushNotificationAllowed;
    }

    public void setPushNotificationAllowed(boolean allowed) {
        pushNotificationAllowed = allowed;
    }

    /**
     * Unlike the SDK, which bases availability on the account's push notification configuration,
     * this stub just returns the allowed flag.
     */
    public boolean isPushNotificationAvailable() {
        return pushNotificationAllowed;
    }

    public String getContactParameters() {
        return contactParameters;
    }

    public void setContactParameters(String parameters) {
        contactParameters = parameters;
    }

    /** No conference server is known to this engine, so chat rooms are basic ones. */
    public String getConferenceFactoryUri() {
        // This stub always returns null, whereas the SDK returns the conference factory URI that
        // was set on the account params.
        return null;
    }

    public NatPolicy getNatPolicy() {
        return natPolicy;
    }

    public void setNatPolicy(NatPolicy policy) {
        natPolicy = policy;
    }

    @Override
    public AccountParams clone() {
        AccountParams p = new AccountParams();
        p.identityAddress = identityAddress == null ? null : identityAddress.clone();
        p.serverAddress = serverAddress == null ? null : serverAddress.clone();
        p.setRoutesAddresses(routesAddresses);
        p.registerEnabled = registerEnabled;
        p.expires = expires;
        p.internationalPrefix = internationalPrefix;
        p.dialEscapePlusEnabled = dialEscapePlusEnabled;
        p.avpfMode = avpfMode;
        p.avpfRrInterval = avpfRrInterval;
        p.pushNotificationAllowed = pushNotificationAllowed;
        p.contactParameters = contactParameters;
        p.realm = realm;
        p.natPolicy = natPolicy;
        return p;
    }

    void save(Config c, String s) {
        c.setString(s, "reg_identity", identityAddress == null ? null : identityAddress.asString());
        c.setString(s, "reg_proxy", serverAddress == null ? null : serverAddress.asStringUriOnly());
        StringBuilder routes = new StringBuilder();
        for (Address a : getRoutesAddresses()) routes.append(routes.length() > 0 ? " " : "").append(a.asStringUriOnly());
        c.setString(s, "reg_route", routes.length() == 0 ? null : routes.toString());
        c.setBool(s, "reg_sendregister", registerEnabled);
        c.setInt(s, "reg_expires", expires);
        c.setString(s, "dial_prefix", internationalPrefix);
        c.setBool(s, "dial_escape_plus", dialEscapePlusEnabled);
        c.setInt(s, "avpf", avpfMode.ordinal() - 1);
        c.setInt(s, "avpf_rr_interval", avpfRrInterval);
        c.setBool(s, "push_notification_allowed", pushNotificationAllowed);
        c.setString(s, "contact_parameters", contactParameters);
        c.setString(s, "realm", realm);
        if (natPolicy != null) natPolicy.save(c, s, "nat_");
    }

    static AccountParams load(Config c, String s) {
        AccountParams p = new AccountParams();
        p.identityAddress = Address.parse(c.getString(s, "reg_identity", null));
        p.serverAddress = Address.parse(c.getString(s, "reg_proxy", null));
        String routes = c.getString(s, "reg_route", null);
        List<Address> list = new ArrayList<>();
        if (routes != null) for (String r : routes.split(" ")) if (Address.parse(r) != null) list.add(Address.parse(r));
        p.routesAddresses = list.toArray(new Address[0]);
        p.registerEnabled = c.getBool(s, "reg_sendregister", true);
        p.expires = c.getInt(s, "reg_expires", 3600);
        p.internationalPrefix = c.getString(s, "dial_prefix", null);
        p.dialEscapePlusEnabled = c.getBool(s, "dial_escape_plus", false);
        p.avpfMode = AVPFMode.values()[Math.max(0, Math.min(2, c.getInt(s, "avpf", -1) + 1))];
        p.avpfRrInterval = c.getInt(s, "avpf_rr_interval", 5);
        p.pushNotificationAllowed = c.getBool(s, "push_notification_allowed", false);
        p.contactParameters = c.getString(s, "contact_parameters", null);
        p.realm = c.getString(s, "realm", null);
        p.natPolicy = NatPolicy.load(c, s, "nat_");
        return p;
    }
}
