/*
 * Creates a new note in the editor set up by NoteBaseActivity. Both the toolbar's right text and
 * the back key save the typed text through NoteEngine.add. Only the right-text path waits for the
 * result, closing the screen on success or showing a toast on failure.
 */
package com.velvafen.backup.ui.note;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.velvafen.backup.connect.HttpCallBack;
import com.velvafen.backup.engine.NoteEngine;
import com.velvafen.backup.utils.EventBusUtil;
import com.jie.tool.util.StringUtil;

import org.json.JSONObject;

public class NoteAddActivity extends NoteBaseActivity {

    public static void lunch(AppCompatActivity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, NoteAddActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void initUI() {
        super.initUI();
        setActionTitle("添加记事");
        // editAble keeps its default of true, so the editor shows with focus and the keyboard
        // open.
        setEditAble();
    }


    @Override
    public void onRightTextClick(View v) {
        save(true);
    }

    /**
     * Saves silently and closes at once without waiting for the network. A failure then passes
     * unseen, and a success still posts the refresh event.
     */
    @Override
    public void onBackPressed() {
        save(false);
        super.onBackPressed();
    }

    /**
     * isSave true means an explicit tap: finish on success and toast on failure or empty text.
     * False sends the same request but gives no feedback. Empty text sends nothing in either case.
     */
    private void save(boolean isSave) {
        String content = linedEditText.getText().toString();
        if (StringUtil.isNotEmpty(content)) {
            NoteEngine.add(content, new HttpCallBack() {
                @Override
                public <T> void onSuccess(JSONObject jsonObject, T result) {
                    EventBusUtil.postNoteRefresh();
                    if (isSave)
                        finish();
                }

                @Override
                public void onError() {
                    if (isSave)
                        showToast("保存失败，请检查网络");
                }
            });
        } else {
            if (isSave)
                showToast("请输入记事内容");
        }
    }

}
