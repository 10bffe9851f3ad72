/*
 * Gives picker fragments a shared start and shortcuts: onCreateView inflates the subclass layout
 * into view and then calls initView, and the helpers show toasts, open screens and show dialogs
 * through the host activity.
 */
package com.dortanor.tuliao.vpai.video.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dortanor.tuliao.common.base.BaseActivity;
import com.dortanor.tuliao.common.view.CustomToast;

/**
 * Base of the picker pages: inflates getLayoutID() into view, then calls initView().
 */
public abstract class BaseFragmentNew extends Fragment {

    /**
     * Set in onCreateView before initView runs, so initView can find child views through it.
     */
    protected View view;

    public abstract int getLayoutID();

    public abstract void initView();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached to the container here; the fragment manager adds the returned view.
        view = inflater.inflate(getLayoutID(), container, false);
        initView();
        return view;
    }

    /**
     * Button callbacks for showInfoDialog.
     */
    public interface CallBack extends BaseActivity.CallBack {
    }

    /**
     * The host activity must be the common BaseActivity, since the call casts to it.
     */
    public void showInfoDialog(String title, String desc, CallBack callBack) {
        ((BaseActivity) getActivity()).showInfoDialog(title, desc, callBack);
    }

    public void showToast(String msg) {
        CustomToast.showToast(getContext(), msg);
    }

    public void toTarget(Class<?> target, Intent intent, boolean finishSelf) {
        intent.setClass(getContext(), target);
        startActivity(intent);
        if (finishSelf) {
            // Closes the host activity, not just this fragment.
            getActivity().finish();
        }
    }

    /**
     * Uses the fragment's own startActivityForResult, so the result comes back to this fragment's
     * onActivityResult.
     */
    public void toTargetForResult(Class<?> target, Intent intent, int requestCode) {
        intent.setClass(getContext(), target);
        startActivityForResult(intent, requestCode);
    }
}
