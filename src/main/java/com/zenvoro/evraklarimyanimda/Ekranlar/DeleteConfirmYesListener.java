/*
 * Handles "Evet" on the delete confirmation. It gathers student ids from the activity's roster
 * list and passes them to updateStudents with mode 1 and empty class strings.
 */
package com.zenvoro.evraklarimyanimda.Ekranlar;

import app.roster.StudentRosterAdapter;
import app.roster.Student;

import android.content.DialogInterface;

import java.util.ArrayList;

class DeleteConfirmYesListener implements DialogInterface.OnClickListener {
    final DeleteStudentsListener deleteListener;

    DeleteConfirmYesListener(DeleteStudentsListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (SinifimActivity.isMenuOpen(deleteListener.actionMenu.activity))
            SinifimActivity.closeMenu(deleteListener.actionMenu.activity);
        ArrayList<String> ogrenciList = new ArrayList<String>();
        ogrenciList.clear();
        // The bound is getCount() - 2, so the last list position is left out: with 5 rows,
        // positions 0 to 3 are sent, and with 0 or 1 rows the id list stays empty.
        for (int i = 0; i <= SinifimActivity.getStudentListView(deleteListener.actionMenu.activity).getCount() - 2; i++) {
            Student item = (Student) ((StudentRosterAdapter) SinifimActivity.getStudentListView(deleteListener.actionMenu.activity).getAdapter()).getItem(i);
            ogrenciList.add(String.valueOf(item.getId()));
        }
        // The move path calls the same method with 2 and the target class strings instead of 1 and
        // "".
        SinifimActivity.updateStudents(deleteListener.actionMenu.activity, ogrenciList, -1, 1, "", "");
    }
}
