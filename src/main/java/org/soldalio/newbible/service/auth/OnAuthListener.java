/*
 * Callback for a finished sign-in. It has one success method that receives the built user and two
 * error methods, one taking message text and one a string resource id.
 */
package org.soldalio.newbible.service.auth;

import org.soldalio.newbible.model.User;

/**
 * Outcome of a sign-in started through FirebaseAuthService.
 */
public interface OnAuthListener {

    void onAuthComplete(User user);

    void onAuthError(String message);

    void onAuthError(int messageResId);
}
