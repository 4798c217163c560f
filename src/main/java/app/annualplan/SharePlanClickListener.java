/*
 * Builds a plain-text share intent and opens the system chooser, so the user can pick any app that
 * accepts ACTION_SEND text. The message is put together from planRecord.i(), g() and d(), with d()
 * placed in quotes.
 */
package app.annualplan;

import android.content.Intent;
import android.view.View;

class SharePlanClickListener implements View.OnClickListener {

    final PlanItemClickListener planItemClick;

    SharePlanClickListener(PlanItemClickListener planItemClick) {

        this.planItemClick = planItemClick;
    }

    @Override
    public void onClick(View view) {

        Intent intent = new Intent(Intent.ACTION_SEND);
        // The title carries the application's label as resolved at runtime.
        intent.putExtra(Intent.EXTRA_TITLE,
                view.getContext().getApplicationInfo().loadLabel(view.getContext().getPackageManager()).toString());
        intent.putExtra(Intent.EXTRA_SUBJECT,"Hazırladığım yıllık plana sende ulaşabilirsin");
        intent.putExtra(Intent.EXTRA_TEXT,"Öğretmen K12 - öğretmen sınıf defteri uygulamasıyla " +
                planItemClick.planRecord.i() + " . Sınıf " +

                planItemClick.planRecord.g() + " dersi için hazırladığım yıllık plana '" +

                planItemClick.planRecord.d() + "' " +

                "referans kodu ile ulaşabilirsin. " +
                "\nUygulamayı henüz indirmediysen verdiğim adresten uygulamaya ulaşabilirsin" +
                "\nhttps://app.example/yillikplanlar");
        intent.setType("text/plain");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // The chooser is started from the adapter's context, while the title above is taken from
        // the clicked view's context.
        AnnualPlanAdapter.getContext(planItemClick.adapter).startActivity(Intent.createChooser(intent, "Gönder"));
    }
}
