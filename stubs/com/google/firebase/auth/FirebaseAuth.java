// Stand-in for com.google.firebase.auth.FirebaseAuth (Firebase Authentication): e-mail/password and Google accounts held in
// process (in the JSON file named by the system property "firebase.auth.file" when set, with the signed-in uid), state listeners
// called on the main looper. Short names the code calls: f=getCurrentUser, j=getUid, p=signInWithEmailAndPassword, q=signOut,
// c=addAuthStateListener, k=removeAuthStateListener.
package com.google.firebase.auth;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import org.json.JSONObject;

/**
 * Keeps accounts and the signed-in user in memory and, when a file is named, rewrites that file on
 * each change; every Task it returns is already finished, whereas Firebase's tasks finish later,
 * after a call to its server.
 */
public class FirebaseAuth {
    public interface AuthStateListener {
        void onAuthStateChanged(FirebaseAuth auth);
    }

    private static FirebaseAuth instance;
    private final String file;
    private final Map<String, FirebaseUser> users = new LinkedHashMap<>();   // by uid
    private final Map<String, String> passwords = new LinkedHashMap<>();     // uid -> password (absent for Google accounts)
    private FirebaseUser current;
    private final List<AuthStateListener> listeners = new CopyOnWriteArrayList<>();

    private FirebaseAuth(String file) {
        this.file = file;
        try {
            if (file == null || new File(file).length() == 0) return;
            JSONObject j = new JSONObject(new String(Files.readAllBytes(new File(file).toPath()), StandardCharsets.UTF_8));
            JSONObject u = j.getJSONObject("users");
            for (Iterator<String> it = u.keys(); it.hasNext(); ) {
                String uid = it.next();
                JSONObject a = u.getJSONObject(uid);
                users.put(uid, new FirebaseUser(this, uid, a.getString("email"), a.optString("displayName", null)));
                if (a.has("password")) passwords.put(uid, a.getString("password"));
            }
            current = users.get(j.optString("current"));
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read " + file, e);
        }
    }

    /** One instance per setting: setting "firebase.auth.file" to another file starts from that file. */
    public static synchronized FirebaseAuth getInstance() {
        String f = System.getProperty("firebase.auth.file");
        if (instance == null || !Objects.equals(f, instance.file)) instance = new FirebaseAuth(f);
        return instance;
    }

    public synchronized FirebaseUser getCurrentUser() { return current; }

    public synchronized String getUid() { return current == null ? null : current.getUid(); }

    /**
     * Each failure comes back as a plain FirebaseAuthException carrying the error code, whereas
     * Firebase uses subclasses such as FirebaseAuthInvalidCredentialsException,
     * FirebaseAuthWeakPasswordException and FirebaseAuthUserCollisionException.
     */
    public synchronized Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return fail("ERROR_INVALID_EMAIL", "The email address is badly formatted.");
        if (password.length() < 6) return fail("ERROR_WEAK_PASSWORD", "The given password is invalid. [ Password should be at least 6 characters ]");
        if (byEmail(email) != null) return fail("ERROR_EMAIL_ALREADY_IN_USE", "The email address is already in use by another account.");
        FirebaseUser user = newUser(email);
        passwords.put(user.getUid(), password);
        return signIn(user);
    }

    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        FirebaseUser user = byEmail(email);
        if (user == null) return fail("ERROR_USER_NOT_FOUND", "There is no user record corresponding to this identifier. The user may have been deleted.");
        if (!password.equals(passwords.get(user.getUid()))) return fail("ERROR_WRONG_PASSWORD", "The password is invalid or the user does not have a password.");
        return signIn(user);
    }

    /** A Google credential signs in the account of the token's e-mail, creating it on first use. */
    public synchronized Task<AuthResult> signInWithCredential(AuthCredential credential) {
        // The token is only read for its e-mail and is not checked, and a bare e-mail is accepted
        // too; Firebase verifies the credential with its server.
        String email = emailOf(credential.idToken);
        if (email == null) return fail("ERROR_INVALID_CREDENTIAL", "The supplied auth credential is malformed or has expired.");
        FirebaseUser user = byEmail(email);
        return signIn(user != null ? user : newUser(email));
    }

    /**
     * No mail is sent: the task simply succeeds when the address belongs to a known account.
     */
    public synchronized Task<Void> sendPasswordResetEmail(String email) {
        return byEmail(email) == null ? fail("ERROR_USER_NOT_FOUND", "There is no user record corresponding to this identifier. The user may have been deleted.") : Tasks.forResult(null);
    }

    public synchronized void signOut() {
        if (current == null) return;
        current = null;
        save();
        for (AuthStateListener l : listeners) post(l);
    }

    public void addAuthStateListener(AuthStateListener listener) {
        listeners.add(listener);
        post(listener);
    }

    public void removeAuthStateListener(AuthStateListener listener) { listeners.remove(listener); }

    public FirebaseUser f() { return getCurrentUser(); }
    public String j() { return getUid(); }
    public Task<AuthResult> p(String email, String password) { return signInWithEmailAndPassword(email, password); }
    public void q() { signOut(); }
    public void c(AuthStateListener listener) { addAuthStateListener(listener); }
    public void k(AuthStateListener listener) { removeAuthStateListener(listener); }

    // ---- accounts ----

    private FirebaseUser byEmail(String email) {
        for (FirebaseUser u : users.values()) if (u.getEmail().equalsIgnoreCase(email.trim())) return u;
        return null;
    }

    private FirebaseUser newUser(String email) {
        String uid = UUID.randomUUID().toString().replace("-", "").substring(0, 28);
        FirebaseUser user = new FirebaseUser(this, uid, email.trim(), null);
        users.put(uid, user);
        return user;
    }

    private Task<AuthResult> signIn(FirebaseUser user) {
        current = user;
        save();
        for (AuthStateListener l : listeners) post(l);
        return Tasks.forResult(() -> user);
    }

    /** The e-mail of an id token: the "email" claim of a JWT, else the token itself when it is an e-mail. */
    private static String emailOf(String idToken) {
        if (idToken == null) return null;
        try {
            String payload = new String(Base64.decode(idToken.split("\\.")[1], Base64.URL_SAFE | Base64.NO_WRAP), StandardCharsets.UTF_8);
            return new JSONObject(payload).getString("email");
        } catch (Exception notJwt) {
            return idToken.contains("@") ? idToken.trim() : null;
        }
    }

    private static <T> Task<T> fail(String code, String message) { return Tasks.forException(new FirebaseAuthException(code, message)); }

    private void post(AuthStateListener l) { new Handler(Looper.getMainLooper()).post(() -> { if (listeners.contains(l)) l.onAuthStateChanged(this); }); }

    synchronized void save() {
        if (file == null) return;
        try {
            JSONObject u = new JSONObject();
            for (FirebaseUser user : users.values())
                u.put(user.getUid(), new JSONObject().put("email", user.getEmail()).putOpt("displayName", user.getDisplayName()).putOpt("password", passwords.get(user.getUid())));
            JSONObject j = new JSONObject().put("users", u).putOpt("current", getUid());
            Files.write(new File(file).toPath(), j.toString(1).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException("Cannot write " + file, e);
        }
    }
}
