/*
 * Feeds a ListView with one row per phone number. Each row has the number, optional call and
 * message buttons, long-press copy to the clipboard, and a location label. The label comes from
 * the local PhoneAddressDAO cache when an entry exists. Otherwise a ContactEngine lookup fills it
 * and caches the answer, so a number is looked up again each time its row is bound until a reply
 * with a non-empty area_operator arrives. Rows are recycled through a ViewHolder kept in the
 * view's tag.
 */
package com.velvafen.backup.ui.contact;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velvafen.backup.R;
import com.velvafen.backup.bean.PhoneAddress;
import com.velvafen.backup.bean.vo.PhoneAddressVo;
import com.velvafen.backup.connect.HttpCallBack;
import com.velvafen.backup.db.PhoneAddressDAO;
import com.velvafen.backup.engine.ContactEngine;
import com.velvafen.backup.ui.BaseActivity;
import com.velvafen.backup.utils.UIHelper;
import com.jie.tool.util.LibMiscUtils;
import com.jie.tool.util.StringUtil;

import org.json.JSONObject;

public class ContactDetailAdapter extends BaseAdapter {
    /**
     * Numbers shown in order; the row count is its length.
     */
    private String[] phones;
    /**
     * When false, both the call and message buttons are hidden on every row.
     */
    private boolean showCall;
    public BaseActivity activity;

    public ContactDetailAdapter(BaseActivity activity, String[] phones, boolean showCall) {
        this.activity = activity;
        this.phones = phones;
        this.showCall = showCall;
    }

    @Override
    public int getCount() {
        return phones.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns null; rows are built directly from phones by position.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder h;
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_contact_detail, null);
            h = new ViewHolder();
            h.tvPhone = view.findViewById(R.id.name);
            h.tvAddress = view.findViewById(R.id.address);
            h.ivMsg = view.findViewById(R.id.msg);
            h.ivPhone = view.findViewById(R.id.phone);
            h.phoneLayout = view.findViewById(R.id.phoneLayout);
            view.setTag(h);
        } else {
            h = (ViewHolder) view.getTag();
        }

        // Each listener below captures this number, so reused rows act on the number they
        // currently show.
        String phone = phones[position];

        h.ivPhone.setVisibility(showCall ? View.VISIBLE : View.GONE);
        h.ivMsg.setVisibility(showCall ? View.VISIBLE : View.GONE);

        // The label stays hidden until an address is known, so a reused row never keeps the
        // previous number's location.
        h.tvAddress.setVisibility(View.GONE);
        // The row's number, so a lookup that answers after the row is recycled shows nothing.
        h.tvAddress.setTag(phone);

        h.tvPhone.setText(phone);

        h.ivPhone.setOnClickListener(v -> LibMiscUtils.doPhone(activity, phone));
        h.ivMsg.setOnClickListener(v -> LibMiscUtils.sendSMS(activity, phone));

        h.phoneLayout.setOnLongClickListener(v -> {
            UIHelper.setClipboard(activity, phone);
            UIHelper.showToast("成功复制到粘贴板");
            return true;
        });

        PhoneAddress phoneAddress = PhoneAddressDAO.getInstance().getPhoneAddress(phone);
        if (phoneAddress != null) {
            setPhoneAddress(h, phoneAddress);
        } else {
            // Asynchronous lookup. Only a reply with a non-empty area_operator is shown or cached,
            // and onError leaves the label hidden.
            ContactEngine.getPhoneAddress(phone, new HttpCallBack() {
                @Override
                public <T> void onSuccess(JSONObject json, T vo) {
                    PhoneAddressVo addressVo = (PhoneAddressVo) vo;
                    if (addressVo != null && addressVo.getData() != null && StringUtil.isNotEmpty(addressVo.getData().getArea_operator())) {
                        PhoneAddress address = addressVo.getData();
                        // Compares by value, so a row rebound to another number since the request
                        // began only gets the cache update.
                        if (phone.equals(h.tvAddress.getTag())) {
                            setPhoneAddress(h, address);
                        }
                        PhoneAddressDAO.getInstance().addPhoneAddress(phone, address);
                    }
                }

                @Override
                public void onError() {

                }
            });
        }

        return view;
    }

    /**
     * The label becomes visible even when area_operator is empty; in that case it keeps whatever
     * text it had before.
     */
    private void setPhoneAddress(ViewHolder h, PhoneAddress address) {
        if (StringUtil.isNotEmpty(address.getArea_operator())) {
            h.tvAddress.setText(address.getArea_operator());
        }
        h.tvAddress.setVisibility(View.VISIBLE);
    }

    /**
     * Views of one row, found once when the row is inflated and stored in its tag.
     */
    private class ViewHolder {
        private LinearLayout phoneLayout;
        private ImageView ivMsg, ivPhone;
        private TextView tvPhone, tvAddress;
    }
}
