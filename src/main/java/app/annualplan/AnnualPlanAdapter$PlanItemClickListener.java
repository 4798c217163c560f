/*
 * Opens the options dialog for one annual plan item when the item's row is clicked. It inflates
 * the options layout and shows the item's lesson, grade and share code. It sets the daily-plan
 * option's icon and labels from the item's daily flag. It then gives each of the eight option
 * views its own listener built with this object, and five of those listeners also get the dialog.
 * The listeners read the adapter, item and resources kept here, so every option of one item works
 * on the same record.
 */
package app.annualplan;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenvoro.evraklarimyanimda.R;

class PlanItemClickListener implements View.OnClickListener
{
    /**
     * The item every option acts on, fixed for this listener's life.
     */
    final PlanItem planItem;
    final AnnualPlanAdapter adapter;
    /**
     * Used by the edit form to colour its spinner rows.
     */
    final Resources resources;
    // the same adapter and item under the names the flat listeners use
    final AnnualPlanAdapter annualPlanAdapter;
    final PlanItem planRecord;

    PlanItemClickListener(AnnualPlanAdapter adapter, PlanItem planItem, Resources resources)
    {
        this.adapter = adapter;
        this.planItem = planItem;
        this.resources = resources;
        this.annualPlanAdapter = adapter;
        this.planRecord = planItem;
    }

    @Override
    public void onClick(View view)
    {
        final Dialog dialog;
        final ImageView toggleIcon;
        TextView infoView;
        TextView dailyPlanActionText;
        TextView dailyPlanTitleText;
        View toggleItem;
        View launchItem;
        View editItem;
        View removeItem;
        View importItem;
        View shareItem;
        View loadItem;
        View joinItem;
        GridLayout optionsItem;
        LinearLayout dialogView;
        View view2;

        // A new Dialog and a new set of views and listeners are built on every click, so no state
        // carries over between openings.
        dialog = new Dialog(AnnualPlanAdapter.GetContext(adapter));
        view2 = ((LayoutInflater) AnnualPlanAdapter.GetContext(adapter).getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.activity_ydp_options, null);

        dialogView = (LinearLayout) view2;

        optionsItem = dialogView.findViewById(R.id.lyt_options_ydpo);

        removeItem = dialogView.findViewById(R.id.lyt_sil_ydpo);
        toggleItem = dialogView.findViewById(R.id.lyt_dp_ydpo);
        launchItem = dialogView.findViewById(R.id.lyt_baslat_ydpo);
        editItem = dialogView.findViewById(R.id.lyt_duzenle_ydpo);
        importItem = dialogView.findViewById(R.id.lyt_import_ydpo);
        shareItem = dialogView.findViewById(R.id.lyt_share_ydpo);
        loadItem = dialogView.findViewById(R.id.lyt_load_ydpo);
        joinItem = dialogView.findViewById(R.id.lyt_join_ydpo);

        // The import, load, launch, daily-plan and remove listeners get the dialog; the share and
        // join listeners get only this object.
        importItem.setOnClickListener(new ImportDialogClickListener(this, dialog));

        infoView = dialogView.findViewById(R.id.info_text_ydpo);
        // Example: lesson "Math", grade "5", code "AB12" shows "Math 5 .Sınıf" then " Paylaşım
        // Kodu: AB12" on the next line.
        infoView.setText(planItem.getLessonName() + " " + planItem.getGrade() + " .Sınıf\n" + " Paylaşım Kodu: " + planItem.getShareCode());

        shareItem.setOnClickListener(new SharePlanClickListener(this));
        loadItem.setOnClickListener(new PlanLoadClickListener(this, dialog));
        joinItem.setOnClickListener(new JoinPlanDialogListener(this));

        dailyPlanActionText = dialogView.findViewById(R.id.text_baslat_ydpo);
        dailyPlanTitleText = dialogView.findViewById(R.id.text_dp_ydpo);
        toggleIcon = dialogView.findViewById(R.id.icon_dp_img_ydpo);

        // A non-daily item offers adding to the daily plan with the add icon. A daily item offers
        // removal with the clear icon. ToggleDailyPlanListener reads the same flag again when it
        // is clicked.
        if (!planItem.isDaily())
        {
            toggleIcon.setImageResource(R.drawable.add_to_list_baskets);
            dailyPlanTitleText.setText("GÜNLÜK PLANA");
            dailyPlanActionText.setText("EKLE");
        }
        else
        {
            toggleIcon.setImageResource(R.drawable.clear_bag_shopping_basket);
            dailyPlanTitleText.setText("GÜNLÜK PLANDAN");
            dailyPlanActionText.setText("KALDIR");
        }

        launchItem.setOnClickListener(new PlanLaunchListener(this, dialog));
        // The edit form gets the info text view instead of the dialog, so this options dialog
        // stays open beneath the edit form.
        editItem.setOnClickListener(new EditAnnualPlanListener(this, infoView));
        toggleItem.setOnClickListener(new ToggleDailyPlanListener(this, dialog));
        removeItem.setOnClickListener(new RemoveDailyPlanListener(this, dialog));

        // The content is set after all listeners are attached and just before the dialog is shown.
        dialog.setContentView(view2);
        dialog.show();
    }

}
