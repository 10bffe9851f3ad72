/*
 * Hosts the video section: a ViewPager with follow, discovery and city pages under a sliding tab
 * bar, opening on the discovery tab. A record button opens CaptureActivity, or a dialog leading to
 * the app's system settings page if any of the camera, storage or audio permissions is missing.
 * initView asks for runtime permissions and probes the SDK for a face-effect detector class, then
 * wires the views and pager. onHiddenChanged reapplies the status bar color when the fragment is
 * shown, and stores the current time in seconds in shared preferences.
 */
package com.dortanor.tuliao.vpai.fragment;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.content.PermissionChecker;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.flyco.tablayout.SlidingTabLayout;
import com.meicam.sdk.NvsStreamingContext;
import com.dortanor.tuliao.common.base.BaseFragment;
import com.dortanor.tuliao.common.utils.SharedPreferencesUtil;
import com.dortanor.tuliao.common.view.CustomToast;
import com.dortanor.tuliao.logger.LogUtil;
import com.dortanor.tuliao.vpai.R;
import com.dortanor.tuliao.my.collect_double.adapter.CollectPagerAdapter;
import com.dortanor.tuliao.vpai.meishe.capture.CaptureActivity;

import java.util.ArrayList;
import java.util.List;

import qiu.niorgai.StatusBarCompat;

public class VpaiFragment extends BaseFragment {

    private int page=1;
    private CityFragment cityFragment;        //城市
    private FollowFragment followFragment;
    private DiscoveryFragment discoveryFragment;  //发现
    private ViewPager vp_content;
    private ImageView iv_rec;
    private SlidingTabLayout tab_vrec;
    private PopupWindow popupWindow_camare;
    private NvsStreamingContext mStreamingContext;
    private List<Fragment> totalList=new ArrayList<>();
    private SharedPreferencesUtil sharedPreferencesUtil;
    /**
     * Puts the given index into the arguments bundle under "index".
     */
    public static VpaiFragment newInstance(int index) {
        VpaiFragment fragment=new VpaiFragment();
        Bundle bundle=new Bundle();
        bundle.putInt("index",index);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public int getLayoutID() {
        return R.layout.fragment_vpai;
    }

    @Override
    public void load() {
    }

    @Override
    public void noInternet() {

    }

    /**
     * Reads this app's target SDK from its package info. If the lookup fails, it returns 0, which
     * sends checkPermission down its PermissionChecker branch.
     */
    public int getTargetSdkVersion() {
        int targetSdkVersion = 0;
        try {
            final PackageInfo info = getContext().getPackageManager().getPackageInfo(
                    getContext().getPackageName(), 0);
            targetSdkVersion = info.applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return targetSdkVersion;
    }

    /**
     * Below API 23 permissions are granted at install, so the result is always true. From 23 on,
     * the check uses Context.checkSelfPermission when the target SDK is 23 or higher, and
     * PermissionChecker otherwise.
     */
    public boolean checkPermission(Context context, String permission) {
        boolean result = false;
        if (Build.VERSION.SDK_INT >= 23) {
            // targetSdkVersion >= Android M, we can
            // use Context#checkSelfPermission
            if (this.getTargetSdkVersion() >= 23) {
                result = context.checkSelfPermission(permission)
                        == PackageManager.PERMISSION_GRANTED;
            } else {
                // targetSdkVersion < Android M, we have to use PermissionChecker
                result = PermissionChecker.checkSelfPermission(context, permission)
                        == PermissionChecker.PERMISSION_GRANTED;
            }
        } else {
            result = true;
        }

        return result;
    }
    private boolean m_canUseARFace = false;
    @Override
    public void initView() {

        // All six permissions are requested with code 2131 each time the view is initialized.
        requestPermissions(new String[]{
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION},2131);
        try {
            // Only checks that the class can be loaded. The flag is passed to CaptureActivity as
            // "can_use_arface_from_main".
            Class.forName("com.meicam.sdk.NvsFaceEffectV1Detector");
            m_canUseARFace = true;
        }
        catch (ClassNotFoundException exception) {
            m_canUseARFace = false;
            exception.printStackTrace();
        }


        StatusBarCompat.setStatusBarColor(getActivity(), Color.parseColor("#77262424"));
        tab_vrec=(SlidingTabLayout)view.findViewById(R.id.tab_vrec);
        iv_rec=(ImageView)view.findViewById(R.id.iv_rec);
        vp_content=(ViewPager)view.findViewById(R.id.vp_content);

        iv_rec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recording needs all three permissions. If any one is missing, the dialog is
                // shown instead of the capture screen.
                if ( !checkPermission(getContext(), Manifest.permission.CAMERA)
                        || !checkPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        || !checkPermission(getContext(), Manifest.permission.RECORD_AUDIO))
                {
                    showInfoDialog(
                            "提示",
                            "权限不足无法使用该功能。\n请点击确认进入设置授权！",
                            new CallBack() {
                                @Override
                                public void confirm() {
                                    CustomToast.showToast(getContext(),"点击权限，并打开全部权限");
                                    // Opens the system details page for this package, using
                                    // request code 1000.
                                    Intent intent=new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    intent.setData(Uri.fromParts("package",
                                            getContext().getPackageName(), null));
                                    startActivityForResult(intent, 1000);
                                }

                                @Override
                                public void cancel() {
                                }
                            });
                }
                else
                {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("can_use_arface_from_main", m_canUseARFace);
                    intent.putExtras(bundle);
                    intent.setClass(getContext(), CaptureActivity.class);
                    startActivity(intent);
                }
            }
        });

        // Tab titles come from the vrecTab array and pair by index with totalList, which is
        // follow, discovery, then city.
        String[] vrecTab=getResources().getStringArray(R.array.vrecTab);

        followFragment=new FollowFragment();
        discoveryFragment=new DiscoveryFragment();
        cityFragment=new CityFragment();
        // Clearing first keeps a repeated initView from adding the pages twice.
        totalList.clear();
        totalList.add(followFragment);
        totalList.add(discoveryFragment);
        totalList.add(cityFragment);

        CollectPagerAdapter vrecadapter=new CollectPagerAdapter(getFragmentManager(),totalList,vrecTab);
        // A limit of 2 keeps all three pages alive, so the follow grid and its data survive
        // swiping to the city page.
        vp_content.setOffscreenPageLimit(2);
        vp_content.setAdapter(vrecadapter);
        tab_vrec.setViewPager(vp_content);
        // Index 1 selects the discovery page.
        tab_vrec.setCurrentTab(1);

    }



    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The color is reapplied only when the fragment becomes visible.
        if(!hidden){
            StatusBarCompat.setStatusBarColor(getActivity(), Color.parseColor("#77262424"));
        }

        long currentTime=System.currentTimeMillis(); //毫秒值
        // Converts milliseconds to seconds by integer division, for example 12345678 ms becomes
        // 12345.
        long time=currentTime/1000;//10位的时间戳
        LogUtil.e(""+time);
        sharedPreferencesUtil=SharedPreferencesUtil.getInstance(getContext(), "YQTX");
        // Saved as a string under "time" on every hide or show, not only when shown.
        sharedPreferencesUtil.saveString("time",""+time);
    }

}
