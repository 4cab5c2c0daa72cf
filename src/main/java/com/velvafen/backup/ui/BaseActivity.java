/*
 * The shared frame act_base holds the toolbar views and a content container. The subclass layout
 * is inflated into that container before ButterKnife binds, so bound fields can reach views in
 * both. Each toolbar setter except setLeftIcon makes the bar visible, and hideStatusBar and
 * showStatusBar switch full screen and the bar together. The event handlers are empty hooks for
 * subclasses, matched by the EventBus register in onCreate and unregister in onDestroy. A back
 * press on a root screen is timed against lastBackTime to exit through MyApplication.
 */
package com.velvafen.backup.ui;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.velvafen.backup.MyApplication;
import com.velvafen.backup.R;
import com.velvafen.backup.bean.eventbus.BirthdayContactEvent;
import com.velvafen.backup.bean.eventbus.BirthdayRefreshEvent;
import com.velvafen.backup.bean.eventbus.CallLogCloudDeleteEvent;
import com.velvafen.backup.bean.eventbus.CallLogLocalDeleteEvent;
import com.velvafen.backup.bean.eventbus.ContactHistoryEvent;
import com.velvafen.backup.bean.eventbus.DownloadEvent;
import com.velvafen.backup.bean.eventbus.LoginInEvent;
import com.velvafen.backup.bean.eventbus.NoteRefreshEvent;
import com.velvafen.backup.bean.eventbus.PayEvent;
import com.velvafen.backup.bean.eventbus.PhotoBackgroundEvent;
import com.velvafen.backup.bean.eventbus.PhotoDeleteEvent;
import com.velvafen.backup.bean.eventbus.PhotoDetailEvent;
import com.velvafen.backup.bean.eventbus.PhotoDirectoryEvent;
import com.velvafen.backup.bean.eventbus.PhotoUploadEvent;
import com.velvafen.backup.utils.LoginUtil;
import com.jie.tool.bean.event.TaskRewardEvent;
import com.jie.tool.util.ad.AdBannerUtil;
import com.jie.tool.util.ad.AdNativeUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;

/**
 * Base of the app's screens: puts the content layout under a toolbar, binds the views, subscribes
 * to the app's events and offers toasts and a progress dialog. Order in onCreate: layout, bind,
 * initUI, initListener, initData. The toolbar stays hidden until the screen gives it a title,
 * a colour or a right-hand action.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Refers to the same object as this; it is assigned at the start of onCreate and is null
     * before that runs.
     */
    public BaseActivity activity;
    public AdBannerUtil adBannerUtil;
    /**
     * Created in onCreate before any layout is set, with this screen as its context.
     */
    public AdNativeUtil adNativeUtil;
    /** The toolbar above the content. */
    protected View viewToolBar;
    private TextView titleView;
    private TextView rightTextView;
    private ImageView leftView;
    private ImageView rightIconView;
    /**
     * Made on the first showProgressDialog and reused afterwards, so one dialog carries every
     * later message.
     */
    private ProgressDialog progressDialog;
    /**
     * Holds the time of the last back press in millis. It starts at 0, so the first press of a
     * session never counts as the second.
     */
    private long lastBackTime;

    /**
     * Returns the layout resource inflated into base_content; it is called once in onCreate,
     * before binding.
     */
    protected abstract int setContentLayout();

    protected abstract void initUI();

    protected abstract void initListener();

    protected abstract void initData();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        adNativeUtil = new AdNativeUtil(this);
        // The frame must contain all six ids looked up below. Otherwise findViewById returns null
        // and the listener setup that follows throws.
        setContentView(R.layout.act_base);
        viewToolBar = findViewById(R.id.base_toolbar);
        titleView = findViewById(R.id.base_title);
        rightTextView = findViewById(R.id.base_right_text);
        leftView = findViewById(R.id.base_left);
        rightIconView = findViewById(R.id.base_right_icon);
        // The left icon goes back through onLeftClick. Both right-hand views route to hooks that
        // do nothing until a subclass overrides them.
        leftView.setOnClickListener(this::onLeftClick);
        rightTextView.setOnClickListener(this::onRightTextClick);
        rightIconView.setOnClickListener(this::onRightClick);
        ViewGroup content = findViewById(R.id.base_content);
        // attachToRoot true adds the subclass layout straight into the container, so its views
        // become findable from this activity.
        LayoutInflater.from(this).inflate(setContentLayout(), content, true);
        // Bound views stay set after onDestroy: timers such as the SMS code countdown may still
        // reach them.
        ButterKnife.bind(this);
        // Registering before initUI lets an event posted during setup already reach this screen.
        // EventBus rejects a class with no @Subscribe methods, and the hooks below supply them.
        EventBus.getDefault().register(this);
        initUI();
        initListener();
        initData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate; without it, this destroyed screen would keep
        // receiving events.
        EventBus.getDefault().unregister(this);
        // Dismisses a dialog that is still showing so it does not outlive the window. On the UI
        // thread, runOnUiThread runs this at once.
        hideProgressDialog();
    }

    public void setActionTitle(String title) {
        titleView.setText(title);
        viewToolBar.setVisibility(View.VISIBLE);
    }

    public void setRightText(String text) {
        rightTextView.setText(text);
        rightTextView.setVisibility(View.VISIBLE);
        viewToolBar.setVisibility(View.VISIBLE);
    }

    public void setRightIcon(int resId) {
        rightIconView.setImageResource(resId);
        rightIconView.setVisibility(View.VISIBLE);
        viewToolBar.setVisibility(View.VISIBLE);
    }

    /**
     * Unlike the other toolbar setters, this changes only the image and leaves the bar's
     * visibility as it is.
     */
    public void setLeftIcon(int resId) {
        leftView.setImageResource(resId);
    }

    /**
     * Colours the toolbar and the status bar; darkText picks dark text for a light colour.
     */
    public void setToolBar(int colorRes, boolean darkText) {
        // colorRes is a resource id resolved here to a colour value, so passing a raw colour int
        // instead would not resolve.
        int color = ContextCompat.getColor(this, colorRes);
        viewToolBar.setBackgroundColor(color);
        viewToolBar.setVisibility(View.VISIBLE);
        // Dark text uses text_black and light text plain white. Only the two text views and the
        // left icon are tinted; the right icon keeps its own colours.
        int textColor = darkText ? ContextCompat.getColor(this, R.color.text_black) : Color.WHITE;
        titleView.setTextColor(textColor);
        rightTextView.setTextColor(textColor);
        leftView.setColorFilter(textColor);
        // The status bar gets the same colour resource and the same text choice as the toolbar.
        setStatusBar(colorRes, darkText);
    }

    /** A white toolbar with a large title, for the account screens. */
    public void setLargeTheme() {
        setToolBar(R.color.white, true);
        // Set after setToolBar; setTextSize(float) takes scaled pixels, so 22 follows the user's
        // font scale.
        titleView.setTextSize(22);
    }

    public void setStatusBar(int colorRes, boolean darkText) {
        getWindow().setStatusBarColor(ContextCompat.getColor(this, colorRes));
        View decor = getWindow().getDecorView();
        // Reads the current flags and flips only the light-status-bar bit, so any other flags
        // already on the decor view survive.
        int flags = decor.getSystemUiVisibility();
        decor.setSystemUiVisibility(darkText ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * Lets the content run under a transparent status bar; the view viewId (the screen's own top
     * area) is pushed below it.
     */
    public void transparentStatusBar(int viewId, boolean darkText) {
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        View decor = getWindow().getDecorView();
        // Replaces the existing flags instead of adding to them. LAYOUT_FULLSCREEN lets content
        // draw under the status bar, and LAYOUT_STABLE keeps the insets steady.
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        decor.setSystemUiVisibility(darkText ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags);
        View top = findViewById(viewId);
        // Looks up the platform's status bar height. The id is 0 when that resource is missing,
        // and then no padding is applied.
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (top != null && id > 0) {
            // Top padding is replaced, not added, so calling this twice does not double it. For
            // example, a 72 px status bar makes the top padding 72 whatever it was before.
            top.setPadding(top.getPaddingLeft(), getResources().getDimensionPixelSize(id),
                    top.getPaddingRight(), top.getPaddingBottom());
        }
    }

    public void hideStatusBar() {
        // Full screen hides the status bar, and the toolbar is hidden too so the content fills the
        // whole window.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        viewToolBar.setVisibility(View.GONE);
    }

    public void showStatusBar() {
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        viewToolBar.setVisibility(View.VISIBLE);
    }

    /**
     * Goes back through onBackPressed, so any override of that method still applies.
     */
    public void onLeftClick(View v) {
        onBackPressed();
    }

    public void onRightTextClick(View v) {
    }

    public void onRightClick(View v) {
    }

    /**
     * Callers also toast from background tasks, so this and the progress dialog calls run on the
     * UI thread.
     */
    public void showToast(String msg) {
        runOnUiThread(() -> Toast.makeText(this, msg, Toast.LENGTH_SHORT).show());
    }

    public void showProgressDialog(String msg) {
        // Shows no dialog on a screen that is finishing, where the window is already going away.
        if (isFinishing()) {
            return;
        }
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            // Not cancelable, so only hideProgressDialog closes it and each show needs a matching
            // hide.
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    public void updateProgressDialog(String msg) {
        runOnUiThread(() -> {
            // Only a dialog that is showing gets the new text; a message sent while it is hidden
            // is dropped.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.setMessage(msg);
            }
        });
    }

    public void hideProgressDialog() {
        runOnUiThread(() -> {
            // Does nothing when no dialog was ever made or it is already hidden, so repeated hides
            // have no effect.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        });
    }

    /** Back on a root screen: a second press within two seconds leaves the app. */
    public void backPressed() {
        backPressed(null);
    }

    /**
     * Like backPressed(), but the first press runs offer instead of the hint while the user is
     * not VIP.
     */
    public void backPressed(Runnable offer) {
        long now = System.currentTimeMillis();
        // For example, presses at 10000 and 11500 differ by 1500 and exit. Presses at 10000 and
        // 12500 differ by 2500, so the second is taken as a new first press.
        if (now - lastBackTime < 2000) {
            // Finishes every open activity through MyApplication, not just this one.
            MyApplication.getInstance().ExitApp();
            return;
        }
        // Recorded before the offer runs, so a quick second press exits even when the first showed
        // the offer.
        lastBackTime = now;
        // LoginUtil.isVip decides the branch; a VIP user, or a null offer, gets the hint toast
        // instead.
        if (offer != null && !LoginUtil.isVip()) {
            offer.run();
        } else {
            showToast("再按一次退出程序");
        }
    }

    /**
     * Each handler below is empty here and receives its event on the main thread. A subclass
     * overrides only the ones it needs.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginIn(LoginInEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownload(DownloadEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBirthdayContact(BirthdayContactEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBirthdayRefresh(BirthdayRefreshEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallLogCloudDeleteEvent(CallLogCloudDeleteEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallLogLocalDeleteEvent(CallLogLocalDeleteEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onContactHistoryEvent(ContactHistoryEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNoteRefresh(NoteRefreshEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoDetailEvent(PhotoDetailEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoDeleteEvent(PhotoDeleteEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoBackgroundEvent(PhotoBackgroundEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoDirectoryEvent(PhotoDirectoryEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPhotoUploadEvent(PhotoUploadEvent event) {
    }

    /**
     * This event type comes from the shared tool library and is delivered the same way as the
     * app's own events.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void taskRewardEvent(TaskRewardEvent event) {
    }
}
