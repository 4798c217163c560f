/*
 * On confirmation, closes the options dialog and asks the FileModerator to apply the report action
 * to the item, with key "btn_uygunsuz" and value "1".
 */
package app.content;

import android.content.DialogInterface;

class ReportConfirmListener implements DialogInterface.OnClickListener {


    private final ReportClickListener clickListener;


    ReportConfirmListener(ReportClickListener clickListener) {
        this.clickListener = clickListener;

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        clickListener.dialog.dismiss();
        FileAdapter.getHelper(clickListener.options.adapter).applyFileAction(FileAdapter.getContext(clickListener.options.adapter),"UYGUNSUZ BİLDİR",clickListener.options.item,"btn_uygunsuz","1");
    }
}
