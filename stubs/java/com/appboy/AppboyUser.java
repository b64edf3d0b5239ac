// Stand-in for the Appboy SDK's user (not served by any registry): holds attributes in memory.
package com.appboy;

public class AppboyUser {
    private final String mUserId;
    private String mFirstName;
    private String mLastName;
    private String mEmail;

    AppboyUser(String userId) {
        mUserId = userId;
    }

    public void setFirstName(String firstName) {
        mFirstName = firstName;
    }

    public void setLastName(String lastName) {
        mLastName = lastName;
    }

    public void setEmail(String email) {
        mEmail = email;
    }
}
