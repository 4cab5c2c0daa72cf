/*
 * Shows one birthday record for adding or editing and saves it to the server. Opening it with a
 * Birthday extra loads that record and shows the delete button; otherwise it starts a new, empty
 * Birthday. Edits gather in the shared `birthday` field: sex from the radio group, date from
 * TimePickerDialog, and name from either InputActivity's result or a contact picked in
 * BirthdayContactActivity, which arrives through onBirthdayContact. The toolbar's right text
 * checks the inputs and calls BirthdayEngine.add. Success posts a birthday refresh event and
 * closes the screen.
 */
package com.velvafen.backup.ui.birthday;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.velvafen.backup.R;
import com.velvafen.backup.bean.Birthday;
import com.velvafen.backup.bean.eventbus.BirthdayContactEvent;
import com.velvafen.backup.connect.HttpCallBack;
import com.velvafen.backup.engine.BirthdayEngine;
import com.velvafen.backup.ui.BaseActivity;
import com.velvafen.backup.ui.common.InputActivity;
import com.velvafen.backup.utils.EventBusUtil;
import com.velvafen.backup.utils.RequestCode;
import com.velvafen.backup.utils.UIHelper;
import com.velvafen.backup.view.TimePickerDialog;
import com.jie.tool.util.StringUtil;
import com.jie.tool.util.easypermissions.EasyPermissions;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BirthdayAddActivity extends BaseActivity implements View.OnClickListener, EasyPermissions.PermissionCallbacks {
    public static final String BIRTHDAY = "birthday";
    private EditText etBirthday;
    /**
     * The record being edited. It is assigned in initData, and the listener, click handlers and
     * save step all read and write it in place.
     */
    private Birthday birthday;
    private TextView name;
    private RadioButton rbBoy;
    private RadioButton rbGirl;
    private RadioGroup rgSex;
    private ImageView ivHead;
    private Button btnDelete;

    public static void lunch(AppCompatActivity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, BirthdayAddActivity.class);
        activity.startActivity(intent);
    }

    public static void lunch(AppCompatActivity activity, Birthday birthday) {
        Intent intent = new Intent();
        intent.putExtra(BIRTHDAY, birthday);
        intent.setClass(activity, BirthdayAddActivity.class);
        activity.startActivity(intent);
    }


    @Override
    protected int setContentLayout() {
        return R.layout.act_birthday_add;
    }

    @Override
    protected void initUI() {
        setRightText("完成");
        setToolBar(R.color.white, true);
        btnDelete = findViewById(R.id.delete);
        rbBoy = findViewById(R.id.rb_boy);
        rbGirl = findViewById(R.id.rb_girl);
        rgSex = findViewById(R.id.rg_sex);
        ivHead = findViewById(R.id.header);
        name = findViewById(R.id.name);
        etBirthday = findViewById(R.id.birthday);
        setHeader();
    }

    @Override
    protected void initData() {
        if (getIntent().hasExtra(BIRTHDAY)) {
            setActionTitle("生日详情");
            // The extra is the Serializable that lunch(activity, birthday) put under BIRTHDAY, so
            // edits here change a deserialized copy until it is saved.
            birthday = (Birthday) getIntent().getSerializableExtra(BIRTHDAY);
            name.setText(birthday.getName());
            btnDelete.setVisibility(View.VISIBLE);
            setHeader();
            setBirthInfo();

        } else {
            setActionTitle("添加生日");
            birthday = new Birthday();
            btnDelete.setVisibility(View.GONE);
        }
        // Only sex 1 selects the girl button; any other value, including a new record's default,
        // selects the boy button.
        if (birthday.getSex() == 1) { //1-女生
            rbGirl.setChecked(true);
        } else {
            rbBoy.setChecked(true);
        }
    }

    @Override
    public void onRightTextClick(View v) {
        super.onRightTextClick(v);
        // The check reads the text shown on screen, not the fields of `birthday`.
        if (StringUtil.isEmpty(name.getText().toString())) {
            showToast("请输入姓名");
            return;
        }
        if (StringUtil.isEmpty(etBirthday.getText().toString())) {
            showToast("请设置生日");
            return;
        }
        // The name is copied into the record only here, just before saving. InputActivity results
        // and picked contacts change only the TextView.
        birthday.setName(name.getText().toString());
        showProgressDialog("保存中，请稍后");
        // The result is ignored on success. On error the screen stays open with the entered data,
        // so the user can tap save again.
        BirthdayEngine.add(birthday, new HttpCallBack() {
            @Override
            public <T> void onSuccess(JSONObject jsonObject, T result) {
                hideProgressDialog();
                EventBusUtil.postBirthdayRefresh();
                finish();
            }

            @Override
            public void onError() {
                showToast("保存失败，请检查网络");
                hideProgressDialog();

            }
        });


    }


    @Override
    protected void initListener() {
        findViewById(R.id.delete).setOnClickListener(this);
        findViewById(R.id.ib_contact).setOnClickListener(this);
        findViewById(R.id.birthday_layout).setOnClickListener(this);
        findViewById(R.id.name).setOnClickListener(this);
        rgSex.setOnCheckedChangeListener((group, checkedId) -> {
            // Keeps the stored sex (girl 1, boy 0) and the head icon in step with the radio group
            // on every change.
            birthday.setSex(rbGirl.isChecked() ? 1 : 0);
            setHeader();
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.delete:
                // The cancel button gets no action. Only the confirm callback runs the delete,
                // sending a one-item list because deleteBirthday takes a list.
                UIHelper.showTowButtonDialog(activity, "是否删除" + birthday.getName() + "？", "取消", "确定", null, () -> {
                    List<Birthday> birthdays = new ArrayList<>();
                    birthdays.add(birthday);
                    showProgressDialog("删除中...");
                    BirthdayEngine.deleteBirthday(birthdays, new HttpCallBack() {
                        @Override
                        public void onError() {
                            hideProgressDialog();
                            showToast("删除错误，请重试");
                        }

                        @Override
                        public <T> void onSuccess(JSONObject jsonObject, T result) {
                            // A null result counts as a failed delete even though the call
                            // succeeded, so the screen stays open with an error toast.
                            if (result != null) {
                                showToast("删除成功");
                                finish();
                                hideProgressDialog();
                                EventBusUtil.postBirthdayRefresh();
                            } else {
                                hideProgressDialog();
                                showToast("删除错误，请重试");
                            }
                        }
                    });

                });
                break;
            case R.id.ib_contact:
                // The picker opens only if both contact permissions are already held. Otherwise
                // both are requested with request code 0, and the answer comes back through
                // onRequestPermissionsResult.
                if (EasyPermissions.hasPermissions(activity, Manifest.permission.WRITE_CONTACTS) &&
                        EasyPermissions.hasPermissions(activity, Manifest.permission.READ_CONTACTS)) {
                    //有权限
                    BirthdayContactActivity.lunch(activity);
                } else {
                    EasyPermissions.requestPermissions(this, null, 0, new String[]{Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS});
                }
                break;
            case R.id.birthday_layout:
                // The dialog starts from the record's current date fields. Its callback writes all
                // five values back and redraws the date text. A chosen year of 0 or less is stored
                // as null.
                new TimePickerDialog(activity, birthday.getYear(), birthday.getMonth(), birthday.getDay(), birthday.getIsLunar(), birthday.getLeapMonth(), (year, month, day, isLunar, leapMonth) -> {
                    birthday.setYear(year > 0 ? year : null);
                    birthday.setMonth(month);
                    birthday.setDay(day);
                    birthday.setIsLunar(isLunar);
                    birthday.setLeapMonth(leapMonth);
                    setBirthInfo();
                });
                break;
            case R.id.name:
                // INPUT_NAME is the request code onActivityResult matches to take the edited name.
                InputActivity.lunch(activity, "姓名", "请输入姓名", name.getText().toString(), RequestCode.INPUT_NAME, false);
                break;
            default:
                break;
        }
    }

    /**
     * Picks the icon from the radio button state rather than from the stored sex, so it shows
     * whatever is checked at the moment it is called.
     */
    private void setHeader() {
        ivHead.setImageResource(rbGirl.isChecked() ? R.drawable.icon_head_girl : R.drawable.icon_head_boy);
    }


    @Override
    public void onBirthdayContact(BirthdayContactEvent event) {
        super.onBirthdayContact(event);
        if (StringUtil.isNotEmpty(event.name)) {
            name.setText(event.name);
        }
    }

    /**
     * A month of 0 means no date has been set yet, so the placeholder text is shown. Any other
     * month is formatted by UIHelper.getBirthday from all five date fields.
     */
    private void setBirthInfo() {
        if (birthday.getMonth() == 0) {
            etBirthday.setText("点击设置生日");
        } else {
            etBirthday.setText(UIHelper.getBirthday(birthday.getYear(), birthday.getMonth(), birthday.getDay(), birthday.getIsLunar(), birthday.getLeapMonth()));
        }

    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Opens the contact picker as soon as the permission dialog grants access, so the user
        // does not have to tap again.
        BirthdayContactActivity.lunch(activity);
    }

    /**
     * A denial does nothing, and the contact button simply asks again on its next tap.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for the name request is used. The edited text is read from the
        // "new_value" extra.
        if (resultCode == RESULT_OK && requestCode == RequestCode.INPUT_NAME) {
            String value = data.getStringExtra("new_value");
            name.setText(value);
        }
    }
}
