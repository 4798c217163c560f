package task;

import android.content.Context;
import android.os.AsyncTask;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Reads the signed-in account's header values off the main thread and hands them to a
 * DataCallback. Mode 1 gives the header text and the nickname, both the account's display name in
 * upper case; a missing user or an empty display name gives the single value "-1" (nothing to
 * change).
 */
public class UserInfoTask extends AsyncTask<Void, Void, ArrayList> {

    private final Context context;
    private final DataCallback callback;
    private final int mode;
    private final FirebaseAuth auth;

    public UserInfoTask(Context context, DataCallback callback, int mode, FirebaseAuth auth) {
        this.context = context;
        this.callback = callback;
        this.mode = mode;
        this.auth = auth;
    }

    @Override
    protected ArrayList doInBackground(Void... params) {
        ArrayList values = new ArrayList();
        FirebaseUser user = auth == null ? null : auth.getCurrentUser();
        String name = user == null ? null : user.getDisplayName();
        if (mode != 1 || name == null || name.trim().isEmpty()) {
            values.add("-1");
            return values;
        }
        String nickname = name.trim().toUpperCase(new Locale("tr", "TR"));
        values.add(nickname);
        values.add(nickname);
        return values;
    }

    @Override
    protected void onPostExecute(ArrayList values) {
        callback.onDataReady(values);
    }
}
