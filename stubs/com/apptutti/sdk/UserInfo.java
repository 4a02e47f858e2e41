// Stand-in for the Apptutti ad SDK (not available): user data returned by init; the game only stores it.
package com.apptutti.sdk;

public class UserInfo {
    public UserInfo(String uid, String name, String token) {
    }
}
