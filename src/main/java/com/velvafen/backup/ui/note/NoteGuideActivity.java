/*
 * Shows a note as read-only usage instructions. It takes a Serializable Note extra, puts the
 * decoded content in the text view and its time below, and never saves.
 */
package com.velvafen.backup.ui.note;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.velvafen.backup.bean.Note;
import com.velvafen.backup.utils.EncryptUtil;
import com.jie.tool.util.TimeUtil;

public class NoteGuideActivity extends NoteBaseActivity {

    /**
     * Extra key that lunch writes and initData reads.
     */
    public static final String MSG_NOTE = "note";

    private Note note;


    public static void lunch(Activity activity, Note note) {
        Intent intent = new Intent();
        intent.putExtra(MSG_NOTE, note);
        intent.setClass(activity, NoteGuideActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void initUI() {
        super.initUI();
        setActionTitle("使用说明");
        // Sets visibility directly instead of calling setEditAble, so no right text is set and the
        // keyboard is not requested.
        linedEditText.setVisibility(View.GONE);
        lineTextView.setVisibility(View.VISIBLE);
    }


    @Override
    protected void initData() {
        super.initData();
        // Expects the Note extra set by lunch. Only the text view gets content because the editor
        // stays hidden.
        note = (Note) getIntent().getSerializableExtra(MSG_NOTE);

        lineTextView.setText(EncryptUtil.decode(note.getContent()));

        tvTime.setText(TimeUtil.getYearDayString(note.getDealTime()) + " " + TimeUtil.getMorningAfternoon(note.getDealTime()) + TimeUtil.getTimeString(note.getDealTime()));
    }


}
