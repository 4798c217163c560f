/*
 * Builds the rewarded-storage dialog, holds the current RewardedAd and the views the ad callback
 * classes update, and records granted storage in Firebase Realtime Database. showDialog inflates
 * and binds the views, shows the dialog in a loading state and then starts an ad load.
 * AdLoadCallback, AdContentCallback and RewardCallback switch the container between enabled and
 * disabled through the static accessors, and a reward ends in addStorage. The ad and views belong
 * to each instance, while currentUser and storageRef are static and shared by every instance.
 */
package app.appointment;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import com.zenvoro.evraklarimyanimda.R;

public class StorageRewardDialog {

    private static FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
    private static FirebaseDatabase database = FirebaseDatabase.getInstance();
    private static DatabaseReference storageRef = database.f("kota");

    /**
     * Set by onAdReady and cleared on load failure, dismissal or a failed show;
     * ShowAdClickListener only shows an ad when this is non-null.
     */
    private RewardedAd rewardedAd;

    /**
     * These views are assigned only in showDialog and are null before it, so no ad callback may
     * run until showDialog has bound them.
     */
    private ProgressBar progressBar;
    private TextView sizeLabel;
    private TextView statusLabel;
    private FrameLayout container;
    private ImageView icon;

    // Accessors used by the ad callback classes.
    static ProgressBar getProgressBar(StorageRewardDialog dialog) {
        return dialog.progressBar;
    }

    static RewardedAd getRewardedAd(StorageRewardDialog dialog) {
        return dialog.rewardedAd;
    }

    static FrameLayout getContainer(StorageRewardDialog dialog) {
        return dialog.container;
    }

    static TextView getStatusLabel(StorageRewardDialog dialog) {
        return dialog.statusLabel;
    }

    static void setRewardedAd(StorageRewardDialog dialog, RewardedAd rewardedAd) {
        dialog.rewardedAd = rewardedAd;
    }

    static void loadAdFor(StorageRewardDialog dialog, Context context, String size) {
        dialog.loadRewardedAd(context, size);
    }

    static void addStorageFor(StorageRewardDialog dialog, String size, Long MB, Context context) {
        dialog.addStorage(size, MB, context);
    }

    /**
     * Loads with the application context but gives the original context to AdLoadCallback, which
     * passes it to later reloads. Any exception from building or starting the request is caught
     * and ignored, leaving the views as they were.
     */
    private void loadRewardedAd(Context context, String size) {
        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            RewardedAd.load(context.getApplicationContext(), "YOUR_REWARDED_AD_UNIT_ID", adRequest,
                    new AdLoadCallback(this, context, size));
        } catch (Exception ignored) {

        }
    }

    /**
     * size is the granted amount in bytes as a numeric string; MB is its whole-megabyte value,
     * used only for the toast text and the icon choice.
     */
    private void addStorage(String size, Long MB, Context context) {
        try {
            // The user who watched the ad now, not the one signed in when this class was loaded.
            currentUser = FirebaseAuth.getInstance().getCurrentUser();
            storageRef = FirebaseDatabase.getInstance().f("kota");
            // If nobody is signed in, currentUser is null and this call throws inside the try, so
            // nothing is read or written.
            storageRef.child(currentUser.s())
                    .b(new ValueEventListener() {
                        @Override
                        public void onDataChange(@NonNull DataSnapshot snapshot) {
                            if (snapshot.c()) {
                                context.getResources();

                                // Both counters are stored as strings and parsed with
                                // Long.valueOf, so they must hold plain integers; the same byte
                                // size is added to each.
                                String k = (String) snapshot.child("kota").h();
                                String m = (String) snapshot.child("max").h();
                                Long newK = Long.valueOf(k) + Long.valueOf(size);
                                Long newM = Long.valueOf(m) + Long.valueOf(size);
                                // For example, kota "1048576" plus size "5242880" gives newK
                                // 6291456, which divides to 6.0 and is shown as "6MB". The pattern
                                // "##.##" keeps at most two decimals and drops trailing zeros. The
                                // label is set before the cap test, so it shows newK in both
                                // branches.
                                Double msize = (double) (newK) / 1024 / 1024;

                                DecimalFormat df2 = new DecimalFormat("##.##");
                                String type = df2.format(msize);

                                sizeLabel.setText(type + "MB");
                                // 524288000 is 500 × 1048576. Both counters are written only while
                                // the new max stays at or below it; otherwise only the second
                                // toast is shown.
                                if (newM <= 524288000) {

                                    Map<String, String> newCountMap = new HashMap<String, String>();
                                    newCountMap.put("kota", String.valueOf(newK));
                                    newCountMap.put("max", String.valueOf(newM));

                                    storageRef.child(currentUser.s()).updateChildren((Map) newCountMap);

                                    Toast.makeText(context, "Hediye " + String.valueOf(MB) + " MB depolama alanın sisteme yüklendi", Toast.LENGTH_LONG).show();
                                    // MB is a Long, so each comparison unboxes it and compares
                                    // numbers; a size with no matching drawable falls back to
                                    // ic_phone.
                                    if (MB == 1) {
                                        icon.setImageResource(R.drawable.ad_1);

                                    } else if (MB == 2) {
                                        icon.setImageResource(R.drawable.ad_2);

                                    } else if (MB == 5) {
                                        icon.setImageResource(R.drawable.ad_5);

                                    } else if (MB == 10) {
                                        icon.setImageResource(R.drawable.ad_10);

                                    } else if (MB == 20) {
                                        icon.setImageResource(R.drawable.ad_20);

                                    } else if (MB == 50) {
                                        icon.setImageResource(R.drawable.ad_50);

                                    } else {
                                        icon.setImageResource(R.drawable.ic_phone);

                                    }

                                }
                                else {
                                    Toast.makeText(context, "Harika maksimum depolama miktarına ulaştın", Toast.LENGTH_LONG).show();

                                }

                            }
                        }

                        @Override
                        public void onCancelled (@NonNull DatabaseError error){

                        }
                    });

        } catch (Exception io) {

        }
    }

    public void showDialog(Context context, String size) {
        try {
            final Dialog dialog = new Dialog(context);
            LayoutInflater inf = (LayoutInflater) (context).getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            LinearLayout view = (LinearLayout) (inf).inflate(R.layout.dialog_rewarded_storage, null);
            FrameLayout btnClose = view.findViewById(R.id.btn_close);

            icon = view.findViewById(R.id.icon);
            icon.setImageResource(R.drawable.ic_phone);

            container = (FrameLayout) view.findViewById(R.id.ad_container);
            sizeLabel = (TextView) view.findViewById(R.id.size_label);
            statusLabel = view.findViewById(R.id.status_label);

            // A non-numeric size throws here, before dialog.show(), and the catch below discards
            // the exception, so no dialog appears.
            Double b = Double.valueOf(size);

            Double msize = (double) (b) / 1024 / 1024;
            DecimalFormat df2 = new DecimalFormat("##.##");
            String type = df2.format(msize);

            sizeLabel.setText(type + "MB");

            progressBar = (ProgressBar) view.findViewById(R.id.progress_bar);

            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // Starts in the loading state, with the progress bar visible and the container
            // disabled until AdLoadCallback reports success or failure.
            progressBar.setVisibility(View.VISIBLE);
            container.setEnabled(false);
            container.setBackgroundResource(R.color.storage_dialog_background);

            container.setOnClickListener(new ShowAdClickListener(this, context));

            dialog.setContentView(view);
            dialog.show();

            // Loading starts last, after every view the callbacks use has been assigned.
            loadRewardedAd(context, size);

        } catch (Exception e) {

        }
    }


}
