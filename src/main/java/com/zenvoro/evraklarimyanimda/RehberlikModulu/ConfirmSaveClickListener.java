/*
 * Runs when the user confirms saving a meeting record. It carries the six trimmed, validated
 * values from MeetingFormSaveClickListener and shows the activity's progress dialog. It then
 * starts a request on the selected student's child of the meetings reference, with a
 * NoteAppendListener as the callback that picks the record number and writes the values.
 */
package com.zenvoro.evraklarimyanimda.RehberlikModulu;

import android.content.DialogInterface;

class ConfirmSaveClickListener implements DialogInterface.OnClickListener {
    final MeetingFormSaveClickListener formListener;
    final String date;
    final String time;
    final String person;
    final String place;
    final String topic;
    final String content;

    ConfirmSaveClickListener(MeetingFormSaveClickListener listener, String date, String time, String person, String place, String topic, String content) {
        this.formListener = listener;
        this.date = date;
        this.time = time;
        this.person = person;
        this.place = place;
        this.topic = topic;
        this.content = content;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // If the progress dialog is still visible from an earlier step, it is closed before show()
        // is called again.
        if (GorusmeKayitActivity.getProgressDialog(this.formListener.editListener.viewListener.activity).isShowing()) {
            GorusmeKayitActivity.getProgressDialog(this.formListener.editListener.viewListener.activity).dismiss();
        }
        GorusmeKayitActivity.getProgressDialog(this.formListener.editListener.viewListener.activity).show();

        // Get the record count and append new record
        GorusmeKayitActivity.getMeetingsRef(this.formListener.editListener.viewListener.activity)
                .h(String.valueOf(GorusmeKayitActivity.getStudentId(this.formListener.editListener.viewListener.activity)))
                .b(new NoteAppendListener(this));
    }
}
