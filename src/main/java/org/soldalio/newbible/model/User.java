/*
 * Holds the account fields given at sign-in. The four profile fields are set only through the
 * constructor, while authType is added later by its setter and stays null until then.
 */
package org.soldalio.newbible.model;

import org.soldalio.newbible.service.auth.AuthType;

/**
 * The signed-in account: its cloud uid, profile name, e-mail and picture, and how it signed in.
 */
public class User {

    private String uid;
    private String name;
    private String email;
    /**
     * A URL string for the profile picture; nothing here loads or checks it.
     */
    private String iconUrl;
    private AuthType authType;

    public User(String uid, String name, String email, String iconUrl) {
        this.uid = uid;
        this.name = name;
        this.email = email;
        this.iconUrl = iconUrl;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public AuthType getAuthType() {
        return authType;
    }

    public void setAuthType(AuthType authType) {
        this.authType = authType;
    }
}
