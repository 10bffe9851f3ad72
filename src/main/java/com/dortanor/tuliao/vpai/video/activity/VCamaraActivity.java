/*
 * Hosts video selection in a ViewPager with a single VideoloadFragment page under a hidden
 * SlidingTabLayout. On start it reads visitMethod from the extras, stores the "params" extra in
 * shared preferences under "token" and asks together for camera, storage-write and audio
 * permissions if any is missing. onRequestPermissionsResult answers a denial whose rationale flag
 * is false with a dialog that opens the app's settings screen or closes the activity. The close
 * icon and the back key both finish without confirmation.
 */
package com.dortanor.tuliao.vpai.video.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.PermissionChecker;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.dortanor.tuliao.common.base.BaseActivity;
import com.dortanor.tuliao.common.bean.User;
import com.dortanor.tuliao.common.utils.SharedPreferencesUtil;
import com.dortanor.tuliao.common.view.CustomToast;
import com.dortanor.tuliao.logger.LogUtil;
import com.dortanor.tuliao.vpai.R;
import com.dortanor.tuliao.vpai.video.fragment.FileLoadFragment;
import com.dortanor.tuliao.vpai.video.fragment.VideoloadFragment;

import java.util.ArrayList;

/**
 * 视频录制页面
 */

public class VCamaraActivity extends BaseActivity implements FileLoadFragment.OnChangeFragment {

    private ViewPager mVpToggle;
    private SlidingTabLayout mStlToggle;
    private ImageView iv_close;
    private TextView tv_next;
    private TextView tv_next_img;
    //fragment
    private ArrayList<Fragment> mFagments = new ArrayList<>();
    private VideoloadFragment albumFragment;
    /**
     * One title per page; getPageTitle indexes this array with the pager position, so its length
     * must be at least mFagments.size().
     */
    private String[] mTitles = {
            "视频"
    };
    User user;
    private SharedPreferencesUtil sharedPreferencesUtil;
    /**
     * Defaults to 1001 when the intent has no extras or no visitMethod key.
     */
    private int visitMethod = 1001;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vpai_vcamara);
        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                visitMethod = bundle.getInt("visitMethod", 1001);
            }
        }

        sharedPreferencesUtil = SharedPreferencesUtil.getInstance(this, "YQTX");
        // Stored before any fragment is created, so the page reads the token from preferences, not
        // from this intent.
        sharedPreferencesUtil.saveString("token", getIntent().getStringExtra("params"));

        mVpToggle = (ViewPager) findViewById(R.id.vp_toggle);
        iv_close = (ImageView) findViewById(R.id.iv_close);
        tv_next = (TextView) findViewById(R.id.tv_next);
        tv_next_img = (TextView) findViewById(R.id.tv_next_img);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mStlToggle = (SlidingTabLayout) findViewById(R.id.stl_toggle);
        // The tab strip is hidden but still bound to the pager below.
        mStlToggle.setVisibility(View.GONE);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Screen width in density-independent units, e.g. 1080 px at density 3.0 gives 360, so
        // each tab is sized to the full width.
        float density = (float) (dm.widthPixels / dm.density);
        mStlToggle.setTabWidth(density + 0.5f);
        albumFragment = VideoloadFragment.getInstance("345");
        mFagments.add(albumFragment);
        String[] mediaType = getResources().getStringArray(R.array.select_media);
        for (int i = 0; i < mediaType.length; i++) {
            Bundle bundle = new Bundle();
            bundle.putInt("media_type", i);
            bundle.putInt("visitMethod", visitMethod);
        }
        MyPagerAdapter mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        mVpToggle.setAdapter(mAdapter);

        mStlToggle.setViewPager(mVpToggle, mTitles);
        mStlToggle.setCurrentTab(0);
        // Keeps up to two pages on each side alive; with a single fragment this has no visible
        // effect.
        mVpToggle.setOffscreenPageLimit(2);
        tv_next_img.setVisibility(View.GONE);
        tv_next.setVisibility(View.VISIBLE);
        mVpToggle.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                LogUtil.d("position:" + position);
                if (position == 0) {
                    tv_next_img.setVisibility(View.GONE);
                    tv_next.setVisibility(View.VISIBLE);
                } else {
                    tv_next.setVisibility(View.VISIBLE);
                    tv_next_img.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        mStlToggle.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
            }

            @Override
            public void onTabReselect(int position) {
            }
        });
        // Each check goes through checkPermission, which treats every permission as granted below
        // API 23.
        boolean isAuthCan = checkPermission(this, Manifest.permission.CAMERA);
        boolean isAuthEsc = checkPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean isAuthAc = checkPermission(this, Manifest.permission.RECORD_AUDIO);
        if (!isAuthCan || !isAuthEsc || !isAuthAc) {//检查拍照、读写存储和录音权限
            // Request code 12345 is the value onRequestPermissionsResult matches.
            ActivityCompat.requestPermissions(this,
                    new String[]{
                            Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.RECORD_AUDIO},
                    12345);
        }
    }

    @Override
    public void change(int position) {
        mStlToggle.setCurrentTab(0);
    }

    /**
     * Serves pages straight from mFagments, so pages are added by appending to that list before
     * the adapter is set.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFagments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public Fragment getItem(int position) {
            return mFagments.get(position);
        }
    }

    /**
     * 获取targetSdkVersion
     *
     * @return sdk版本号
     */
    @Override
    public int getTargetSdkVersion() {
        // Stays 0 if the package lookup fails, which sends checkPermission to the
        // PermissionChecker branch.
        int targetSdkVersion = 0;
        try {
            final PackageInfo info = getPackageManager().getPackageInfo(
                    getPackageName(), 0);
            targetSdkVersion = info.applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return targetSdkVersion;
    }

    @Override
    public boolean checkPermission(Context context, String permission) {

        boolean result = false;
        // Below API 23 permissions are granted at install time, so the result is true without
        // asking.
        if (Build.VERSION.SDK_INT >= 23) {
            //targetSDK >= 23 时使用 Context 的 checkSelfPermission。
            if (getTargetSdkVersion() >= Build.VERSION_CODES.M) {
                result = context.checkSelfPermission(permission)
                        == PackageManager.PERMISSION_GRANTED;
            } else {
                //targetSDK < 23， 使用兼容包提供的checkSelfPermission。
                result = PermissionChecker.checkSelfPermission(context, permission)
                        == PermissionChecker.PERMISSION_GRANTED;
            }
        } else {
            result = true;
        }

        return result;
    }

    /**
     * 申请权限的回调。
     *
     * @param requestCode 权限请求值
     * @param permissions 申请的权限数据
     * @param grantResult 权限请求的结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResult) {

        LogUtil.e("onRequestPermissionsResult video requestCode:" + requestCode);
        // The loop stops at the first denied permission whose rationale flag is false, so at most
        // one dialog is shown; denials that still allow a rationale show nothing and leave the
        // screen open.
        if (requestCode == 12345) {
            for (int grant = 0; grant < grantResult.length; grant++) {
                LogUtil.e("onRequestPermissionsResult video grantResult:" + grantResult[grant] + " if:" + (grantResult[grant] == PackageManager.PERMISSION_DENIED));
                if (grantResult[grant] == PackageManager.PERMISSION_DENIED) {

                    //根据回调结果，判断用户有没有点“以后不再提示，并且拒绝”
                    boolean shouldShowRequestPermission =
                            ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[grant]);
                    // A false rationale after a denial is taken as "don't ask again", which only
                    // the settings screen can undo.
                    if (!shouldShowRequestPermission) {
                        showInfoDialog("提示", "权限不足无法使用该功能。\n请点击确认进入设置授权！", new CallBack() {
                            @Override
                            public void cancel() {
                                finish();
                            }

                            @Override
                            public void confirm() {
                                CustomToast.showToast(VCamaraActivity.this, "点击权限，并打开全部权限");
                                //跳转到APP的设置界面
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                // The package URI opens this app's own settings page.
                                intent.setData(Uri.fromParts("package", getPackageName(), null));
                                startActivityForResult(intent, 1000);
                            }
                        });
                        break;
                    }

                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResult);

    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes this screen directly, with no confirmation dialog.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
