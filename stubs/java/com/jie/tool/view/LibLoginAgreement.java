// Stand-in for the maker's library com.jie.tool: "I have read and agree" check box under the login buttons.
package com.jie.tool.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.Toast;

public class LibLoginAgreement extends LinearLayout {

    private final CheckBox check;

    public LibLoginAgreement(Context context) {
        this(context, null);
    }

    public LibLoginAgreement(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        check = new CheckBox(context);
        check.setText("我已阅读并同意《用户协议》和《隐私政策》");
        check.setTextSize(12);
        addView(check);
        // A tap on the row ticks the box too.
        setOnClickListener(v -> check.toggle());
    }

    /** True (and says so) while the box is not ticked; the caller then stops. */
    public boolean unAgree() {
        if (check.isChecked()) {
            return false;
        }
        Toast.makeText(getContext(), "请先阅读并同意《用户协议》和《隐私政策》", Toast.LENGTH_SHORT).show();
        return true;
    }
}
