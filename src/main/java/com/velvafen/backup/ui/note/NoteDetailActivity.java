/*
 * Shows an existing note passed as a Serializable extra. The note opens read-only, with its
 * decoded content in both views and its time below. The right text switches into edit mode, and in
 * edit mode it leaves the screen. The back key, the toolbar's left button and that leave path all
 * run save, which sends NoteEngine.update only when the text has changed.
 */
package com.velvafen.backup.ui.note;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.velvafen.backup.bean.Note;
import com.velvafen.backup.connect.HttpCallBack;
import com.velvafen.backup.engine.NoteEngine;
import com.velvafen.backup.utils.EncryptUtil;
import com.velvafen.backup.utils.EventBusUtil;
import com.jie.tool.util.StringUtil;
import com.jie.tool.util.TimeUtil;

import org.json.JSONObject;

public class NoteDetailActivity extends NoteBaseActivity {

    /**
     * Extra key under which lunch stores the Note and initData reads it back.
     */
    public static final String MSG_NOTE = "note";

    private Note note;


    public static void lunch(Activity activity, Note note) {
        Intent intent = new Intent();
        intent.putExtra(MSG_NOTE, note);
        intent.setClass(activity, NoteDetailActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void initUI() {
        super.initUI();
        setActionTitle("管理");
        // Set before setEditAble so the note opens in reading mode with "编辑" as the right text.
        editAble = false;
        setEditAble();
    }


    @Override
    protected void initData() {
        super.initData();
        // Expects the Note extra set by lunch. Both views get the same decoded text, so switching
        // modes shows identical content.
        note = (Note) getIntent().getSerializableExtra(MSG_NOTE);
        linedEditText.setText(EncryptUtil.decode(note.getContent()));
        lineTextView.setText(EncryptUtil.decode(note.getContent()));
        // Puts the cursor at the end, so editing continues after the existing text.
        linedEditText.setSelection(linedEditText.getText().length());

        tvTime.setText(TimeUtil.getYearDayString(note.getDealTime()) + " " + TimeUtil.getMorningAfternoon(note.getDealTime()) + TimeUtil.getTimeString(note.getDealTime()));
    }

    @Override
    public void onRightTextClick(View v) {
        // In edit mode "完成" clears editAble and leaves through onBackPressed, which saves before
        // closing. In reading mode the tap only turns on editing.
        if (editAble) {
            editAble = false;
            onBackPressed();
        } else {
            editAble = true;
            setEditAble();
        }
    }

    @Override
    public void onBackPressed() {
        save();
        super.onBackPressed();
    }

    /**
     * The toolbar's left button saves the same way as the back key before the base class handles
     * the tap.
     */
    @Override
    public void onLeftClick(View v) {
        save();
        super.onLeftClick(v);
    }

    private void save() {
        String content = linedEditText.getText().toString();
        // Sends an update only for non-empty text that differs from the stored decoded content.
        // Clearing all text therefore leaves the note unchanged. A failure is told with a toast.
        if (StringUtil.isNotEmpty(content) && !content.equals(EncryptUtil.decode(note.getContent()))) {
            NoteEngine.update(note.getId(), content, new HttpCallBack() {
                @Override
                public <T> void onSuccess(JSONObject jsonObject, T result) {
                    EventBusUtil.postNoteRefresh();
                }

                @Override
                public void onError() {
                    showToast("保存失败，请检查网络");
                }
            });
        }
    }
}
