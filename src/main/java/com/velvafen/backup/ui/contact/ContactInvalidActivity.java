/*
 * Shows the contacts returned by ContactUtil.getMultiplePhone, lets the user tick single numbers
 * to drop, and rewrites those contacts without them. initUI builds the list over the shared data
 * list, and initData starts getData, which loads in the background and then tags, sorts and copies
 * the result into data on the UI thread. Ticks live in each contact's delete set, filled by the
 * inner adapter. onViewClicked reads those sets through getDeleteContact and getAddContact,
 * deletes each affected contact, re-adds a trimmed copy, and patches data to match.
 */
package com.velvafen.backup.ui.contact;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velvafen.backup.R;
import com.velvafen.backup.bean.PhoneContact;
import com.velvafen.backup.bean.comparator.PinyinComparator;
import com.velvafen.backup.ui.BaseActivity;
import com.velvafen.backup.utils.ContactUtil;
import com.velvafen.backup.utils.UIHelper;
import com.velvafen.backup.view.EmptyView;
import com.github.promeg.pinyinhelper.Pinyin;
import com.jie.tool.util.LibAppUtils;
import com.jie.tool.util.StringUtil;
import com.jie.tool.util.TaskExecutor;
import com.jie.tool.util.ad.AdBannerUtil;
import com.jie.tool.util.ad.AdBigInterUtil;
import com.jie.tool.util.easypermissions.EasyPermissions;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 联系人无效号码
 */
public class ContactInvalidActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    @BindView(R.id.recyclerView)
    SwipeRecyclerView recyclerView;
    @BindView(R.id.emptyView)
    EmptyView emptyView;

    /**
     * Backing list shared by reference with the adapter and the empty view, so it is cleared and
     * refilled in place rather than replaced.
     */
    private List<PhoneContact> data = new ArrayList<>();
    public ContactInvalidAdapter adapter;

    public static void lunch(AppCompatActivity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, ContactInvalidActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void initUI() {
        setActionTitle("去除无效联系人");
        setToolBar(R.color.bg_green, false);
        //底部占位符
        View bottomSpace = new View(activity);
        bottomSpace.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                UIHelper.dipToPx(10)));
        recyclerView.addFooterView(bottomSpace);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
        adapter = new ContactInvalidAdapter(this, data, R.layout.item_contact_unuser);
        recyclerView.setAdapter(adapter);
        emptyView.setRecyclerView(recyclerView, data);
    }

    @Override
    protected void initData() {
        showProgressDialog("数据加载中");
        AdBigInterUtil.getJumpInter(activity);
        getData();
        adBannerUtil = AdBannerUtil.getAdBannerUtil(activity, null);
    }

    private void getData() {
        // The contact query runs off the UI thread; every change to data and the adapter is posted
        // back through runOnUI.
        TaskExecutor.executeTask(activity, () -> {
            List<PhoneContact> contacts = ContactUtil.getMultiplePhone();
            LibAppUtils.runOnUI(() -> {
                hideProgressDialog();
                if (contacts.size() > 0) {
                    for (PhoneContact phoneContact : contacts) {
                        String name = phoneContact.getName();
                        if (StringUtil.isNotEmpty(name)) {
                            // The sort letter is the uppercased first letter of the pinyin of the
                            // name's first character. For example, a name whose first character's
                            // pinyin starts with "z" gets "Z", while anything outside A–Z, such as
                            // a leading digit, falls to "#".
                            String pinyin = Pinyin.toPinyin(name.charAt(0)).substring(0, 1).toUpperCase();
                            // 正则表达式，判断首字母是否是英文字母
                            if (pinyin.matches("[A-Z]")) {
                                phoneContact.setSortLetters(pinyin);
                            } else {
                                phoneContact.setSortLetters("#");
                            }
                        } else {
                            // Empty names also go under "#".
                            phoneContact.setSortLetters("#");
                        }
                    }
                    // A-Z 排序
                    Collections.sort(contacts, new PinyinComparator());
                    // Refilled in place and then announced, since the adapter holds this same
                    // list.
                    data.clear();
                    data.addAll(contacts);
                    adapter.notifyDataSetChanged();
                } else {
                    // An empty result still clears any earlier rows.
                    data.clear();
                    adapter.notifyDataSetChanged();
                }
            });
        });
    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.submit})
    public void onViewClicked() {
        if (UIHelper.showMiGuide(activity)) return;
        // Both contact permissions are needed before anything changes; otherwise they are
        // requested and the answer comes back through onRequestPermissionsResult.
        if (EasyPermissions.hasPermissions(activity, Manifest.permission.WRITE_CONTACTS)
                && EasyPermissions.hasPermissions(activity, Manifest.permission.READ_CONTACTS)) {
            if (data.size() == 0) return;
            // Contacts with at least one ticked number; an empty result ends here with a prompt
            // instead of opening the dialog.
            List<PhoneContact> toDeletes = getDeleteContact();
            if (toDeletes.size() == 0) {
                showToast("请选择你要清理的电话号码");
                return;
            }
            UIHelper.showTowButtonDialog(activity, "确定清理选择电话号码？", "取消", "确定", null, new UIHelper.OnDialogClickListener() {
                @Override
                public void onClick() {
                    showProgressDialog("清理中，请稍后");
                    TaskExecutor.executeTask(activity, () -> {
                        // Built from data, which still holds the ticked contacts and their delete
                        // sets until the UI-thread step below removes them.
                        List<PhoneContact> toAdds = getAddContact();
                        // Each ticked contact is deleted whole and, if any numbers remain,
                        // re-added as a new contact carrying only those numbers.
                        ContactUtil.deleteById(toDeletes, null, false);
                        if (toAdds.size() > 0) {
                            ContactUtil.addContact(toAdds, false, null, false);
                        }
                        LibAppUtils.runOnUI(() -> {
                            // The local list is updated on the UI thread to match the changes, so
                            // no reload is needed.
                            data.removeAll(toDeletes);
                            if (toAdds.size() > 0) {
                                data.addAll(toAdds);
                            }
                            if (data.size() > 0) {
                                // The re-added copies are appended at the end, so the list is
                                // sorted again to put them back under their letters.
                                Collections.sort(data, new PinyinComparator());
                            }
                            hideProgressDialog();
                            showToast("清理完毕");
                            adapter.notifyDataSetChanged();
                        });
                    });
                }
            });
        } else {
            // onPermissionsGranted does nothing, so after granting, the user has to tap submit
            // again.
            EasyPermissions.requestPermissions(this, "请开启修改联系人和删除联系人权限！",
                    0, Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS);
        }
    }

    /**
     * 将要删除的联系人
     */
    private List<PhoneContact> getDeleteContact() {
        List<PhoneContact> result = new ArrayList<>();
        for (PhoneContact phoneContact : data) {
            // A contact counts once its delete set holds any index, however many of its numbers
            // are ticked.
            if (phoneContact.getDelete().size() > 0) {
                result.add(phoneContact);
            }
        }
        return result;
    }

    /**
     * Builds, for each ticked contact, a copy whose phone array lacks the ticked numbers; the
     * delete set holds positions as strings. For example, phones ["a","b","c"] with delete {"1"}
     * give a copy with ["a","c"]; ticking all three leaves no phones, so no copy is returned and
     * that contact is only deleted.
     */
    private List<PhoneContact> getAddContact() {
        List<PhoneContact> result = new ArrayList<>();
        for (PhoneContact phoneContact : data) {
            if (phoneContact.getDelete().size() > 0) {
                //重新生成数据
                PhoneContact newPhoneContact = phoneContact.copy();
                List<String> phones = new ArrayList<>(Arrays.asList(newPhoneContact.getPhones()));
                //需要删除的电话号码
                List<String> toDeletes = new ArrayList<>();
                //获取要删除电话号码集合
                for (String index : phoneContact.getDelete()) {
                    // Every index is resolved to its number before any removal, so each index
                    // still points into the original array.
                    toDeletes.add(phones.get(Integer.valueOf(index)));
                }
                //删除选中电话号码
                phones.removeAll(toDeletes);
                String[] strings = new String[phones.size()];
                phones.toArray(strings);
                newPhoneContact.setPhones(strings);
                if (phones.size() > 0) {
                    result.add(newPhoneContact);
                }
            }
        }
        return result;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        showToast("请进入权限管理，打开修改联系人和删除联系人权限");
    }

    @Override
    protected int setContentLayout() {
        return R.layout.act_contact_invalid;
    }
}
