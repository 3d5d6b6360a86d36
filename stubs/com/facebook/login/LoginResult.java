/*
 * Stand-in for the Facebook SDK's com.facebook.login.LoginResult (not served by the registry).
 */
package com.facebook.login;

import com.facebook.AccessToken;

import java.util.Set;

/** The token and permissions granted by a login. */
public class LoginResult {
    private final AccessToken accessToken;
    private final Set<String> grantedPermissions;

    public LoginResult(AccessToken accessToken, Set<String> grantedPermissions) {
        this.accessToken = accessToken;
        this.grantedPermissions = grantedPermissions;
    }

    public AccessToken getAccessToken() {
        return accessToken;
    }

    public Set<String> getRecentlyGrantedPermissions() {
        return grantedPermissions;
    }
}
