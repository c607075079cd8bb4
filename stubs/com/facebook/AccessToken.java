// Stand-in for the Facebook SDK's com.facebook.AccessToken (not served here): the token a sign-in gives.
package com.facebook;

public final class AccessToken {
    private final String token;

    public AccessToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
