// Stand-in for Login with Amazon's authorization manager (com.amazon.identity.auth.device.api.authorization,
// not served here), of which the app calls one member: signOut(). No Amazon sign-in runs in this build, so
// there is never an authorization to clear.
package com.amazon.identity.auth.device.api.authorization;

public class AuthorizationManager {

    /** Clears this app's Amazon authorization; the stand-in never holds one. */
    public void signOut() {
    }
}
