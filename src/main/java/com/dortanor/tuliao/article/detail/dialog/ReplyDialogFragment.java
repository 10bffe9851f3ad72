/*
 * Shows a dialog pinned to the bottom of the screen with a comment box capped at 250 characters,
 * and passes the typed text to a callback set by the caller on submit. The reply can be addressed
 * to a name set with addATInfo. onResume and setY show that name as a magenta hint, submit
 * prefixes it as "//@name:", and onDismiss clears it along with the text. One instance is shared
 * through newInstant, which also raises a static flag so the next setY resets the box once.
 * onDestroy drops the shared instance only if it is still this one.
 */
package com.dortanor.tuliao.article.detail.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dortanor.tuliao.article.R;
import com.dortanor.tuliao.common.utils.EmojiUtil;
import com.dortanor.tuliao.common.view.CustomToast;
import com.dortanor.tuliao.logger.LogUtil;

/**
 * 描述:回复评论
 */

public class ReplyDialogFragment extends DialogFragment {
    private static final String TAG = "ReplyDialogFragment";
    private EditText et_comment;
    /**
     * Name being replied to; empty means a plain comment. It is reset to empty on every dismiss.
     */
    private String atInfo = "";
    private ReplyDialogFragmentCallback replyDialogFragmentCallback;
    /**
     * Shared instance handed out by newInstant. It is volatile so the double-checked creation
     * publishes a fully built object to other threads.
     */
    private static volatile ReplyDialogFragment replyDialogFragment;
    private View view;
    private Dialog dialog;
    private Window window;
    private TextWatcher textWatcher;

    public void addATInfo(String atInfo) {
        this.atInfo = atInfo;
    }

    /**
     * Works only while excute is true, the view exists and the dialog is visible. It writes a
     * space at once, then waits 100 ms on a background thread. After that it clears the box on the
     * UI thread, restores the @ hint if a name is set, and lowers excute so later calls do nothing
     * until the next newInstant.
     */
    public void setY(int Y) {
        if (excute && et_comment != null) {
            if (!isVisible()) {
                return;
            }
            et_comment.setText(" ");
            // 稍作延迟后在UI线程中重置输入框与@提示
            new Thread(() -> {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The fragment may have detached during the pause. With no activity the reset is
                // skipped and excute stays true.
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> {
                        if (!TextUtils.isEmpty(atInfo)) {
                            SpannableString hintContent = new SpannableString("//@" + atInfo);
                            hintContent.setSpan(new ForegroundColorSpan(Color.MAGENTA), 0, hintContent.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                            et_comment.setHint(hintContent);
                            et_comment.setText("");
                            et_comment.setSelection(et_comment.length());
                        } else {
                            et_comment.setText("");
                        }
                        excute = false;
                    });
                }
            }).start();


        }
    }

    public void setCallBack(ReplyDialogFragmentCallback replyDialogFragmentCallback) {
        this.replyDialogFragmentCallback = replyDialogFragmentCallback;
    }

    /**
     * The outer check avoids locking once the instance exists. The inner check stops two threads
     * that both saw null from each building one. excute is raised on every call, even when an
     * existing instance is returned.
     */
    public static ReplyDialogFragment newInstant() {
        excute = true;
        if (replyDialogFragment == null) {
            synchronized (ReplyDialogFragment.class) {
                if (replyDialogFragment == null) {
                    replyDialogFragment = new ReplyDialogFragment();
                }
            }
        }
        return replyDialogFragment;
    }

    /**
     * Static so newInstant can arm the shared instance's setY. It is volatile because the task
     * posted by setY clears it on the UI thread.
     */
    private static volatile boolean excute;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.dialog_fragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // DialogFragment has already built its Dialog before onCreateView runs, so the window can
        // be set up here. ADJUST_RESIZE lets the keyboard push the bottom-anchored box up instead
        // of covering it.
        dialog = getDialog();
        window = dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);      //点击对话框外部可使其消失
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        view = inflater.inflate(R.layout.popupwindow_write_comment, container);
        et_comment = (EditText) view.findViewById(R.id.et_comment);
        TextView tv_text_length = (TextView) view.findViewById(R.id.tv_text_length);
        // Starts at the full allowance to match the empty box before any typing.
        tv_text_length.setText("250");
        InputFilter emojiFilter = EmojiUtil.emojiInputFilter(getContext());
        // The emoji filter runs first, then LengthFilter caps the text at 250 characters. Filters
        // also apply to setText, so the length never passes 250.
        et_comment.setFilters(new InputFilter[]{emojiFilter, new InputFilter.LengthFilter(250)});
        Button btn_commit = (Button) view.findViewById(R.id.btn_commit_comment);


        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                LogUtil.d(s + " - " + start + " - " + count + " - " + after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                LogUtil.d(s + " - " + start + " - " + count + " - " + before);
                LogUtil.d(EmojiUtil.stringToUnicode(s.toString()));
                // isAdded guards getResources, which throws once the fragment is no longer
                // attached.
                if (isAdded()) {
                    et_comment.setTextColor(getResources().getColor(R.color.text_black));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isAdded()) {
                    // Example: 247 characters shows 3 in the default color; 250 shows 0 in red.
                    // Because the length filter stops at 250, the else branch only handles exactly
                    // 250.
                    if (250 - s.length() > 0) {
                        tv_text_length.setText((250 - s.length()) + "");
                    } else {
                        tv_text_length.setText("0");
                    }
                    if ((250 - s.length()) == 0) {
                        tv_text_length.setTextColor(getResources().getColor(R.color.text_red));
                    } else {
                        tv_text_length.setTextColor(getResources().getColor(R.color.text_black6));
                    }
                }
            }
        };
        et_comment.addTextChangedListener(textWatcher);
        // Empty text shows a toast instead of submitting. With target "u1" and text "ok" the
        // callback gets "//@u1:ok"; with no target the text goes as typed. Nothing is sent if no
        // callback was set.
        btn_commit.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(et_comment.getText().toString())) {
                if (replyDialogFragmentCallback != null) {
                    if (!TextUtils.isEmpty(atInfo) && atInfo.length() > 0) {
                        replyDialogFragmentCallback.confirm("//@" + atInfo + ":" + et_comment.getText().toString());
                    } else {
                        replyDialogFragmentCallback.confirm(et_comment.getText().toString());
                    }
                }
            } else {
                CustomToast.showToast(getContext(), "请输入内容", 1000);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the @ hint each time the dialog returns to the foreground. It also empties the
        // text, so a resumed reply starts blank.
        if (!TextUtils.isEmpty(atInfo)) {
            SpannableString hintContent = new SpannableString("//@" + atInfo);
            hintContent.setSpan(new ForegroundColorSpan(Color.MAGENTA), 0, hintContent.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            et_comment.setHint(hintContent);
            et_comment.setText("");
            et_comment.setSelection(et_comment.length());
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clearing the target here means the next showing is a plain comment unless addATInfo is
        // called again first.
        atInfo = "";
        if (et_comment != null) {
            et_comment.setText("");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Locks on the same class as newInstant's creation block. It clears the shared reference
        // only if it still points here, so a newer instance handed out meanwhile stays in place.
        synchronized (ReplyDialogFragment.class) {
            if (replyDialogFragment == this) {
                replyDialogFragment = null;
            }
        }
    }

    public interface ReplyDialogFragmentCallback {
        void confirm(String response);

        void cancel();

        void onCDismiss(String response);
    }


}
