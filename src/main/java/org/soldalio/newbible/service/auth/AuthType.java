/*
 * Lists the sign-in providers an account can come from; only Google is defined.
 */
package org.soldalio.newbible.service.auth;

/**
 * The provider an account signed in with.
 */
public enum AuthType {
    GOOGLE
}
