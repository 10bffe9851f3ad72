/*
 * Final step of publishing a recorded video: it shows the cover, takes a description, a public or
 * private choice and an optional location, then hands everything to SubVrecService. The visibility
 * choice lives as a Boolean tag on tv_share, the location as string fields filled by the
 * locationMsg callback, and the cover's pixel size as scale, filled when Glide decodes the cover.
 * sub() copies this state into a Params object and binds to the service, which receives it once
 * connected; the activity then unbinds and finishes.
 */
package com.dortanor.tuliao.vpai.video.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.dortanor.tuliao.common.bean.User;
import com.dortanor.tuliao.common.utils.DisplayUtil;
import com.dortanor.tuliao.common.utils.GsonUtil;
import com.dortanor.tuliao.common.utils.SharedPreferencesUtil;
import com.dortanor.tuliao.common.utils.Yqtx;
import com.dortanor.tuliao.logger.LogUtil;
import com.dortanor.tuliao.vpai.R;
import com.dortanor.tuliao.vpai.entity.Params;
import com.dortanor.tuliao.vpai.video.SubVrecService;
import com.dortanor.tuliao.vpai.video.base.BaseActivity;

import java.io.File;

public class VideoShareActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Value of the "type" extra, 0 when absent; it chooses how the cover is loaded and is sent on
     * as the Params type.
     */
    private int mType = 0;
    private String filePath = "";
    private String coverPath = "";

    private ImageView iv_back;
    private TextView tv_title;
    private ImageView iv_cover;

    private EditText et_content;
    private TextView tv_add_location;
    private TextView tv_share;
    private Button btn_share;

    private SharedPreferencesUtil sharedPreferencesUtil;

    private String longitude = "";//经度
    private String latitude = "";//纬度
    private String precisepoition = "";//精确地址描述
    private String pro = "";//省份
    private String city = "";//城市
    private String county = "";//区/县
    private boolean clickLocation = false;// 是否点击添加位置

    /**
     * Cover size as "widthxheight" in pixels, for example "720x1280"; it stays empty if sub() runs
     * before Glide has decoded the cover.
     */
    private String scale = "";

    InputMethodManager imm;

    Handler handler = new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video_share);
        sharedPreferencesUtil = SharedPreferencesUtil.getInstance(this, "YQTX");
        Intent intent = getIntent();
        filePath = intent.getStringExtra("filePath");
        coverPath = intent.getStringExtra("coverPath");
        mType = intent.getIntExtra("type", 0);

        iv_back = (ImageView) this.findViewById(R.id.iv_back);
        tv_title = (TextView) this.findViewById(R.id.tv_title);
        tv_title.setText("分享");
        iv_back.setImageResource(R.mipmap.article_close);

        iv_cover = (ImageView) this.findViewById(R.id.iv_cover);

        // For type 1 the cover is loaded twice: once into a SimpleTarget only to read its size,
        // and once into iv_cover with a 10% thumbnail shown first. Other types use a single load
        // whose callback both records the size and sets the image.
        if (mType == 1) {
            Glide.with(this)
                    .load(Uri.fromFile(new File(coverPath)))
                    .placeholder(R.color.status_bg_loading)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            scale = resource.getIntrinsicWidth() + "x" + resource.getIntrinsicHeight();
                        }
                    });
            Glide.with(this)
                    .load(Uri.fromFile(new File(coverPath)))
                    .placeholder(R.color.status_bg_loading)
                    .dontAnimate()
                    .thumbnail(0.1f)
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(iv_cover);
        } else {
            Glide.with(this)
                    .load(Uri.fromFile(new File(coverPath)))
                    .placeholder(R.color.status_bg_loading)
                    .dontAnimate()
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            scale = resource.getIntrinsicWidth() + "x" + resource.getIntrinsicHeight();
                            iv_cover.setImageDrawable(resource);
                        }
                    });
        }

        et_content = (EditText) this.findViewById(R.id.et_content);
        tv_add_location = (TextView) this.findViewById(R.id.tv_add_location);
        tv_share = (TextView) this.findViewById(R.id.tv_share);
        // The Boolean tag holds the visibility choice; true means public and is the starting
        // state.
        tv_share.setTag(true);
        btn_share = (Button) this.findViewById(R.id.btn_share);

        iv_back.setOnClickListener(this);
        tv_add_location.setOnClickListener(this);
        tv_share.setOnClickListener(this);
        btn_share.setOnClickListener(this);

        // Without a network, confirm keeps the user on this screen and cancel closes it.
        if (!Yqtx.checkInternet(this)) {
            showInfoDialog("提示", "当前没有网络可用，确认要继续？", new CallBack() {

                @Override
                public void confirm() {

                }

                @Override
                public void cancel() {
                    finish();
                }
            });
        }

    }

    private void sub() {
        Params params = new Params();
        User user = GsonUtil.fromJSON(sharedPreferencesUtil.getString("USER_INFO"), User.class);
        params.setUserId(sharedPreferencesUtil.getString("userId"));


        // Tag true (public) maps to status 2, false (private) to status 1.
        if ((boolean) tv_share.getTag()) {
            params.setStatus(2);
        } else {
            params.setStatus(1);
        }
        params.setLatitude(latitude);
        params.setLongitude(longitude);
        params.setProvince(pro);
        params.setCity(city);

        params.setType(mType);
        params.setDistrict(county);
        params.setCoverPath(coverPath);
        params.setFilePath(filePath);
        params.setScale(scale);
        // The address text is only sent once the user has asked for a location; coordinates and
        // region fields are always sent, and stay empty if no fix arrived.
        if (clickLocation) {
            params.setPreciseposition(precisepoition);
        }
        params.setVideointroduction(et_content.getText().toString());

        Intent intent = new Intent(this, SubVrecService.class);
        // BIND_AUTO_CREATE creates the service if needed; the hand-off happens in
        // onServiceConnected, which then unbinds and closes the screen, so the service works with
        // params after this activity is gone.
        bindService(intent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                SubVrecService.SubVrecBinder binder = (SubVrecService.SubVrecBinder) service;
                SubVrecService subVrecService = binder.getSubVrecService();
                subVrecService.sub(params);
                unbindService(this);
                showToast("发布中，请稍等...");
                finish();
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        }, Context.BIND_AUTO_CREATE);
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();

        if (id == R.id.iv_back) {
            showInfoDialog("操作确认", "作品尚未保存，确认要取消吗?", new CallBack() {

                @Override
                public void confirm() {
                    VideoShareActivity.this.finish();
                }

                @Override
                public void cancel() {

                }
            });

        } else if (id == R.id.tv_share) {
            // Flips the tag and swaps icon and label together so the text, the icon and the status
            // sent by sub() stay in step.
            if ((boolean) tv_share.getTag()) {
                DisplayUtil.drawableToTextView(this, tv_share, R.mipmap.private_v, 3);
                tv_share.setTag(false);
                tv_share.setText("隐私");
            } else {
                DisplayUtil.drawableToTextView(this, tv_share, R.mipmap.public_v, 3);
                tv_share.setTag(true);
                tv_share.setText("公开");
            }

        } else if (id == R.id.tv_add_location) {
            // Set even when there is no network, so a later locationMsg still updates the label.
            clickLocation = true;
            if (!Yqtx.checkInternet(this)) {
                showToast("当前没有网络可用");
            } else {
                startLocal();
                // If an earlier locationMsg already filled precisepoition it is shown at once;
                // otherwise the view is disabled until locationMsg fills it in.
                if (!TextUtils.isEmpty(precisepoition)) {
                    tv_add_location.setText(precisepoition);
                    tv_add_location.setClickable(false);
                } else {
                    tv_add_location.setEnabled(false);
                }
            }
        } else if (id == R.id.btn_share) {
            sub();
        }

    }

    @Override
    public void locationMsg(BDLocation location) {
        // Every fix overwrites the stored fields, whether or not the user has asked for a
        // location.
        latitude = String.valueOf(location.getLatitude());
        longitude = String.valueOf(location.getLongitude());
        precisepoition = location.getAddrStr();
        pro = location.getProvince();
        city = location.getCity();
        county = location.getDistrict();

        if (clickLocation) {
            // The label update and stopLocal run on the UI thread, so only the first fix after the
            // tap is shown before updates stop.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tv_add_location.setText(precisepoition);
                    tv_add_location.setEnabled(false);
                    stopLocal();
                }
            });
        }
    }

    /**
     * 隐藏软键盘
     */
    private void popupDissmissInputMethodWindow(final IBinder iBinder) {
        // Posting with zero delay defers the call to a later pass of the message loop; the
        // InputMethodManager is looked up once and cached in imm.
        handler.postDelayed(new Runnable() {
            public void run() {
                if (imm == null) {
                    imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                }
                if (imm != null) {
                    imm.hideSoftInputFromWindow(iBinder, 0);
                }
            }

        }, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.d("onDestroy");
        // Hides the keyboard using the description field's window token as the screen goes away.
        if (null != et_content)
            popupDissmissInputMethodWindow(et_content.getWindowToken());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed; only the dialog's confirm closes the screen.
        if (keyCode == event.KEYCODE_BACK) {
            showInfoDialog("操作确认", "作品尚未保存，确认要取消吗?", new CallBack() {

                @Override
                public void confirm() {
                    VideoShareActivity.this.finish();
                }

                @Override
                public void cancel() {

                }
            });
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
