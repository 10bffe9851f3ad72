/*
 * Shows the device's local images in a three-column grid, lets the user select up to 40, and sends
 * the selection on to a share screen or an image-to-animation step. A background executor loads
 * the list through FileUtil2 and posts it to the adapter on the UI thread. Tapping a cell's status
 * icon toggles its Media in mediaImgList, and imgs keeps the matching paths in the same order. A
 * camera capture is written to mCamaraFile and, on a successful result, added to the top of the
 * grid.
 */
package com.dortanor.tuliao.vpai.video.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.content.PermissionChecker;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.reflect.TypeToken;
import com.dortanor.tuliao.common.utils.FormatterTime;
import com.dortanor.tuliao.common.utils.GsonUtil;
import com.dortanor.tuliao.common.view.CustomToast;
import com.dortanor.tuliao.logger.LogUtil;
import com.dortanor.tuliao.vpai.Images2Video;
import com.dortanor.tuliao.vpai.R;
import com.dortanor.tuliao.vpai.video.FileUtil2;
import com.dortanor.tuliao.vpai.video.activity.AlbumShareActivity;
import com.dortanor.tuliao.vpai.video.activity.VideoShareActivity;
import com.dortanor.tuliao.vpai.video.base.BaseFragmentNew;
import com.dortanor.tuliao.vpai.video.entity.Media;
import com.dortanor.tuliao.vpai.video.interfaces.ItemClickCallBack;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Acts as its own ItemClickCallBack: the adapter reports camera-cell taps to onClickCamara and
 * status-icon taps to onClick(Media).
 */
public class AlbumFragment extends BaseFragmentNew implements ItemClickCallBack {
    private ImageView iv_back;
    private TextView btn_next, tv_title;
    private RecyclerView rv_album;
    private GridLayoutManager gridLayoutManager;
    /**
     * RecyclerView 的适配器
     */
    private MediaRvAdapter mediaRvAdapter;
    private ExecutorService mExecutorService;
    private final String TAG = "AlbumFragment";

    private static final int REQUESTCAMARA = 213;

    private static final int REQUESTCODE = 20102;
    /**
     * 每行显示的个数
     */
    private static final int NUM = 3;
    /**
     * Selected images in tap order; the JSON sent to AlbumShareActivity and the grid's selected
     * marks both read this list, and imgs must be kept in step with it.
     */
    private List<Media> mediaImgList = new ArrayList<>();
    private TextView tv_next_img;
    private String path = "";
    /**
     * Target file of the latest camera capture; onActivityResult reads it back, so it must still
     * be set when the camera returns.
     */
    private File mCamaraFile;
    private boolean clickLocation;
    /**
     * clickLocation and params are only carried through: they come back from AlbumShareActivity
     * and are sent to it again on the next tap of btn_next.
     */
    private String params = "", next = "下一步";

    @Override
    public void onClick(int position) {

    }

    /**
     * RecyclerView 适配器
     */
    class MediaRvAdapter extends RecyclerView.Adapter {
        private Context context;
        private List<Media> mediaListe;
        /**
         * Must be set through setItemClickCallBack before items are bound, since the click
         * listeners call it without a null check.
         */
        private ItemClickCallBack itemClickCallBack;

        public MediaRvAdapter(Context context) {
            this.context = context;
            mediaListe = new ArrayList<>();
        }

        /**
         * Inserts at index 0 so a newly captured photo appears as the first cell; the new item is
         * not added to the selection.
         */
        public void addData(Media media) {
            if (mediaListe != null) {
                mediaListe.add(0, media);
            }
            notifyDataSetChanged();
        }

        /**
         * Replaces the content rather than appending, so a repeated load does not duplicate cells.
         */
        public void setDatas(List<Media> datas) {
            mediaListe.clear();
            if (datas != null) {
                mediaListe.addAll(datas);
            }
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder vh = null;
            if (viewType == 0) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_imgs, parent, false);

                final CamaraViewHolder camaraViewHolder = new CamaraViewHolder(view);
                camaraViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickCallBack.onClickCamara();

                    }
                });
                vh = camaraViewHolder;
            } else {
                View view = LayoutInflater.from(context).inflate(R.layout.item_album, parent, false);
                vh = new ViewHolder(view);
            }

            return vh;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof CamaraViewHolder) {
                CamaraViewHolder holders = (CamaraViewHolder) holder;
                Glide.with(context)
                        .load(R.mipmap.xj)
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .into(holders.iv_camara);
            } else if (holder instanceof ViewHolder) {
                ViewHolder holders = (ViewHolder) holder;
                final Media data = mediaListe.get(position);
                // The listener reads the item back from the tag, which is reset on every bind, so
                // a recycled holder reports the item it currently shows.
                holders.iv_status.setTag(data);
                holders.iv_status.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Media dataTemp = (Media) v.getTag();
                        // Toggle: an already selected item is removed from both mediaImgList and
                        // imgs and the callback gets null, which onClick(Media) ignores; otherwise
                        // the callback decides whether to add it, because it enforces the 40-image
                        // cap.
                        if (mediaImgList.indexOf(dataTemp) != -1) {
                            mediaImgList.remove(dataTemp);
                            imgs.remove(dataTemp.getPath());
                            itemClickCallBack.onClick(null);
                        } else {
                            itemClickCallBack.onClick(dataTemp);
                        }
                        // Rebinding every cell refreshes all selected marks after the lists
                        // changed, including this cell's.
                        notifyDataSetChanged();
                    }
                });
                if (mediaImgList.indexOf(data) != -1) {
                    holders.iv_status.setSelected(true);
                } else {
                    holders.iv_status.setSelected(false);
                }
                // Any path ending in gif, in any letter case, gets the GIF label; asBitmap below
                // makes Glide decode a still bitmap, so the label is the only sign the file is
                // animated.
                if (data.getPath().toLowerCase().endsWith("gif")) {
                    holders.tv_time.setText("GIF");
                } else {
                    holders.tv_time.setText("");
                }
                Glide.with(context)
                        .load(Uri.fromFile(new File(data.getPath())))
                        .asBitmap()
                        .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                        .placeholder(R.color.status_bg_loading)
                        .dontAnimate()
                        .into(holders.iv_img);
            }
        }

        public void setItemClickCallBack(ItemClickCallBack itemClickCallBack) {
            this.itemClickCallBack = itemClickCallBack;
        }

        @Override
        public int getItemViewType(int position) {
            return 1;
        }

        @Override
        public int getItemCount() {
            return mediaListe.size();
        }
    }

    public static AlbumFragment getInstance(String string) {
        AlbumFragment albumFragment = new AlbumFragment();
        return albumFragment;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView iv_img, iv_status;
        public TextView tv_time;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
            iv_status = (ImageView) itemView.findViewById(R.id.iv_status);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            // Makes each cell a square one third of the screen width, for example 1080 px wide
            // gives 360 x 360 px; the cast requires iv_img to sit in a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_img.getLayoutParams();
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            layoutParams.width = dm.widthPixels / 3;
            layoutParams.height = layoutParams.width;
            iv_img.setLayoutParams(layoutParams);
        }
    }

    /**
     * Reads this app's targetSdkVersion from its own PackageInfo; if the lookup throws, the result
     * stays 0.
     */
    public int getTargetSdkVersion() {
        int version = 0;
        try {
            final PackageInfo info = getContext().getPackageManager().getPackageInfo(
                    getContext().getPackageName(), 0);
            version = info.applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * Below API 23 permissions are granted at install, so the answer is true. With a target of 23
     * or more the platform runtime check is used; a lower target, or 0 from a failed lookup, goes
     * through PermissionChecker, which also takes app-op state into account.
     */
    public boolean checkPermission(Context context, String permission) {
        boolean result = false;
        if (Build.VERSION.SDK_INT < 23) {
            result = true;
        } else {
            int targetSdkVersion = getTargetSdkVersion();
            if (targetSdkVersion >= 23) {
                result = context.checkSelfPermission(permission) ==
                        PackageManager.PERMISSION_GRANTED;
            } else {
                result = PermissionChecker.checkSelfPermission(context, permission) ==
                        PermissionChecker.PERMISSION_GRANTED;
            }
        }
        return result;
    }

    /**
     * 申请权限的回调方法
     *
     * @param requestCode  请求码
     * @param permissions  权限数组
     * @param grantResults 授权结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        LogUtil.e("onRequestPermissionsResult video requestCode:" + requestCode);
        // Only request code 123 is handled here, and other codes are not passed to super either.
        if (requestCode == 123) {
            for (int i = 0; i < grantResults.length; i++) {
                LogUtil.e("onRequestPermissionsResult video grantResult:" + grantResults[i] + " if:" + (grantResults[i] == PackageManager.PERMISSION_DENIED));
                // Stops at the first permission that was denied and for which
                // shouldShowRequestPermissionRationale returns false, so at most one dialog
                // appears per callback.
                if (grantResults[i] == PackageManager.PERMISSION_DENIED && !ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[i])) {
                    showInfoDialog("提示", "权限不足无法使用该功能。\n请点击确认进入设置授权！", new CallBack() {
                        @Override
                        public void cancel() {
                            getActivity().finish();
                        }

                        @Override
                        public void confirm() {
                            CustomToast.showToast(getContext(), "点击权限，并打开全部权限");
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getContext().getPackageName(), null);
                            intent.setData(uri);
                            // Opens the system details page for this package, addressed by a
                            // package: URI built from its name.
                            startActivityForResult(intent, 1000);
                        }
                    });
                    break;
                }
            }
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onClickCamara() {
        // All three permissions must already be granted; the && stops at the first missing one,
        // and the method then returns without a message or a request.
        if (checkPermission(getContext(), Manifest.permission.CAMERA)
                && checkPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                && checkPermission(getContext(), Manifest.permission.RECORD_AUDIO)) {
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                //创建一个用于存储拍照结束后的图片文件
                if (Build.VERSION.SDK_INT >= 24) {
                    File path = new File(getContext().getFilesDir(), "my_images");
                    mCamaraFile = new File(path, new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg");
                } else {
                    File path = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/tlsj/pictures/");
                    mCamaraFile = new File(path, new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg");
                }
                // Parent folders are created first because createNewFile fails when the directory
                // is missing; an IOException is only logged and the camera is still launched.
                if (!mCamaraFile.exists()) {
                    mCamaraFile.getParentFile().mkdirs();
                    try {
                        mCamaraFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                //7.0 及以上通过 FileProvider 提供 Uri
                if (Build.VERSION.SDK_INT >= 24) {
                    // From API 24 a file: URI in an intent throws FileUriExposedException, so a
                    // content URI is used; the authority must match a FileProvider declared for
                    // this app, and the file must lie in a path it exposes, or getUriForFile
                    // throws IllegalArgumentException.
                    Uri fileUri = FileProvider.getUriForFile(getContext(), "com.dortanor.tuliao.ruancoder.fileprovider", mCamaraFile);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
                } else {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCamaraFile));
                }
                startActivityForResult(intent, REQUESTCAMARA);
            } else {
                Toast.makeText(getContext(), "sdcard不可用", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, resultCode + "");
        // Any result other than RESULT_OK, such as a cancelled capture, is ignored, so the grid
        // and the selection stay as they were.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUESTCODE) {
                // With RESULT_OK this branch reads data without a null check; a finish extra of
                // true closes the host activity instead of updating the selection.
                boolean isFinish = data.getBooleanExtra("finish", false);
                if (isFinish) {
                    getActivity().finish();
                } else {
                    String album = data.getStringExtra("album");
                    clickLocation = data.getBooleanExtra("clickLocation", false);
                    params = data.getStringExtra("params");
                    // An empty or missing album leaves the selection unchanged; otherwise both
                    // lists are rebuilt from the returned JSON, with imgs taking each Media's path
                    // in the same order.
                    if (!TextUtils.isEmpty(album)) {
                        List<Media> mediaList = GsonUtil.toList(album, new TypeToken<List<Media>>() {
                        }.getType());
                        mediaImgList.clear();
                        imgs.clear();
                        if (mediaList != null && mediaList.size() > 0) {
                            mediaImgList.addAll(mediaList);
                            for (Media m : mediaList) {
                                imgs.add(m.getPath());
                            }
                        }
                        mediaRvAdapter.notifyDataSetChanged();
                    }
                }
            } else if (mCamaraFile != null) {
                //通知相册更新
                Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                // Any other request code lands here while a camera file is set; the file is
                // announced to the media scanner before it is added to the grid.
                intent.setData(Uri.fromFile(mCamaraFile));
                getContext().sendBroadcast(intent);

                String path = mCamaraFile.getAbsolutePath();
                this.path = path;
                Media media = new Media();
                media.setPath(path);
                // 213 adds the photo as it is; 214 also stores a formatted duration read from the
                // file. Either way the new Media goes to the top of the grid but is not selected.
                switch (requestCode) {
                    case REQUESTCAMARA://拍照返回
                        mediaRvAdapter.addData(media);
                        break;
                    case 214:// 录像返回
                        media.setTime(FormatterTime.stringForTime(FileUtil2.getDurationByMMR(path)));
                        mediaRvAdapter.addData(media);
                        break;
                }
            }
        }
    }

    /**
     * Paths of the selected images, in the same order as mediaImgList; this is the list handed to
     * Images2Video.
     */
    private List<String> imgs = new ArrayList();

    @Override
    public int getLayoutID() {
        return R.layout.fragment_album;
    }

    @Override
    public void initView() {
        // A new pool is made each time the view is set up, and onDestroyView shuts it down.
        mExecutorService = Executors.newCachedThreadPool();

        iv_back = (ImageView) view.findViewById(R.id.iv_back);

        // Looked up in the host activity's layout, not the fragment's view, so the activity must
        // contain tv_next_img or the next line throws NullPointerException.
        tv_next_img = (TextView) getActivity().findViewById(R.id.tv_next_img);
        tv_next_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One selected image goes straight to VideoShareActivity as coverPath with an
                // empty filePath. Two or more are merged by runnableImg2Video on a new thread so
                // the work stays off the UI thread.
                if (mediaImgList.size() == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("type", 1);
                    intent.putExtra("filePath", "");
                    intent.putExtra("coverPath", mediaImgList.get(0).getPath());
                    toTarget(VideoShareActivity.class, intent, true);
                    LogUtil.e("123    1");
                } else if (mediaImgList.size() > 1) {
                    LogUtil.e("123    2");
                    new Thread(runnableImg2Video).start();
                } else {
                    showToast("请选择图片");
                }
            }
        });

        iv_back.setImageResource(R.mipmap.article_close);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaving asks for confirmation first; cancel only closes the dialog.
                showInfoDialog("操作确认", "作品尚未保存，确认要取消吗?", new CallBack() {
                    @Override
                    public void confirm() {
                        getActivity().finish();
                    }

                    @Override
                    public void cancel() {

                    }
                });
            }
        });
        tv_title = (TextView) view.findViewById(R.id.tv_title);
        tv_title.setText("多图");
        btn_next = (TextView) view.findViewById(R.id.tv_btn_name);
        btn_next.setText(next + "(0/9)");
        btn_next.setVisibility(View.VISIBLE);
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection is sent as JSON of the Media list type, with the carried
                // clickLocation and params (null params become an empty string); the answer
                // returns to onActivityResult under REQUESTCODE.
                if (mediaImgList.size() > 0) {
                    Intent intent = new Intent();
                    intent.putExtra("clickLocation", clickLocation);
                    intent.putExtra("params", TextUtils.isEmpty(params) ? "" : params);
                    intent.putExtra("album", GsonUtil.toJson(mediaImgList, new TypeToken<List<Media>>() {
                    }.getType()));
                    toTargetForResult(AlbumShareActivity.class, intent, REQUESTCODE);
                } else {
                    showToast("请选择图片");
                }
            }
        });

        rv_album = (RecyclerView) view.findViewById(R.id.rv_album);
        mediaRvAdapter = new MediaRvAdapter(getActivity());
        mediaRvAdapter.setItemClickCallBack(this);
        rv_album.setAdapter(mediaRvAdapter);
        // NUM columns here must agree with the one-third cell width in the holders and with the
        // last-column test in SpaceItemDecoration.
        gridLayoutManager = new GridLayoutManager(getActivity(), NUM);
        rv_album.setLayoutManager(gridLayoutManager);

        // ItemDecoration offsets are in pixels, so the spacing is 10 px whatever the screen
        // density.
        rv_album.addItemDecoration(new SpaceItemDecoration(10));

        // 初始化列表
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                // Runs on the pool thread; the flat image list arrives in no(), and its first path
                // is stored in path before the UI is touched.
                FileUtil2.getInstance().fileImageList(getContext(), false, new FileUtil2.GroupStatus() {
                    @Override
                    public void no(final List<Media> ngChileList) {
                        if (ngChileList != null && ngChileList.size() > 0) {
                            path = ngChileList.get(0).getPath();
                        } else {
                            path = "";
                        }
                        // If the fragment was detached during the scan, getActivity returns null
                        // and the result is dropped.
                        Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }
                        // Adapter changes must happen on the UI thread, so the list is posted
                        // there.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mediaRvAdapter.setDatas(ngChileList);
                            }
                        });
                    }

                    @Override
                    public void yes(HashMap<String, List<Media>> listHashMap) {
                    }
                });
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // shutdownNow interrupts a scan that is still in progress when the view goes away.
        mExecutorService.shutdownNow();
    }

    class CamaraViewHolder extends RecyclerView.ViewHolder {

        public ImageView iv_camara;

        public CamaraViewHolder(View itemView) {
            super(itemView);
            iv_camara = (ImageView) itemView.findViewById(R.id.iv_img);
            // Same one-third square sizing as ViewHolder, applied to the camera cell.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_camara.getLayoutParams();
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            layoutParams.width = dm.widthPixels / 3;
            layoutParams.height = layoutParams.width;
            iv_camara.setLayoutParams(layoutParams);
        }
    }

    /**
     * 设置RecyclerView 每个条目之间的间隔
     */
    class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        /**
         * 每个条目之间的间隔
         */
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view,
                                   RecyclerView parent, RecyclerView.State state) {
            // Every cell gets left and bottom spacing, so there is a gap before each column and
            // under each row; there is no top offset, so the first row starts flush with the top.
            outRect.left = space;
            outRect.bottom = space;//底部间隔
            // The right offset is added where position plus 1 is a multiple of NUM, that is
            // the last of the NUM columns.
            if ((parent.getChildLayoutPosition(view) + 1) % NUM == 0) {
                outRect.right = space;
            }
        }
    }


    @Override
    public void onClick(Media media) {
        if (media != null) {
            // Caps the selection at 40: with 40 selected, a 41st tap shows a toast and changes
            // nothing, and the adapter's rebind leaves that cell unmarked. A null argument, sent
            // on deselection, is ignored.
            if (mediaImgList.size() < 40) {
                mediaImgList.add(media);
                imgs.add(media.getPath());
            } else {
                showToast("最多只能选40张图");
            }
        }
    }


    Dialog mDialog = null;

    private void showProgressDialog() {
        // Both dialog helpers post to the UI thread because runnableImg2Video calls them from a
        // worker thread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Built once and reused; the back key is consumed and outside touches do not
                // cancel it, so only closeProgressDialog removes it.
                if (mDialog == null) {
                    mDialog = new Dialog(getContext(), R.style.dialog);
                    mDialog.setCanceledOnTouchOutside(false);
                    mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                                return true;
                            } else {
                                return false;
                            }
                        }
                    });
                    mDialog.getWindow().setContentView(R.layout.dialog_progress);
                }
                mDialog.show();
            }
        });

    }

    private void closeProgressDialog() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The isShowing check makes a call with no dialog on screen do nothing.
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }
        });
    }

    /**
     * Runs on its own thread, started from tv_next_img when two or more images are selected.
     */
    Runnable runnableImg2Video = new Runnable() {
        @Override
        public void run() {
            showProgressDialog();
            // imgs is passed in selection order together with 1500; each callback closes the
            // progress dialog first.
            Images2Video.createGif(imgs, 1500, new Images2Video.Callback() {
                @Override
                public void success(File file) {
                    closeProgressDialog();
                    // On success the output file's path is stored in path, announced to the media
                    // scanner and opened in VideoShareActivity as coverPath, the same way a single
                    // selected image is.
                    path = file.getAbsolutePath();
                    //通知相册更新
                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(Uri.fromFile(new File(path)));
                    getContext().sendBroadcast(intent);

                    Intent intent0 = new Intent();
                    intent0.putExtra("type", 1);
                    intent0.putExtra("filePath", "");
                    intent0.putExtra("coverPath", path);
                    toTarget(VideoShareActivity.class, intent0, true);
                }

                @Override
                public void fail() {
                    closeProgressDialog();
                    showToast("图片视频制作失败");
                }
            });
        }
    };
}
