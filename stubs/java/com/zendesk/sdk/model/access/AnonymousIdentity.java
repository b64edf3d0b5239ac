// Stand-in for the Zendesk SDK's AnonymousIdentity (the SDK is not served by any registry):
// a user known only by the email and name given.
package com.zendesk.sdk.model.access;

public class AnonymousIdentity implements Identity {
    private final String mEmail;
    private final String mName;

    private AnonymousIdentity(String email, String name) {
        mEmail = email;
        mName = name;
    }

    public String getEmail() {
        return mEmail;
    }

    public static class Builder {
        private String mEmail;
        private String mName;

        public Builder withEmailIdentifier(String email) {
            mEmail = email;
            return this;
        }

        public Builder withNameIdentifier(String name) {
            mName = name;
            return this;
        }

        public Identity build() {
            return new AnonymousIdentity(mEmail, mName);
        }
    }
}
