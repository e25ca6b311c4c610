// Part of the stand-in for the SIP engine (not the real SDK): written from the calls the app makes.
package org.linphone.core;

/** A contact of the core. No presence server exists here, so no presence is ever known. */
public class Friend {
    private boolean subscribesEnabled = true;
    private SubscribePolicy incSubscribePolicy = SubscribePolicy.SPAccept;
    private Object userData;

    Friend() {
    }

    public boolean isSubscribesEnabled() {
        return subscribesEnabled;
    }

    public void setSubscribesEnabled(boolean enabled) {
        subscribesEnabled = enabled;
    }

    public SubscribePolicy getIncSubscribePolicy() {
        return incSubscribePolicy;
    }

    public void setIncSubscribePolicy(SubscribePolicy policy) {
        incSubscribePolicy = policy;
    }

    public Object getUserData() {
        return userData;
    }

    public void setUserData(Object data) {
        userData = data;
    }

    public PresenceModel getPresenceModelForUriOrTel(String uriOrTel) {
        return null;
    }
}
