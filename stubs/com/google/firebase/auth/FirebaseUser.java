// Stand-in for com.google.firebase.auth.FirebaseUser (Firebase Authentication): an account of the FirebaseAuth stand-in.
// Short names the code calls: s=getUid, l=getEmail, g=getDisplayName.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Holds one account's uid, e-mail and display name for the auth stub; updateProfile saves at once
 * and returns a finished task, where Firebase's finishes after its server updates.
 */
public class FirebaseUser {
    private final FirebaseAuth auth;
    private final String uid;
    private final String email;
    private String displayName;

    FirebaseUser(FirebaseAuth auth, String uid, String email, String displayName) {
        this.auth = auth;
        this.uid = uid;
        this.email = email;
        this.displayName = displayName;
    }

    public String getUid() { return uid; }

    public String getEmail() { return email; }

    public String getDisplayName() { return displayName; }

    public Task<Void> updateProfile(UserProfileChangeRequest request) {
        if (request.displayNameSet) displayName = request.getDisplayName();
        auth.save();
        return Tasks.forResult(null);
    }

    public String s() { return getUid(); }
    public String l() { return getEmail(); }
    public String g() { return getDisplayName(); }
}
