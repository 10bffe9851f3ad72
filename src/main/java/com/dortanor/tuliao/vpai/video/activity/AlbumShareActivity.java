/*
 * Composes and publishes an image album: the launching intent supplies the chosen media as JSON,
 * an optional saved Params JSON and a location flag, and the screen shows the images in a
 * three-column grid with privacy, location and caption controls. The shared params object collects
 * every choice: privacy taps and location callbacks write into it, and sub() adds the caption and
 * image scale before passing it with the media list to SubAlbumService through a bound connection.
 * Publishing or confirming a discard returns RESULT_OK with "finish" true. Tapping the add tile
 * instead returns the current album, params, caption and location flag in the result intent.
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
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.reflect.TypeToken;
import com.dortanor.tuliao.common.bean.User;
import com.dortanor.tuliao.common.utils.DisplayUtil;
import com.dortanor.tuliao.common.utils.GsonUtil;
import com.dortanor.tuliao.common.utils.SharedPreferencesUtil;
import com.dortanor.tuliao.common.utils.Yqtx;
import com.dortanor.tuliao.logger.LogUtil;
import com.dortanor.tuliao.vpai.R;
import com.dortanor.tuliao.vpai.video.ImageLoader;
import com.dortanor.tuliao.vpai.video.SubAlbumService;
import com.dortanor.tuliao.vpai.video.base.BaseActivity;
import com.dortanor.tuliao.vpai.video.decoration.SpaceItemDecoration;
import com.dortanor.tuliao.vpai.video.entity.Media;
import com.dortanor.tuliao.vpai.entity.Params;

import java.io.File;
import java.util.List;

/**
 * 图集分享
 */
public class AlbumShareActivity extends BaseActivity implements View.OnClickListener {

    private ImageView iv_back;
    private TextView tv_title;
    private TextView tv_btn_name;
    private EditText et_album_content;
    private RecyclerView rv_album_img;
    /**
     * Parsed from the "album" extra and read directly by the adapter, whose delete icon removes
     * entries in place.
     */
    private List<Media> mediaList;
    private TextView tv_share;
    private TextView tv_add_location;
    /**
     * The location strings below are filled only by locationMsg; an empty precisepoition means no
     * fix has arrived yet in this screen.
     */
    private String longitude = "";
    private String latitude = "";
    private String precisepoition = "";
    private String pro = "";
    private String city = "";
    private String county = "";
    /**
     * Built with defaults in defDatas but replaced wholesale when a "params" extra is present;
     * status 1 means private and 2 means public.
     */
    private Params params;
    /**
     * Only when true does locationMsg write the address into tv_add_location; it is restored from
     * the intent or set when the location button is tapped.
     */
    private boolean clickLocation = false;
    /**
     * Fetched lazily the first time the keyboard is hidden.
     */
    InputMethodManager imm;

    private MediaRvAdapter mediaRvAdapter;
    private SharedPreferencesUtil sharedPreferencesUtil;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_share);

        // Must be set before defDatas, which reads the user id from it.
        sharedPreferencesUtil = SharedPreferencesUtil.getInstance(this, "YQTX");
        // Views are looked up before defDatas fills them and before bindListener attaches click
        // handlers to them.
        initView();
        defDatas();
        bindListener();
    }

    private void bindListener() {
        iv_back.setOnClickListener(this);
        tv_btn_name.setOnClickListener(this);
        tv_add_location.setOnClickListener(this);
        tv_share.setOnClickListener(this);
    }

    private void defDatas() {
        User user = GsonUtil.fromJSON(sharedPreferencesUtil.getString("USER_INFO"), User.class);
        params = new Params();
        params.setUserId(sharedPreferencesUtil.getString("userId"));
        params.setType(2);
        Intent intent = getIntent();
        iv_back.setImageResource(R.mipmap.article_close);
        tv_title.setText("图集");
        tv_btn_name.setText("分享");
        tv_btn_name.setVisibility(View.VISIBLE);
        String albumJson = intent.getStringExtra("album");
        clickLocation = intent.getBooleanExtra("clickLocation", false);
        String paramsJson = intent.getStringExtra("params");
        mediaList = GsonUtil.toList(albumJson, new TypeToken<List<Media>>() {
        }.getType());
        if (!TextUtils.isEmpty(paramsJson)) {
            params = GsonUtil.fromJSON(paramsJson, Params.class);
        }
        // The Boolean tag on tv_share holds the current visibility (true = public, false =
        // private) and is read by onClick to flip it; both branches set it, so the cast there
        // always finds a value.
        if (params.getStatus() == 1) {
            DisplayUtil.drawableToTextView(this, tv_share, R.mipmap.private_v, 3);
            tv_share.setTag(false);
            tv_share.setText("隐私");
        } else {
            tv_share.setTag(true);
        }
        // When coming back with location already requested, a saved address is shown as is;
        // otherwise locating restarts and the button stays disabled until locationMsg re-enables
        // it.
        if (clickLocation) {
            if (!TextUtils.isEmpty(params.getPreciseposition())) {
                tv_add_location.setText(params.getPreciseposition());
            } else {
                startLocal();
                tv_add_location.setEnabled(false);
            }
        }

        et_album_content.setText(TextUtils.isEmpty(params.getVideointroduction()) ? "" : params.getVideointroduction());
        mediaRvAdapter = new MediaRvAdapter(this);
        // Three columns, matching the item holders that size each cell to one third of the screen
        // width.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        rv_album_img.setAdapter(mediaRvAdapter);
        rv_album_img.setLayoutManager(gridLayoutManager);
        rv_album_img.addItemDecoration(new SpaceItemDecoration(10));
    }

    private void initView() {
        iv_back = (ImageView) findViewById(R.id.iv_back);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_btn_name = (TextView) findViewById(R.id.tv_btn_name);
        et_album_content = (EditText) findViewById(R.id.et_album_content);
        rv_album_img = (RecyclerView) findViewById(R.id.rv_album_img);
        tv_share = (TextView) findViewById(R.id.tv_share);
        tv_add_location = (TextView) findViewById(R.id.tv_add_location);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            // Confirming discards the album and still reports finish=true to the caller;
            // cancelling leaves the screen unchanged.
            showInfoDialog("操作确认", "作品尚未保存，确认要取消吗?", new CallBack() {
                @Override
                public void confirm() {
                    finishParent(true);
                }

                @Override
                public void cancel() {

                }
            });
        } else if (id == R.id.tv_share) {
            boolean tag = (boolean) tv_share.getTag();
            if (tag) {
                DisplayUtil.drawableToTextView(this, tv_share, R.mipmap.private_v, 3);
                tv_share.setTag(false);
                tv_share.setText("隐私");
                // Status 1 marks private and 2 public; these are the values later sent with params
                // in sub().
                params.setStatus(1);
            } else {
                DisplayUtil.drawableToTextView(this, tv_share, R.mipmap.public_v, 3);
                tv_share.setTag(true);
                tv_share.setText("公开");
                params.setStatus(2);
            }
        } else if (id == R.id.tv_add_location) {
            // Set before the network check, so even when this tap returns early, a later location
            // fix will still update the label.
            clickLocation = true;
            if (!Yqtx.checkInternet(this)) {
                showToast("当前没有网络可用");
                return;
            }
            // Checks the address from this screen's own location callback, not the one restored
            // into params.
            if (!TextUtils.isEmpty(precisepoition)) {
                tv_add_location.setText(precisepoition);
            } else {
                startLocal();
                tv_add_location.setEnabled(false);
            }
        } else if (id == R.id.tv_btn_name) {
            showToast("发布中，请稍等...");
            // Disabled so a second tap cannot start another bind and upload while the first is
            // pending.
            tv_btn_name.setEnabled(false);
            sub();
        }
    }

    /**
     * 上传图集
     */
    private void sub() {
        params.setVideointroduction(et_album_content.getText().toString());
        // The scale comes from the first image; the delete handler never lets the list drop below
        // one entry.
        params.setScale(ImageLoader.getImgWH(mediaList.get(0)));
        Intent intent = new Intent(this, SubAlbumService.class);
        // The service is created if needed; once connected, the media list and params are handed
        // over, the connection unbinds itself via this, and the screen closes.
        bindService(intent, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                ((SubAlbumService.SubAlbumBinder) service).getSubAlbumService().sub(mediaList, params);
                unbindService(this);
                finishParent(true);
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {

            }
        }, BIND_AUTO_CREATE);
    }

    /**
     * Reports RESULT_OK with the given finish flag in the "finish" extra, then closes this screen.
     */
    private void finishParent(boolean finish) {
        Intent intent = new Intent();
        intent.putExtra("finish", finish);
        setResult(RESULT_OK, intent);
        finish();
    }


    /**
     * Params are updated on every fix, but the label is updated and locating stopped only if the
     * user asked for a location.
     */
    @Override
    public void locationMsg(BDLocation location) {
        latitude = String.valueOf(location.getLatitude());
        longitude = String.valueOf(location.getLongitude());
        precisepoition = location.getAddrStr();//得到对应的位置名称
        pro = location.getProvince();
        city = location.getCity();
        county = location.getDistrict();
        params.setLatitude(latitude);
        params.setLongitude(longitude);
        params.setProvince(pro);
        params.setCity(city);
        params.setDistrict(county);
        params.setPreciseposition(precisepoition);
        if (clickLocation) {
            // The label is changed through runOnUiThread, since the view may only be touched on
            // the main thread.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    tv_add_location.setText(precisepoition);
                    tv_add_location.setEnabled(true);
                    stopLocal();
                }
            });
        }
    }

    Handler handler = new Handler();

    private void popupDissmissInputMethodWindow(final IBinder token) {
        // Posting with zero delay runs the hide after the current message, using the token
        // captured before destruction.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (imm == null) {
                    imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                }
                if (imm != null) {
                    // 隐藏软键盘
                    imm.hideSoftInputFromWindow(token, 0);
                }
            }

        }, 0);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtil.d("onDestroy");
        // Hides the soft keyboard left open by the caption field.
        if (et_album_content != null) {
            popupDissmissInputMethodWindow(et_album_content.getWindowToken());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and routed through the same discard confirmation as the close
        // icon.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showInfoDialog("操作确认", "作品尚未保存，确认要取消吗?", new CallBack() {
                @Override
                public void confirm() {
                    finishParent(true);
                }

                @Override
                public void cancel() {

                }
            });
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 图集图片列表适配器，未满9张时末尾显示添加按钮
     */
    class MediaRvAdapter extends RecyclerView.Adapter {
        private Context context;

        public MediaRvAdapter(Context context) {
            this.context = context;
        }

        /**
         * View type 0 is the add tile, 1 is an image cell (see getItemViewType).
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == 0) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_imgs, parent, false);
                CamaraViewHolder holder = new CamaraViewHolder(view);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //添加图片
                        Intent intent = new Intent();
                        // Saves the current caption into params so the result carries it; an empty
                        // field becomes "".
                        params.setVideointroduction(!TextUtils.isEmpty(et_album_content.getText()) ? et_album_content.getText().toString() : "");
                        intent.putExtra("content", params.getVideointroduction());
                        intent.putExtra("clickLocation", clickLocation);
                        intent.putExtra("params", GsonUtil.toJson(params));
                        intent.putExtra("album", GsonUtil.toJson(mediaList, new TypeToken<List<Media>>() {
                        }.getType()));
                        // Returns RESULT_OK without a "finish" extra, but with the album, params,
                        // caption and location flag.
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
                return holder;
            }
            View view = LayoutInflater.from(context).inflate(R.layout.item_album, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            if (holder instanceof CamaraViewHolder) {
                CamaraViewHolder camaraViewHolder = (CamaraViewHolder) holder;
                Glide.with(context).load(R.mipmap.plus_album).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(camaraViewHolder.iv_camara);
            } else if (holder instanceof ViewHolder) {
                ViewHolder viewHolder = (ViewHolder) holder;
                // Position indexes mediaList directly; this holds because the add tile, when
                // present, is always the last position.
                final Media media = mediaList.get(position);

                // The Media object is kept on the view and removed by identity, so a stale
                // position after earlier removals cannot delete the wrong image.
                viewHolder.iv_status.setTag(media);
                viewHolder.iv_status.setBackgroundResource(R.mipmap.delete);
                viewHolder.iv_status.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Media m = (Media) v.getTag();
                        // At least one image must remain; the last one cannot be deleted.
                        if (mediaList.size() > 1) {
                            mediaList.remove(m);
                            notifyDataSetChanged();
                        } else {
                            showToast("已经是最后一张图");
                        }
                    }
                });
                // GIFs are detected only by a path ending in "gif", case-insensitive.
                if (media.getPath().toLowerCase().endsWith("gif")) {
                    viewHolder.tv_time.setText("GIF");
                } else {
                    viewHolder.tv_time.setText("");
                }
                viewHolder.iv_status.setSelected(true);
                Glide.with(context)
                        .load(Uri.fromFile(new File(media.getPath())))
                        .asBitmap()
                        .placeholder(R.color.status_bg_loading)
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .dontAnimate().into(viewHolder.iv_img);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // The last position is the add tile while fewer than nine images exist: with 4 images
            // the count is 5 and position 4 returns 0; with 9 images every position returns 1.
            if ((mediaList == null || mediaList.size() < 9) && position == getItemCount() - 1) {
                return 0;
            } else {
                return 1;
            }
        }

        @Override
        public int getItemCount() {
            if (mediaList != null) {
                // Caps at nine images: fewer than nine adds one slot for the add tile, nine or
                // more shows only images.
                return mediaList.size() < 9 ? mediaList.size() + 1 : mediaList.size();
            }
            // With no list, only the add tile is shown.
            return 1;
        }
    }

    /**
     * Image cell whose picture is forced square at one third of the screen width.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_img;
        public ImageView iv_status;
        public TextView tv_time;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
            iv_status = (ImageView) itemView.findViewById(R.id.iv_status);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_img.getLayoutParams();
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            // For example, a 1080-pixel-wide screen gives 1080 / 3 = 360-pixel squares.
            int width = (int) (dm.widthPixels / 3);
            layoutParams.width = width;
            layoutParams.height = width;
            iv_img.setLayoutParams(layoutParams);
        }
    }

    /**
     * 选择图片holder
     */
    class CamaraViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_camara;

        /**
         * Same one-third square sizing as ViewHolder, using the same iv_img id from item_imgs.
         */
        public CamaraViewHolder(View itemView) {
            super(itemView);
            iv_camara = (ImageView) itemView.findViewById(R.id.iv_img);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_camara.getLayoutParams();
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            int width = (int) (dm.widthPixels / 3);
            layoutParams.width = width;
            layoutParams.height = width;
            iv_camara.setLayoutParams(layoutParams);
        }
    }
}
