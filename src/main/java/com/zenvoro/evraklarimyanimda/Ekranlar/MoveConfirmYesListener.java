/*
 * Performs the move after confirmation. It closes the side menu if it is open, dismisses the move
 * dialog and gathers roster student ids. It also builds the target class record and display name,
 * then calls updateStudents with mode 2.
 */
package com.zenvoro.evraklarimyanimda.Ekranlar;

import app.roster.Student;
import app.roster.StudentRosterAdapter;

import android.content.DialogInterface;

import java.util.ArrayList;

class MoveConfirmYesListener implements DialogInterface.OnClickListener {
    final MoveConfirmListener confirmListener;

    MoveConfirmYesListener(MoveConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (SinifimActivity.isMenuOpen(confirmListener.moveListener.actionMenu.activity))
            SinifimActivity.closeMenu(confirmListener.moveListener.actionMenu.activity);
        confirmListener.dialog.dismiss();
        ArrayList<String> ogrenciList = new ArrayList<String>();
        ogrenciList.clear();
        String vals[];
        int index;
        String list= "";
        String classInfo= "";
        // Same bound as the delete path: positions 0 to getCount() - 2.
        for (int i = 0; i <= SinifimActivity.getStudentListView(confirmListener.moveListener.actionMenu.activity).getCount() - 2; i++) {
            Student item = (Student) ((StudentRosterAdapter) SinifimActivity.getStudentListView(confirmListener.moveListener.actionMenu.activity).getAdapter()).getItem(i);
            // Field 0 of each student's class info is kept, and grade and branch are replaced. For
            // example, "x,5,A" with grade "7" and branch "B" gives "x,7,B".
            vals = item.getClassInfo().split(",");
            list = vals[0] + "," + SinifimActivity.getSelectedGrade(confirmListener.moveListener.actionMenu.activity) + "," + SinifimActivity.getSelectedBranch(confirmListener.moveListener.actionMenu.activity);
            // Field 0 is looked up in the school id list. A hit gives "<school name> 7B", and a
            // miss keeps the previous value.
            index = SinifimActivity.getSchoolIdList(confirmListener.moveListener.actionMenu.activity).indexOf(vals[0]);
            if (index != -1)
                classInfo = SinifimActivity.getSchoolNameList(confirmListener.moveListener.actionMenu.activity).get(index) + " " + SinifimActivity.getSelectedGrade(confirmListener.moveListener.actionMenu.activity) + SinifimActivity.getSelectedBranch(confirmListener.moveListener.actionMenu.activity);
            ogrenciList.add(String.valueOf(item.getId()));
        }
        // Both strings are overwritten on each pass, so the last student visited decides what is
        // sent; with no students both stay "".
        SinifimActivity.updateStudents(confirmListener.moveListener.actionMenu.activity, ogrenciList, -1, 2, list, classInfo);
    }
}
