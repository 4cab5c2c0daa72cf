/*
 * Shows a help page in a WebView. The static lunch method starts the screen, and the base
 * activity's hooks set the title and white toolbar, load Config.PROBLEM_URL into the bound view
 * and supply the act_problem layout. The toolbar's right icon opens the library feedback flow.
 */
package com.velvafen.backup.ui.common;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;

import com.velvafen.backup.R;
import com.velvafen.backup.ui.BaseActivity;
import com.velvafen.backup.utils.Config;
import com.jie.tool.util.LibUIHelper;

public class ProblemActivity extends BaseActivity {
    /**
     * Filled in by ProblemActivity_ViewBinding from R.id.webView and set back to null by its
     * unbind.
     */
    @BindView(R.id.webView)
    WebView webView;

    public static void lunch(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, ProblemActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void initUI() {
        setActionTitle("常见问题");
        setToolBar(R.color.white, true);
        setRightIcon(R.drawable.icon_service_black);
    }

    @Override
    protected void initData() {
        webView.loadUrl(Config.PROBLEM_URL);
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int setContentLayout() {
        return R.layout.act_problem;
    }

    @Override
    public void onRightClick(View v) {
        super.onRightClick(v);
        LibUIHelper.feedBack(activity);
    }
}
