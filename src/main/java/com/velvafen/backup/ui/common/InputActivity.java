/*
 * Single-field text entry screen that is opened for a result. lunch packs a title, hint, prior
 * value and numeric flag into the intent, and initUI and initData read them back to configure the
 * field. The toolbar's right text returns the typed text under NEW_VALUE with RESULT_OK, while
 * empty input gets a toast and the screen stays open. A delete icon clears the field and is shown
 * only while the field holds text.
 */
package com.velvafen.backup.ui.common;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velvafen.backup.R;
import com.velvafen.backup.ui.BaseActivity;
import com.velvafen.backup.utils.UIHelper;
import com.jie.tool.util.StringUtil;

public class InputActivity extends BaseActivity {


    public static final String TITLE = "title";
    public static final String HINT = "hint";
    public static final String OLD_VALUE = "old_value";
    public static final String IS_NUMBER = "is_number";
    public static final String NEW_VALUE = "new_value";
    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.delete)
    ImageView delete;

    private String title;
    private String hint;
    private String oldValue;
    private boolean isNumber;

    /**
     * The caller receives the edit in onActivityResult with the same requestCode; NEW_VALUE is
     * present only when the user saved non-empty text.
     */
    public static void lunch(Activity activity, String title, String hint,
                             String oldValue, int requestCode, boolean isNumber) {
        Intent intent = new Intent();
        intent.putExtra(OLD_VALUE, oldValue);
        intent.putExtra(TITLE, title);
        intent.putExtra(HINT, hint);
        intent.putExtra(IS_NUMBER, isNumber);
        intent.setClass(activity, InputActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void initUI() {
        title = getIntent().getStringExtra(TITLE);
        hint = getIntent().getStringExtra(HINT);
        oldValue = getIntent().getStringExtra(OLD_VALUE);
        // A missing IS_NUMBER extra defaults to false, which leaves the field's input type as the
        // layout defines it.
        isNumber = getIntent().getBooleanExtra(IS_NUMBER, false);

        etName.setHint(hint);
        if (isNumber){
            // Accepts digits plus a decimal point, so input such as "12.5" is allowed.
            etName.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        }
        setActionTitle(title);
        setRightText("保存");
        setToolBar(R.color.white, true);
    }

    @Override
    protected void initData() {
        if (StringUtil.isNotEmpty(oldValue)){
            etName.setText(oldValue);
            // Places the cursor after the prefilled text: with oldValue "abc" the selection index
            // is 3, so typing appends.
            etName.setSelection(oldValue.length());
        }
        UIHelper.getEditTextRequest(etName);
        // Applies a length limit of 10 through the project's helper.
        UIHelper.setEditTextLength(etName, 10);
        UIHelper.showInputMethodWindsDelay(activity);
    }

    @Override
    protected void initListener() {
        etName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // This runs after every edit, including the clear done by the delete icon, so the
                // icon hides as soon as the field is empty.
                delete.setVisibility(StringUtil.isNotEmpty(etName.getText().toString())?
                        View.VISIBLE:View.GONE);
            }
        });
    }

    @Override
    protected int setContentLayout() {
        return R.layout.act_input;
    }

    @OnClick(R.id.delete)
    public void onViewClicked() {
        etName.setText(StringUtil.EMPTY);
    }

    @Override
    public void onRightTextClick(View view) {
        super.onRightTextClick(view);
        // Only non-empty text is returned. Otherwise the toast builds its message from the
        // caller's title, and the screen stays open.
        if (StringUtil.isNotEmpty(etName.getText().toString())){
            Intent intent = new Intent();
            intent.putExtra(NEW_VALUE, etName.getText().toString());
            setResult(RESULT_OK, intent);
            finish();
        }else {
            showToast("请输入"+title);
        }
    }
}
