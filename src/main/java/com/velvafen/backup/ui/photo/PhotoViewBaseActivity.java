/*
 * Base screen for paging through pictures full screen. It holds a ViewPager over the fragments
 * list, a "current/total" title, a bottom action bar and top bars that a tap can hide. initData
 * reads the start index and attaches the adapter, and a data-set observer plus a page listener
 * keep the title in step. share copies a picture into the system gallery and sends it through the
 * app chooser.
 */
package com.velvafen.backup.ui.photo;

import android.content.Intent;
import android.database.DataSetObserver;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.velvafen.backup.R;
import com.velvafen.backup.adapter.ViewPagerAdapter;
import com.velvafen.backup.bean.FileInfo;
import com.velvafen.backup.bean.PhotoDirectory;
import com.velvafen.backup.ui.BaseActivity;
import com.velvafen.backup.view.MutipleTouchViewPager;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class PhotoViewBaseActivity extends BaseActivity {

    @BindView(R.id.viewpager)
    MutipleTouchViewPager viewpager;
    @BindView(R.id.action_bar)
    LinearLayout actionBar;
    @BindView(R.id.bottom)
    LinearLayout bottom;
    @BindView(R.id.upload)
    TextView upload;
    @BindView(R.id.download)
    TextView download;
    @BindView(R.id.send)
    TextView send;
    @BindView(R.id.delete)
    TextView delete;
    @BindView(R.id.cover)
    TextView cover;
    protected ViewPagerAdapter adapter;
    /**
     * Starts empty; any code that fills it must notify adapter so the observer refreshes the
     * title.
     */
    protected List<Fragment> fragments = new ArrayList<>();
    protected boolean isShowBar = true;
    protected PhotoDirectory photoDirectory;
    /**
     * Index of the page last selected, seeded from the POSITION extra.
     */
    protected int position;
    /**
     * The extra keys are protected so subclasses can read and put the same extras.
     */
    protected static String PHOTO = "photo";
    protected static String POSITION = "position";
    protected static String PHOTO_DIRECTORY = "photo_directory";

    @Override
    protected int setContentLayout() {
        return R.layout.act_photo_view;
    }

    @Override
    protected void initUI() {
        transparentStatusBar(R.id.top_view, true);
        viewToolBar.setBackgroundColor(getResources().getColor(R.color.white));
    }

    @Override
    protected void initData() {
        // Defaults to 0 when the extra is missing. The pager is not moved to this index here.
        position = getIntent().getIntExtra(POSITION, 0);
        adapter = new ViewPagerAdapter(getSupportFragmentManager(), fragments);
        viewpager.setAdapter(adapter);
        // After a page is dropped the pager may stay on the same index, so the count is shown anew.
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                // On index 2 of five pages the title reads "3/5".
                setActionTitle((viewpager.getCurrentItem() + 1) + "/" + fragments.size());
            }
        });
    }

    @Override
    protected void initListener() {
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Qualified with the class name because the parameter shadows the field.
                PhotoViewBaseActivity.this.position = position;
                setActionTitle((position + 1) + "/" + fragments.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * The bottom bar, action bar and status bar are hidden or shown together, and the flag flips
     * afterwards.
     */
    public void switchBarVisibility() {
        if (isShowBar) {
            bottom.setVisibility(View.GONE);
            actionBar.setVisibility(View.GONE);
            hideStatusBar();
        } else {
            bottom.setVisibility(View.VISIBLE);
            actionBar.setVisibility(View.VISIBLE);
            showStatusBar();
        }
        isShowBar = !isShowBar;
    }

    public void share(FileInfo fileInfo) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        // The type is always JPEG, whatever the file actually is.
        intent.setType("image/jpeg");
        // The picture is first copied into the system gallery to get a URI other apps can open.
        // insertImageToSystem returns null if the file is not found or the copy fails: nothing is sent.
        String inserted = insertImageToSystem(fileInfo);
        if (inserted == null) {
            showToast("发送失败");
            return;
        }
        Uri uri = Uri.parse(inserted);
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // 自定义选择框的标题
        startActivity(Intent.createChooser(intent, "发送"));
    }

    /**
     * MediaStore.Images.Media.insertImage copies the file into the gallery under fileInfo's name
     * and returns the new item's URI string. Each share adds another copy to the gallery.
     */
    private String insertImageToSystem(FileInfo fileInfo) {
        String uri = null;
        try {
            // activity is a field not declared in this class, used here as the Context for the
            // content resolver.
            uri = MediaStore.Images.Media.insertImage(activity.getContentResolver(), fileInfo.getPath(), fileInfo.getName(), null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return uri;
    }
}
