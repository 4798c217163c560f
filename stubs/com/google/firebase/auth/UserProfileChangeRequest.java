// Stand-in for com.google.firebase.auth.UserProfileChangeRequest (Firebase Authentication): a display-name change.
package com.google.firebase.auth;

public class UserProfileChangeRequest {
    private final String displayName;
    final boolean displayNameSet;

    private UserProfileChangeRequest(String displayName, boolean displayNameSet) {
        this.displayName = displayName;
        this.displayNameSet = displayNameSet;
    }

    public String getDisplayName() { return displayName; }

    /**
     * Sets only the display name, unlike the Firebase builder, which can also set a photo Uri.
     */
    public static class Builder {
        private String displayName;
        private boolean displayNameSet;

        public Builder setDisplayName(String displayName) {
            this.displayName = displayName;
            displayNameSet = true;
            return this;
        }

        public UserProfileChangeRequest build() { return new UserProfileChangeRequest(displayName, displayNameSet); }
    }
}
