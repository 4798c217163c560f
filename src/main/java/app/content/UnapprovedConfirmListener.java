/*
 * On confirmation, closes the options dialog and applies the same report action as
 * ReportConfirmListener, with key "btn_uygunsuz" and value "1".
 */
package app.content;

import android.content.DialogInterface;

class UnapprovedConfirmListener implements DialogInterface.OnClickListener {


    private final UnapprovedClickListener clickListener;

    UnapprovedConfirmListener(UnapprovedClickListener clickListener) {
        this.clickListener = clickListener;

    }


    @Override
    public void onClick(DialogInterface dialog, int which) {


        clickListener.dialog.dismiss();
        FileAdapter.getHelper(clickListener.options.adapter).applyFileAction(FileAdapter.getContext(clickListener.options.adapter),"UYGUNSUZ BİLDİR",clickListener.options.item,"btn_uygunsuz","1");


    }
}
