/*
 * On confirmation, closes the options dialog and then has the adapter's FileModerator apply the
 * approval-removal action to the row's item, with key "btn_onay" and value "0".
 */
package app.content;

import android.content.DialogInterface;

class ApprovalRemoveConfirmListener implements DialogInterface.OnClickListener{


    private final ApprovalRemoveClickListener clickListener;


    ApprovalRemoveConfirmListener(ApprovalRemoveClickListener clickListener) {
        this.clickListener = clickListener;

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        clickListener.dialog.dismiss();
        FileAdapter.getHelper(clickListener.options.adapter).applyFileAction(FileAdapter.getContext(clickListener.options.adapter),"DOSYA ONAYI KALDIR",clickListener.options.item,"btn_onay","0");
    }
}
