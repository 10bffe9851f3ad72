/*
 * Provides a bottom-anchored comment input dialog with a 250-character countdown and an optional
 * "//@name:" prefix. It passes non-empty text to a ReplyDialogFragmentCallback. newInstant hands
 * out one shared instance held in a static field, which onDestroy releases. A static excute flag,
 * set by newInstant and cleared by setY's delayed clear, makes setY's reset run at most once per
 * newInstant call.
 */
package com.dortanor.tuliao.vpai;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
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
import android.widget.Toast;

public class ReplyDialogFragment extends DialogFragment {
    private EditText et_comment;
    /**
     * Holds the shared instance between newInstant calls. It is nulled in onDestroy so that a
     * destroyed fragment is never reused.
     */
    private static volatile ReplyDialogFragment replyDialogFragment;
    private Dialog dialog;
    private Window window;
    private View view;
    /**
     * Set by newInstant and cleared only after setY's UI-thread clear runs. If the activity is
     * gone when the delay ends, the flag stays true.
     */
    private static volatile boolean excute;
    private  ReplyDialogFragmentCallback replyDialogFragmentCallback;
    /**
     * Consumed once in onStart and also reset in onDismiss, so the prefix is applied only to the
     * next showing.
     */
    private String atInfo = "";

    public void addATInfo(String atInfo){
        this.atInfo = atInfo;
    }
    /**
     * Acts only while excute is set and the view exists and is visible. It sets a space
     * immediately, then after about 100 ms on a background thread posts the final empty text to
     * the UI thread. This fires the text watcher twice.
     */
    public void setY(int y){
        if(excute)
            if (et_comment!=null && isVisible()){
            et_comment.setText(" ");
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if (getActivity()!=null)
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    et_comment.setText("");
                                    excute = false;
                                }
                            });

                    }
                }).start();
            }
    }

    public void setCallBack(ReplyDialogFragmentCallback replyDialogFragmentCallback){
        this.replyDialogFragmentCallback = replyDialogFragmentCallback;
    }

    /**
     * Uses double-checked locking on the volatile field, so concurrent callers get the same
     * instance. excute is set true on every call, even when an existing instance is returned.
     */
    public static ReplyDialogFragment newInstant() {
        excute = true;
        if (replyDialogFragment == null){
            synchronized (ReplyDialogFragment.class){
                if (replyDialogFragment == null){
                    replyDialogFragment = new ReplyDialogFragment();
                }
            }
        }
        return replyDialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog_fragment);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        dialog = getDialog();
        // The window is configured before inflation: no title, full width, content height, bottom
        // gravity, and resize-on-keyboard so the input stays above the soft keyboard.
        window = dialog.getWindow();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCanceledOnTouchOutside(true);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        view = inflater.inflate(R.layout.popupwindow_write_comment, container);
        et_comment = (EditText) view.findViewById(R.id.et_comment);
        final TextView tv_text_length = (TextView) view.findViewById(R.id.tv_text_length);
        // Shows the 250 characters remaining when the input is empty.
        tv_text_length.setText("250");
        Button button = (Button) view.findViewById(R.id.btn_commit_comment);
        et_comment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The isAdded guard is needed because getResources throws when the fragment is
                // detached.
                if (isAdded()){
                    et_comment.setTextColor(getResources().getColor(R.color.text_black));
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (isAdded()){
                    // For example, 240 characters shows 10 in text_black6, and exactly 250 shows 0
                    // in red. Longer text shows a negative count, still in text_black6.
                    tv_text_length.setText(250 - s.length() + "");
                    if (250 - s.length() == 0) {
                        tv_text_length.setTextColor(getResources().getColor(R.color.text_red));
                    } else {
                        tv_text_length.setTextColor(getResources().getColor(R.color.text_black6));
                    }
                }


            }
        });


      button.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              // Empty text shows a toast and skips the callback. The single space set by setY
              // counts as non-empty, and the dialog is not dismissed here after confirm.
              if (!TextUtils.isEmpty(et_comment.getText().toString())) {
                  if (replyDialogFragmentCallback!=null)
                      replyDialogFragmentCallback.confirm(et_comment.getText().toString());
              }else {
                  Toast.makeText(getContext(),"请输入内容",Toast.LENGTH_SHORT).show();
              }
          }
      });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (!TextUtils.isEmpty(atInfo)){
            // An atInfo of "abc" becomes "//@abc:" in a colour span, with the cursor placed after
            // it. onTextChanged later resets the base text colour, but the span keeps its own
            // colour.
            SpannableString spannableString = new SpannableString("//@" + atInfo + ":");
            spannableString.setSpan(new ForegroundColorSpan(0xffff00ff), 0, spannableString.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            et_comment.setText(spannableString);
            et_comment.setSelection(et_comment.length());
            atInfo = "";
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The static field is cleared only if it still points to this fragment, so a newer
        // instance is left untouched.
        if (replyDialogFragment == this)
            replyDialogFragment = null;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clears both the pending prefix and the typed text so the shared instance reopens empty.
        atInfo = "";
        if (et_comment!=null)
            et_comment.setText("");
    }

    public interface ReplyDialogFragmentCallback {
        void confirm(String text);

        void cancel();
    }

}
