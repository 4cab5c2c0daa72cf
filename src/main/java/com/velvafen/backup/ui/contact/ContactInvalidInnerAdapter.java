/*
 * Renders one contact's phone numbers as tickable rows, each with an area_operator label and a
 * link to its call history. A tick toggles the row's position, as a string, in the contact's
 * delete set, which the activity later reads. The label comes from the PhoneAddressDAO cache when
 * present; otherwise ContactEngine.getPhoneAddress is asked, and its answer is shown and cached.
 */
package com.velvafen.backup.ui.contact;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvafen.backup.R;
import com.velvafen.backup.bean.PhoneAddress;
import com.velvafen.backup.bean.PhoneContact;
import com.velvafen.backup.bean.vo.PhoneAddressVo;
import com.velvafen.backup.connect.HttpCallBack;
import com.velvafen.backup.db.PhoneAddressDAO;
import com.velvafen.backup.engine.ContactEngine;
import com.jie.tool.util.StringUtil;

import java.util.Arrays;

import org.byteam.superadapter.SuperAdapter;
import org.byteam.superadapter.SuperViewHolder;
import org.json.JSONObject;

/**
 * Backed by a fixed-size list view of the contact's phone array, so rows are never added or
 * removed here.
 */
public class ContactInvalidInnerAdapter extends SuperAdapter<String> {

    private ContactInvalidActivity activity;
    private PhoneContact phoneContact;

    public ContactInvalidInnerAdapter(ContactInvalidActivity activity, PhoneContact phoneContact, int layoutResId) {
        super(activity, Arrays.asList(phoneContact.getPhones()), layoutResId);
        this.activity = activity;
        this.phoneContact = phoneContact;
    }

    @Override
    public void onBind(SuperViewHolder holder, int viewType, int position, String phone) {
        TextView name = holder.findViewById(R.id.name);
        TextView history = holder.findViewById(R.id.history);
        ImageView check = holder.findViewById(R.id.check);
        TextView tvAddress = holder.findViewById(R.id.address);
        //状态
        boolean state = phoneContact.getDelete().contains(String.valueOf(position));
        //修改归属地信息
        tvAddress.setVisibility(View.GONE);
        // The row's number, so a lookup that answers after the row is recycled shows nothing.
        tvAddress.setTag(phone);
        name.setText(phone);
        check.setImageResource(state ? R.drawable.icon_invalid_checkbox_on : R.drawable.icon_invalid_checkbox_off);
        // A cached address is shown at once; otherwise the label stays hidden until the remote
        // lookup answers.
        PhoneAddress addressVo = PhoneAddressDAO.getInstance().getPhoneAddress(phone);
        if (addressVo != null) {
            setPhoneAddress(tvAddress, addressVo);
        } else {
            ContactEngine.getPhoneAddress(phone, new HttpCallBack() {
                @Override
                public <T> void onSuccess(JSONObject jsonObject, T bean) {
                    PhoneAddressVo vo = (PhoneAddressVo) bean;
                    if (vo != null && vo.getData() != null) {
                        if (StringUtil.isNotEmpty(vo.getData().getArea_operator())) {
                            PhoneAddress addressVo = vo.getData();
                            if (phone.equals(tvAddress.getTag())) {
                                setPhoneAddress(tvAddress, addressVo);
                            }
                            //存入数据库
                            PhoneAddressDAO.getInstance().addPhoneAddress(phone, addressVo);
                        }
                    }
                }

                @Override
                public void onError() {
                }
            });
        }

        holder.itemView.setOnClickListener(v -> {
            // state was read at bind time, and it stays current because notifyDataSetChanged
            // rebinds every row after each toggle.
            if (state) {
                phoneContact.getDelete().remove(String.valueOf(position));
            } else {
                phoneContact.getDelete().add(String.valueOf(position));
            }
            notifyDataSetChanged();
        });
        //历史
        history.setOnClickListener(v -> ContactCallLogActivity.lunch(activity, phoneContact.getName(), phone));
    }

    private void setPhoneAddress(TextView tvAddress,PhoneAddress addressVo) {
        // The text is replaced only for a non-empty operator string; visibility is set either way.
        if (StringUtil.isNotEmpty(addressVo.getArea_operator())) {
            tvAddress.setText(addressVo.getArea_operator());
        }
        tvAddress.setVisibility(View.VISIBLE);
    }
}
