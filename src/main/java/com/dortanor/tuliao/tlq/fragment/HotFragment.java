/*
 * Hosts two tabs, TlqFragment and FollowTlqFragment, as child fragments stacked in one container
 * and switched by a radio group. Both children are added once in initView and then only hidden or
 * shown, so each keeps its own state and list while the other is visible. The selected tab's label
 * is drawn at size 15 and the other at 13, and a separate publish entry opens PublicActivity for
 * logged-in users. initView must run before selectFragment, which relies on the fragment manager
 * and both children that initView creates.
 */
package com.dortanor.tuliao.tlq.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.dortanor.tuliao.common.base.BaseFragment;
import com.dortanor.tuliao.common.utils.SharedPreferencesUtil;
import com.dortanor.tuliao.tlq.PublicActivity;
import com.dortanor.tuliao.tlq.R;

import qiu.niorgai.StatusBarCompat;

/**
 * 热点页面，包括推荐和关注
 */
public class HotFragment extends BaseFragment {

    private RadioGroup radioGroup_hot;
    private RadioButton rb_discuss, rb_follow, rb_public;
    private FrameLayout layout_container;
    private LinearLayout ll_public;
    private FragmentManager fragmentManager;
    private TlqFragment tlqFragment;
    private FollowTlqFragment followTlqFragment;
    private RadioButton[] arrRadioButton = null;
    String[] arrTabTitles = null;
    private SharedPreferencesUtil sharedPreferencesUtil;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Creates the fragment with its tab index stored in the arguments under "index".
     */
    public static HotFragment newInstance(int tabIndex) {
        HotFragment f = new HotFragment();
        Bundle args = new Bundle();
        args.putInt("index", tabIndex);
        f.setArguments(args);
        return f;
    }

    @Override
    public int getLayoutID() {
        return R.layout.fragment_hot;
    }

    @Override
    public void load() {

    }

    @Override
    public void initView() {
        // The child fragment manager ties the two tabs to this fragment's lifecycle.
        fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        tlqFragment = new TlqFragment();
        followTlqFragment = new FollowTlqFragment();
        transaction.add(R.id.layout_container, tlqFragment);
        transaction.add(R.id.layout_container, followTlqFragment);
        // This add transaction is committed before selectFragment's hide/show transaction, so the
        // later one finds both children already added.
        transaction.commit();
        radioGroup_hot = (RadioGroup) view.findViewById(R.id.radioGroup_hot);
        rb_discuss = (RadioButton) view.findViewById(R.id.rb_discuss);
        rb_follow = (RadioButton) view.findViewById(R.id.rb_follow);
        rb_public = (RadioButton) view.findViewById(R.id.rb_public);
        ll_public = (LinearLayout)view.findViewById(R.id.ll_public);

        /*设置radiobutton图标大小*/
        Drawable drawable_tlq = getResources().getDrawable(R.mipmap.faxian);
        // setCompoundDrawables draws with the bounds set here, so each icon is 89 by 89 pixels
        // whatever its intrinsic size.
        drawable_tlq.setBounds(0,0,89,89);
        Drawable drawable_follow = getResources().getDrawable(R.mipmap.guanzhu);
        drawable_follow.setBounds(0,0,89,89);
        Drawable drawable_public = getResources().getDrawable(R.mipmap.fabu);
        drawable_public.setBounds(0,0,89,89);
        rb_discuss.setCompoundDrawables(drawable_tlq,null,null,null);
        rb_follow.setCompoundDrawables(drawable_follow,null,null,null);
        rb_public.setCompoundDrawables(drawable_public,null,null,null);
        // Starts on the discussion tab.
        selectFragment(0);

        ll_public.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Same login check as the follow page. On success the publish label grows to 18
                // until the next tab change resets it to 15.
                sharedPreferencesUtil = SharedPreferencesUtil.getInstance(getContext(),"YQTX");
                if (!sharedPreferencesUtil.getBoolean("USER_STATUS")){
                    Toast.makeText(getContext(),getString(R.string.str_none_login),Toast.LENGTH_SHORT).show();
                }else{
                    Intent intent = new Intent();
                    intent.setClass(getContext(), PublicActivity.class);
                    startActivity(intent);
                    rb_public.setTextSize(18);
                }


            }
        });
        arrRadioButton = new RadioButton[2];
        arrRadioButton[0] = rb_discuss;
        arrRadioButton[1] = rb_follow;
        // Checked before the listener is attached, so this initial selection does not run
        // selectFragment a second time.
        arrRadioButton[0].setChecked(true);
        arrRadioButton[0].setTextSize(15);
        radioGroup_hot.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Walks both tab buttons: the checked one is enlarged and its fragment shown, and
                // the other is shrunk to 13. rb_public is not in the array and is only reset to
                // 15.
                for (int i = 0; i < 2; i++) {
                    if (arrRadioButton[i].getId() == checkedId) {
                        arrRadioButton[i].setTextSize(15);
                        rb_public.setTextSize(15);
                        selectFragment(i);
                    } else {
                        arrRadioButton[i].setTextSize(13);
                    }
                }
            }
        });
    }

    /**
     * Hides both children, then shows the one for the index: 0 is the discussion tab and 1 the
     * follow tab. Any other value leaves both hidden.
     */
    private void selectFragment(int position) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.hide(tlqFragment)
                .hide(followTlqFragment);
        switch (position) {
            case 0:
                transaction.show(tlqFragment);
                break;
            case 1:
                transaction.show(followTlqFragment);
                break;

        }
        transaction.commit();
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            // Recolours the status bar each time this page becomes visible again.
            StatusBarCompat.setStatusBarColor(getActivity(),Color.parseColor("#77262424"));
        }
    }

    @Override
    public void noInternet() {

    }


}
