/*
 * Base screen for notes built on act_note_detail. It holds an editable LineEditText and a
 * read-only LineTextView and shows one of them according to editAble. Subclasses must call
 * super.initUI before touching the view fields, because that is where they are looked up.
 * initListener caps the editor's text at maxLen characters.
 */
package com.velvafen.backup.ui.note;

import android.text.Editable;
import android.text.Selection;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.velvafen.backup.R;
import com.velvafen.backup.ui.BaseActivity;
import com.velvafen.backup.utils.UIHelper;
import com.velvafen.backup.view.LineEditText;
import com.velvafen.backup.view.LineTextView;

public class NoteBaseActivity extends BaseActivity {

    protected LineEditText linedEditText;
    protected LineTextView lineTextView;

    protected TextView tvTime;



    /**
     * Maximum number of characters the editor keeps. Longer input is cut back to this length.
     */
    protected int maxLen = 200;

    /**
     * True shows the editor and false shows the selectable text view. Subclasses change it before
     * calling setEditAble.
     */
    protected boolean editAble = true;

    @Override
    protected int setContentLayout() {
        return R.layout.act_note_detail;
    }

    @Override
    protected void initUI() {
        setToolBar(R.color.white, true);
        linedEditText = findViewById(R.id.editText);
        lineTextView = findViewById(R.id.textView);
        tvTime = findViewById(R.id.day);
        lineTextView.setTextIsSelectable(true);

    }


    /**
     * Shows exactly one of the two views and sets the right text to "完成" when editing or "编辑" when
     * reading. Only edit mode requests focus and opens the keyboard.
     */
    protected void setEditAble() {
        linedEditText.setVisibility(editAble ? View.VISIBLE : View.GONE);
        lineTextView.setVisibility(editAble ? View.GONE : View.VISIBLE);
        setRightText(editAble ? "完成" : "编辑");
        if (editAble) {
            UIHelper.getEditTextRequest(linedEditText);
            UIHelper.showInputMethodWinds(activity);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        linedEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                Editable editable = linedEditText.getText();
                int len = editable.length();
                // Example: pasting that brings the text to 205 characters with the cursor at 205
                // cuts the text to 200 and moves the cursor back to 200. A cursor at 50 stays at
                // 50. The setText call fires this listener again, but the new length of 200 is not
                // above maxLen, so it goes no further.
                if (len > maxLen) {
                    int selEndIndex = Selection.getSelectionEnd(editable);
                    //截取新字符串
                    String newStr = editable.toString().substring(0, maxLen);
                    linedEditText.setText(newStr);
                    editable = linedEditText.getText();
                    //新字符串的长度
                    int newLen = editable.length();
                    //旧光标位置超过字符串长度
                    if (selEndIndex > newLen) {
                        selEndIndex = editable.length();
                    }
                    //设置新光标所在的位置
                    Selection.setSelection(editable, selEndIndex);

                    showToast("亲，最多不能超过" + maxLen + "个字哦！");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

}
