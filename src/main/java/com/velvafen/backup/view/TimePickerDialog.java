/*
 * Opens a year-month-day picker seeded from a stored date that may be solar or lunar and may lack
 * a year, and reports the chosen date through OnTimePickerListener. The constructor builds and
 * shows the picker at once. Two check boxes in the custom layout switch the wheels between solar
 * and lunar and hide or show the year column, and the confirm button refuses a future date while
 * the year is shown.
 */
package com.velvafen.backup.view;

import android.widget.CheckBox;
import android.widget.TextView;

import com.bigkoo.pickerview.utils.LunarCalendar;
import com.velvafen.backup.R;
import com.velvafen.backup.ui.BaseActivity;
import com.velvafen.backup.utils.UIHelper;
import com.velvafen.backup.view.picker.MyTimePickerBuilder;
import com.velvafen.backup.view.picker.MyTimePickerView;
import com.jie.tool.util.TimeUtil;

import java.util.Calendar;

public class TimePickerDialog {
    private BaseActivity activity;
    private OnTimePickerListener listener;
    private MyTimePickerView pickerView;
    /**
     * Boxed so null can mean the stored date has no year.
     */
    private Integer oldY; //原来的年
    private int oldM;
    private int oldD;
    private boolean hsLunar = false; //是否是农历
    private boolean hsYear = false; //是否显示 年
    private TextView sure;
    private CheckBox cb_lunar;
    private CheckBox cb_year;

    private boolean oldLeap; //是否闰月
    /**
     * Value 1 marks the stored date as lunar; any other value is treated as solar.
     */
    private int oldLunar; //是否农历

    public TimePickerDialog(BaseActivity activity, Integer oldY, int oldM, int oldD, int oldLunar, boolean oldLeap, OnTimePickerListener listener) {
        super();
        this.activity = activity;
        this.listener = listener;
        this.oldY = oldY;
        this.oldM = oldM;
        this.oldD = oldD;
        this.oldLeap = oldLeap;
        this.oldLunar = oldLunar;
        this.init();
    }

    private void init() {
        Calendar selectedDate = Calendar.getInstance();
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        //正常情况下的生日时间.
        if (this.oldM > 0) {
            // Year visibility and calendar mode come from the stored date only when one exists;
            // otherwise both stay false and the wheels start on 1 January 2000.
            this.hsYear = this.oldY != null;
            this.hsLunar = this.oldLunar == 1;
            if (this.hsLunar) {
                // Without a year, the lunar date is converted within the previous lunar year, and
                // the wheels start on that solar date so they show the same lunar day.
                int[] chooseTimes = LunarCalendar.lunarToSolar(this.hsYear ? this.oldY : selectedDate.get(Calendar.YEAR) - 1, this.oldM, this.oldD, this.oldLeap);
                // lunarToSolar returns year, 1-based month and day, hence the minus one for
                // Calendar's 0-based months.
                selectedDate.set(chooseTimes[0], chooseTimes[1] - 1, chooseTimes[2]);
            } else {
                // E.g. oldY null, oldM 3, oldD 15 selects 15 March of the current year, month
                // index 2.
                selectedDate.set(this.hsYear ? this.oldY : selectedDate.get(Calendar.YEAR), this.oldM - 1, this.oldD);
            }

        } else {
            //没有那些基础的时间.
            selectedDate.set(2000, 0, 1);
        }
        //结束时间.
        endDate.add(Calendar.YEAR, 1);
        //起始时间.
        startDate.add(Calendar.YEAR, -100);

        //        设置默认时间.
        pickerView = new MyTimePickerBuilder(activity, (date, v) -> {
            // The picker's mode is read at confirm time, so toggling the check boxes after opening
            // changes what is reported.
            boolean showYear = pickerView.showYear();
            boolean isLunar = pickerView.isLunarCalendar();
            int year = TimeUtil.getYear(date.getTime());
            int month = TimeUtil.getMonth(date.getTime());
            int day = TimeUtil.getDay(date.getTime());
            if (isLunar) {
                int[] lunar = LunarCalendar.solarToLunar(year, month, day);
                // solarToLunar yields year, month, day and a leap-month flag; the year is reported
                // as 0 when hidden, and 1 marks the result as lunar.
                this.listener.onTimePick(showYear ? lunar[0] : 0, lunar[1], lunar[2], 1, (lunar[3] == 1));
            } else {
                this.listener.onTimePick(showYear ? year : 0, month, day, 0, false);
            }
        })
                .setDate(selectedDate)
                .setRangDate(startDate, endDate)
                .setLayoutRes(R.layout.dialog_time_picker, v -> {
                    //自定义dialog里面的布局
                    this.cb_lunar = v.findViewById(R.id.cb_lunar);
                    this.cb_year = v.findViewById(R.id.cb_year);
                    this.sure = v.findViewById(R.id.sure);
                    //设置按钮的状态
                    this.cb_lunar.setChecked(this.hsLunar);
                    // The year box is inverted: checked means the year column is hidden.
                    this.cb_year.setChecked(!this.hsYear);
                    this.sure.setOnClickListener(view -> {
                        if (null != pickerView) {
                            // A future date is rejected only while the year is shown; without a
                            // year any month and day pass.
                            if (pickerView.showYear() && pickerView.getReturnData().getTime() > System.currentTimeMillis()) {
                                UIHelper.showToast("请选择正确的生日");
                            } else {
                                // On acceptance returnData runs before the dialog closes; on
                                // rejection the dialog stays open.
                                pickerView.returnData();
                                pickerView.dismiss();
                            }
                        }
                    });
                    this.cb_lunar.setOnCheckedChangeListener((buttonView, isChecked) -> {
                        if (null != pickerView) {
                            pickerView.setLunarCalendar(isChecked);
                        }
                    });
                    this.cb_year.setOnCheckedChangeListener((buttonView, isChecked) -> {
                        if (null != pickerView) {
                            // Month and day stay visible and the time columns hidden; only the
                            // year column flips, against the box.
                            pickerView.setType(new boolean[]{!isChecked, true, true, false, false, false});
                        }
                    });
                })
                //字体大小
                .setContentTextSize(17)
                //是否显示年月日
                .setType(new boolean[]{this.hsYear, true, true, false, false, false})
                //年月日时分秒的标签
                .setLabel("年", "月", "日", "时", "分", "秒")
                //        设置行间距
                .setLineSpacingMultiplier(2.7f)
                //外部字体的颜色.
                .setTextColorOut(this.activity.getResources().getColor(R.color.text_light_black))
                //中间字体的颜色.
                .setTextColorCenter(this.activity.getResources().getColor(R.color.text_birthday_time))
                //        分割线的颜色
                .setDividerColor(this.activity.getResources().getColor(R.color.bg_divider))
                //挂载到 Activity 的内容视图上.
                .setDecorView(this.activity.getWindow().getDecorView().findViewById(android.R.id.content))
                //是否显示农历
                .setLunarCalendar(this.hsLunar)
                .build();
        //显示.
        this.pickerView.show();
    }

    /**
     * isLunar is 1 for a lunar date and 0 for solar; year is 0 when the user hid the year.
     */
    public interface OnTimePickerListener {
        void onTimePick(int year, int month, int day, int isLunar, boolean isLeap);
    }
}
