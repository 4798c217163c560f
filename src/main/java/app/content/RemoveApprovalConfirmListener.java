/*
 * On confirmation, closes the options dialog and asks the adapter's FileModerator to apply the
 * approval-removal action to the item, with key "btn_onay" and value "0".
 */
package app.content;

import android.content.DialogInterface;

class RemoveApprovalConfirmListener implements DialogInterface.OnClickListener{


    private final RemoveApprovalClickListener clickListener;


    RemoveApprovalConfirmListener(RemoveApprovalClickListener clickListener) {
        this.clickListener = clickListener;


    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        clickListener.dialog.dismiss();
        FileAdapter.getHelper(clickListener.options.adapter).applyFileAction(FileAdapter.getContext(clickListener.options.adapter),"DOSYA ONAYI KALDIR",clickListener.options.item,"btn_onay","0");
    }
}
