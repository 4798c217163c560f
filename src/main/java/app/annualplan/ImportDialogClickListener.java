/*
 * Click handler that asks for confirmation before importing system records into the plan; the
 * dialog field is kept so PlanCopyListener can close it after a successful import.
 */
package app.annualplan;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.View;

class ImportDialogClickListener implements View.OnClickListener {

    final PlanItemClickListener planItemClick;
    final Dialog dialog;

    ImportDialogClickListener(PlanItemClickListener planItemClick, Dialog dialog) {

        this.planItemClick = planItemClick;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder baseDialog = new AlertDialog.Builder(
                AnnualPlanAdapter.getContext(planItemClick.adapter));

        baseDialog.setMessage("DİKKAT!\n\n" +
                "Kayıtlı verileriniz silinecek ve sistemimizde kayıtlı bulunan kazanımlar hazırladığınız planınıza aktarılacaktır.\n\n" +
                "İşlemi onaylıyor musunuz?");

        // Non-cancellable, so only "Onayla", which leads to the import, or "İptal Et", which only
        // shows a toast, can close it.
        baseDialog.setCancelable(false);
        baseDialog.setPositiveButton("Onayla", new ImportConfirmListener(ImportDialogClickListener.this));
        baseDialog.setNegativeButton("İptal Et", new ImportCancelListener(ImportDialogClickListener.this));

        AlertDialog showDialog = baseDialog.create();
        showDialog.show();

    }

}
