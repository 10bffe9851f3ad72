/*
 * Lets the user browse the device's images or videos in a four-column grid, preview the tapped
 * item, take a new photo, and collect up to 40 image paths in a separate strip. initView starts
 * two background loads through FileUtil2, and each load pushes its list to MediaRvAdapter on the
 * UI thread only when it matches the current mode in photoOrVIdeo. Switching modes through
 * onClick(int) swaps the grid data and resets the preview. The grid's first cell is a camera tile:
 * onClickCamara prepares mCamaraFile and launches the camera, and onActivityResult scans, previews
 * and prepends the captured file. The fields path, mediaImgList, mediaVideoList and photoOrVIdeo
 * are written from both worker callbacks and the UI thread. runnableImg2Video passes the collected
 * paths to Images2Video and opens VideoShareActivity with the result.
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dortanor.tuliao.common.utils.FormatterTime;
import com.dortanor.tuliao.common.view.CustomToast;
import com.dortanor.tuliao.logger.LogUtil;
import com.dortanor.tuliao.vpai.Images2Video;
import com.dortanor.tuliao.vpai.R;
import com.dortanor.tuliao.vpai.video.FileUtil2;
import com.dortanor.tuliao.vpai.video.activity.VCamaraActivity;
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

public class FileLoadFragment extends BaseFragmentNew implements ItemClickCallBack {
    /**
     * Used as the log tag only in onActivityResult.
     */
    private final String TAG = "FileLoadActivity";
    private RecyclerView rv_img;

    private TextView tv_photo_video;
    private RelativeLayout rl_photo;
    private ImageView iv_preview;

    private GridLayoutManager gridLayoutManager;
    private MediaRvAdapter mediaRvAdapter;
    private POVAdapter povAdapter;
    /**
     * Selected image paths shown by ImgVideoAdapter. The two add paths (onClick(Media) and the
     * tv_photo_video listener) cap it at 40 entries, and neither checks for duplicates, so the
     * same path can appear more than once.
     */
    private List<String> imgs = new ArrayList<>();
    private ImgVideoAdapter imgVideoAdapter;
    /**
     * Created in initView and stopped with shutdownNow in onDestroyView. A cached pool lets the
     * image load and the video load run at the same time.
     */
    private ExecutorService mExecutorService;
    /**
     * Both lists are replaced by reference in the loader callbacks, not copied. POVAdapter reads
     * them at bind time for cover images and counts, and onClick(int) reads them to refill the
     * grid.
     */
    private List<Media> mediaImgList = new ArrayList<>();
    private List<Media> mediaVideoList = new ArrayList<>();

    private OnChangeFragment onChangeFragment;
    /**
     * Path of the item currently previewed, or an empty string when the active list is empty.
     * Written by the loader threads, the click handlers, onActivityResult and the image-to-video
     * callback.
     */
    private String path = "";
    /**
     * Output file of the latest photo capture. It stays null until the photo branch of
     * onClickCamara runs, and onActivityResult does nothing without it.
     */
    private File mCamaraFile = null;

    private final int PHOTO = 0;
    private final int VIDEO = 1;

    private final String STR_PHOTO = "照片";
    private final String STR_VIDEO = "视频";
    /**
     * Volatile because the loader threads read it to decide whether to touch the grid, while
     * onClick(int) writes it on the UI thread. It only ever holds PHOTO or VIDEO.
     */
    private volatile int photoOrVIdeo = PHOTO;

    /**
     * Returns a fresh fragment. Before the camera tile is used in video mode, the caller must also
     * call setOnChangeFragment, because onClickCamara calls onChangeFragment without a null check.
     */
    public static FileLoadFragment getInstance(String titleName) {
        FileLoadFragment fileLoadFragment = new FileLoadFragment();
        return fileLoadFragment;
    }

    @Override
    public void onClick(int position) {
        // The grid is shown again whatever its previous visibility.
        rv_img.setVisibility(View.VISIBLE);
        if (position == 0) {
            tv_photo_video.setVisibility(View.VISIBLE);
            // The null check is needed because a loader callback may have stored a null list.
            if (mediaImgList != null && mediaImgList.size() > 0) {
                path = mediaImgList.get(0).getPath();
            } else {
                path = "";
            }
            mediaRvAdapter.setDatas(mediaImgList);
            photoOrVIdeo = PHOTO;
        } else {
            tv_photo_video.setVisibility(View.GONE);
            if (mediaVideoList != null && mediaVideoList.size() > 0) {
                path = mediaVideoList.get(0).getPath();
            } else {
                path = "";
            }
            mediaRvAdapter.setDatas(mediaVideoList);
            photoOrVIdeo = VIDEO;
        }

        // Tests the mode just assigned above. The two branches differ only in which error image is
        // shown when the load fails.
        if (photoOrVIdeo == PHOTO) {
            Glide.with(getContext())
                    .load(Uri.fromFile(new File(path)))
                    .error(R.mipmap.none_img)
                    .crossFade()
                    .into(iv_preview);
        } else {
            Glide.with(getContext())
                    .load(android.net.Uri.fromFile(new File(path)))
                    .error(R.mipmap.none_video)
                    .crossFade()
                    .into(iv_preview);
        }
    }

    @Override
    public void onClick(Media media) {
        path = media.getPath();
        if (rl_photo.getVisibility() == View.VISIBLE) {
            Glide.with(getContext())
                    .load(android.net.Uri.fromFile(new File(path)))
                    .asBitmap()
                    .placeholder(R.color.status_bg_loading)
                    .dontAnimate()
                    .priority(Priority.HIGH)
                    .into(iv_preview);
        } else {
            // For example, at 39 entries the add succeeds and the strip reaches 40; at 40 the path
            // is rejected and a toast is shown.
            if (imgs.size() < 40) {
                imgs.add(path);
                imgVideoAdapter.notifyDataSetChanged();
            } else {
                showToast("最多只能选40张图片哦");
            }
        }

    }

    /**
     * Reads the target SDK level from this app's own package info. Returns 0 if the lookup throws
     * NameNotFoundException, which sends checkPermission down its PermissionChecker branch on API
     * 23 and above.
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
     * 检测权限
     *
     * @param permission 权限名字
     */
    public boolean checkPermission(Context context, String permission) {
        // Below API 23 permissions are granted at install time, so the result is true without any
        // check. From API 23 on, Context.checkSelfPermission is used for apps targeting M or
        // later; otherwise PermissionChecker is used, which also consults app-ops for apps
        // targeting older levels. For example, a device at API 22 returns true whatever the
        // target.
        boolean result = false;
        //获得对应的sdk版本号
        int targetSdkVersion = getTargetSdkVersion();
        if (Build.VERSION.SDK_INT < 23) {
            result = true;
        } else {
            if (targetSdkVersion >= Build.VERSION_CODES.M) {
                result = context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
            } else {
                result = PermissionChecker.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
            }
        }
        return result;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Only request code 123 is acted on; results for any other code are logged and then
        // dropped without calling super.
        LogUtil.e("onRequestPermissionsResult video requestCode:" + requestCode);
        if (requestCode == 123) {
            for (int i = 0; i < grantResults.length; i++) {
                LogUtil.e("onRequestPermissionsResult video grantResult:" + grantResults[i] + " if:" + (grantResults[i] == PackageManager.PERMISSION_DENIED));
                // A denied permission whose rationale flag is true is passed over silently, and
                // the loop moves on to the next result.
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    // A false rationale flag after a denial means the system will not show the
                    // prompt again, so the app settings screen is the only way left to grant the
                    // permission.
                    boolean flag = ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), permissions[i]);
                    if (!flag) {
                        showInfoDialog("提示", "权限不足无法使用该功能。\n请点击确认进入设置授权！", new CallBack() {
                            @Override
                            public void cancel() {
                                // Declining the dialog finishes the host activity, not just this
                                // fragment.
                                getActivity().finish();
                            }

                            @Override
                            public void confirm() {
                                CustomToast.showToast(getContext(), "点击权限，并打开全部权限");
                                //如果拒绝授权,点击后跳转到 APP的详细设置页面 ，用户手动开启权限
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getContext().getPackageName(), null);
                                intent.setData(uri);
                                startActivityForResult(intent, 1000);
                            }
                        });
                        // Stops at the first permanently denied permission, so at most one dialog
                        // appears per result.
                        break;
                    }
                }
            }
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onClickCamara() {
        if (!checkPermission(getContext(), Manifest.permission.CAMERA)) {
            return;
        }

        if (!checkPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            return;
        }
        if (!checkPermission(getContext(), Manifest.permission.RECORD_AUDIO)) {
            return;
        }
        // Mounted external storage is required even on Android 7.0 and above, where the photo
        // itself is written to the internal files directory.
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED)) {  //判断SD卡是否能用

            if (photoOrVIdeo == PHOTO) {
                //跳转到照相界面
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // The file must sit under a directory that the FileProvider configuration
                    // exposes, because getUriForFile throws IllegalArgumentException for a path
                    // outside its configured roots.
                    File dir = new File(getContext().getFilesDir(), "my_images");
                    // The name has one-second resolution. Two captures within the same second get
                    // the same name, and the existing file is reused because the creation step
                    // below is skipped.
                    mCamaraFile = new File(dir, new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg");
                } else {
                    String pathh = Environment.getExternalStorageDirectory().getAbsolutePath() + "/tlsj/pictures/";
                    File dir = new File(pathh);
                    mCamaraFile = new File(dir, new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg");
                }
                // Creates the parent directories and an empty file up front, so the camera app has
                // a target to write to. An IOException is only logged, and the capture is still
                // launched.
                if (!mCamaraFile.exists()) {
                    mCamaraFile.getParentFile().mkdirs();
                    try {
                        mCamaraFile.createNewFile();

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//如果在Android7.0以上,使用FileProvider获取Uri
                    Uri uri = FileProvider.getUriForFile(
                            getContext(),
                            "com.dortanor.tuliao.ruancoder.fileprovider"
                            , mCamaraFile);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

                    intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                } else {
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCamaraFile));
                }
                // Request code 213 selects the branch in onActivityResult that prepends a plain
                // photo to the grid.
                startActivityForResult(intent, 213);
            } else {
                // In video mode no file is prepared; switching to the other fragment is left to
                // the host.
                onChangeFragment.change(1);
            }
        } else {
            Toast.makeText(getContext(), "sdcard不可用", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d(TAG, resultCode + "");
        // Any successful result is assumed to have written mCamaraFile, whatever the request code.
        // Results that are not OK, or that arrive with no capture file set, are ignored.
        if (resultCode == Activity.RESULT_OK && mCamaraFile != null) {
            // Asks the media scanner to index the new file, so other gallery apps can list it.
            Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
            intent.setData(Uri.fromFile(mCamaraFile));
            getContext().sendBroadcast(intent);// 这个广播的目的就是更新图库，发了这个广播进入相册就可以找到你保存的图片了
            // Updating path means a later tap on tv_photo_video adds the just-captured photo to
            // the strip.
            path = mCamaraFile.getAbsolutePath();
            Media media = new Media();
            media.setPath(path);
            // The preview loads before the switch, so it changes for any OK result even when the
            // request code matches neither case.
            Glide.with(getContext())
                    .load(Uri.fromFile(mCamaraFile))
                    .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                    .into(iv_preview);
            // Code 213 prepends the photo as is. Code 214 first reads the file's duration with
            // FileUtil2.getDurationByMMR and formats it with FormatterTime. Any other code leaves
            // the grid unchanged.
            switch (requestCode) {
                case 213:
                    mediaRvAdapter.addData(media);
                    break;
                case 214:
                    media.setTime(FormatterTime.stringForTime(FileUtil2.getDurationByMMR(path)));
                    mediaRvAdapter.addData(media);
                    break;
            }

        }
    }

    /**
     * Accepts a VCamaraActivity; this assignment compiles only because that class implements
     * OnChangeFragment.
     */
    public void setOnChangeFragment(VCamaraActivity onChangeFragment) {
        this.onChangeFragment = onChangeFragment;
    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_fileload;
    }

    @Override
    public void initView() {
        mExecutorService = Executors.newCachedThreadPool();
        rl_photo = view.findViewById(R.id.rl_photo);
        tv_photo_video = view.findViewById(R.id.tv_photo_video);
        iv_preview = (ImageView) view.findViewById(R.id.iv_preview);
        rv_img = (RecyclerView) view.findViewById(R.id.rv_img);
        rv_img.setVisibility(View.VISIBLE);

        imgVideoAdapter = new ImgVideoAdapter();

        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());

        // The category adapter reports its row clicks to onClick(int) on this fragment.
        povAdapter = new POVAdapter(getContext());
        povAdapter.setItemClickCallBack(this);

        tv_photo_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adds whatever item is currently previewed, whether it came from a grid tap, a
                // load or a capture. An empty path shows a prompt toast instead, and the same
                // 40-entry cap applies.
                if (!TextUtils.isEmpty(path)) {
                    if (imgs.size() < 40) {
                        imgs.add(path);
                        imgVideoAdapter.notifyDataSetChanged();
                    } else {
                        showToast("最多只能选40张图片哦");
                    }
                } else {
                    showToast("请选择图片");
                }
            }
        });
        // The grid adapter reports media taps to onClick(Media) and camera tile taps to
        // onClickCamara.
        mediaRvAdapter = new MediaRvAdapter(getActivity());
        mediaRvAdapter.setItemClickCallBack(this);
        rv_img.setAdapter(mediaRvAdapter);

        // A span of 4 matches the quarter-screen cell width set in the view holders and the
        // modulo-4 check in SpaceItemDecoration.
        gridLayoutManager = new GridLayoutManager(getActivity(), 4);
        rv_img.setLayoutManager(gridLayoutManager);

        // Leaves a 10-pixel gap; see SpaceItemDecoration for which sides get it.
        rv_img.addItemDecoration(new SpaceItemDecoration(10));
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                // Only the flat list delivered to no is used; the grouped map passed to yes is
                // ignored. UI work is posted through runOnUiThread because this callback is
                // handled as running off the main thread.
                FileUtil2.getInstance().fileImageList(getContext(), false, new FileUtil2.GroupStatus() {
                    @Override
                    public void no(List<Media> ngChileList) {
                        // The list is stored even in video mode, so a later switch to photos in
                        // onClick(int) can show it without reloading.
                        mediaImgList = ngChileList;
                        // Only the list for the active mode updates path, the preview and the
                        // grid.
                        if (photoOrVIdeo == PHOTO) {
                            if (ngChileList != null && ngChileList.size() > 0) {
                                path = ngChileList.get(0).getPath();
                            } else {
                                path = "";
                            }
                            // The fragment may already be detached when the load finishes; with no
                            // activity there is nothing to post to.
                            Activity activity = getActivity();
                            if (activity == null) {
                                return;
                            }
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Checked again because the fragment can detach between
                                    // posting the runnable and running it.
                                    if (getContext() == null) {
                                        return;
                                    }
                                    Glide.with(getContext())
                                            .load(android.net.Uri.fromFile(new File(path)))
                                            .asBitmap()
                                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                            .placeholder(R.color.status_bg_loading)
                                            .error(R.mipmap.none_img)
                                            .into(iv_preview);
                                    // setDatas copies the items into the adapter's own list, so
                                    // later reassignments of mediaImgList do not change what the
                                    // grid shows.
                                    mediaRvAdapter.setDatas(ngChileList);
                                }
                            });
                        }
                    }

                    @Override
                    public void yes(HashMap<String, List<Media>> yesChildMap) {

                    }
                });
            }
        });

        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                // Mirrors the image load for videos. The preview skips the memory cache and
                // cross-fades, and it uses the video error image.
                FileUtil2.getInstance().fileVideoList(getContext(), false, new FileUtil2.GroupStatus() {
                    @Override
                    public void no(List<Media> ngChileList) {
                        // Kept for a later switch to videos, exactly as the image list is kept for
                        // photos.
                        mediaVideoList = ngChileList;
                        if (photoOrVIdeo == VIDEO) {
                            if (ngChileList != null && ngChileList.size() > 0) {
                                path = ngChileList.get(0).getPath();
                            } else {
                                path = "";
                            }
                            Activity activity = getActivity();
                            if (activity == null) {
                                return;
                            }
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (getContext() == null) {
                                        return;
                                    }
                                    Glide.with(getContext())
                                            .load(android.net.Uri.fromFile(new File(path)))
                                            .skipMemoryCache(true)
                                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                                            .error(R.mipmap.none_video)
                                            .crossFade()
                                            .into(iv_preview);
                                    mediaRvAdapter.setDatas(ngChileList);
                                }
                            });
                        }
                    }

                    @Override
                    public void yes(HashMap<String, List<Media>> yesChildMap) {

                    }
                });
            }
        });

    }

    /**
     * Holder for one entry in the selected-image strip: the thumbnail, a delete button and its
     * 1-based number.
     */
    class ImgVideoViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_img;
        public ImageView iv_del;
        public TextView tv_number;

        public ImgVideoViewHolder(View itemView) {
            super(itemView);
            iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
            iv_del = (ImageView) itemView.findViewById(R.id.iv_del);
            tv_number = (TextView) itemView.findViewById(R.id.tv_number);
        }
    }

    /**
     * Adds a gap on the left and bottom of every cell, and on the right only of cells in the last
     * column of a four-column grid. Cells get no top gap.
     */
    class SpaceItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.bottom = space;
            // For example, positions 3, 7 and 11 give 4, 8 and 12, which are divisible by 4, so
            // those cells also get a right gap.
            if ((parent.getChildLayoutPosition(view) + 1) % 4 == 0) {
                outRect.right = space;
            }
        }
    }

    /**
     * Reads imgs directly, so every change to that list has to be followed by
     * notifyDataSetChanged, as the add and delete paths do.
     */
    class ImgVideoAdapter extends RecyclerView.Adapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_imgs_video, parent, false);
            return new ImgVideoViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ImgVideoViewHolder imgVideoViewHolder = (ImgVideoViewHolder) holder;
            Glide.with(getActivity())
                    .load(Uri.fromFile(new File(imgs.get(position))))
                    .into(imgVideoViewHolder.iv_img);
            // Numbering is 1-based: the first entry, at position 0, shows 1.
            imgVideoViewHolder.tv_number.setText(String.valueOf(position + 1));
            imgVideoViewHolder.iv_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When the last entry is removed, rl_photo is shown again, which switches
                    // onClick(Media) back from appending to previewing.
                    imgs.remove(position);
                    if (imgs.size() == 0) {
                        rl_photo.setVisibility(View.VISIBLE);
                    }
                    imgVideoAdapter.notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return imgs.size();
        }
    }

    /**
     * Fixed two-row category list: photos at position 0 and videos at position 1. Each row shows
     * the first item of its list as a cover plus the list size, or a default image and 0 when the
     * list is null or empty. A row tap forwards its position to onClick(int).
     */
    class POVAdapter extends RecyclerView.Adapter {
        private Context context;

        class ViewHolder extends RecyclerView.ViewHolder {
            private ImageView iv_cover;
            private TextView tv_label;
            private TextView tv_count;

            public ViewHolder(View itemView) {
                super(itemView);
                iv_cover = (ImageView) itemView.findViewById(R.id.iv_cover);
                tv_label = (TextView) itemView.findViewById(R.id.tv_label);
                tv_count = (TextView) itemView.findViewById(R.id.tv_count);
            }
        }

        public POVAdapter(Context context) {
            this.context = context;
        }

        private ItemClickCallBack itemClickCallBack;

        public void setItemClickCallBack(ItemClickCallBack itemClickCallBack) {
            this.itemClickCallBack = itemClickCallBack;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_pov, parent, false);
            return new ViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemClickCallBack.onClick(position);
                }
            });
            if (position == 0) {
                viewHolder.tv_label.setText(STR_PHOTO);
                if (mediaImgList != null && mediaImgList.size() > 0) {
                    Glide.with(context).load(Uri.fromFile(new File(mediaImgList.get(0).getPath()))).error(R.mipmap.def_img).into(viewHolder.iv_cover);
                    viewHolder.tv_count.setText(String.valueOf(mediaImgList.size()));
                } else {
                    Glide.with(context).load(R.mipmap.def_img).error(R.mipmap.def_img).into(viewHolder.iv_cover);
                    viewHolder.tv_count.setText(String.valueOf(0));
                }

            } else {
                viewHolder.tv_label.setText(STR_VIDEO);
                if (mediaVideoList != null && mediaVideoList.size() > 0) {
                    Glide.with(context).load(Uri.fromFile(new File(mediaVideoList.get(0).getPath()))).error(R.mipmap.def_video).into(viewHolder.iv_cover);
                    viewHolder.tv_count.setText(String.valueOf(mediaVideoList.size()));
                } else {
                    Glide.with(context).load(R.mipmap.def_video).error(R.mipmap.def_video).into(viewHolder.iv_cover);
                    viewHolder.tv_count.setText(String.valueOf(0));
                }
            }

        }

        @Override
        public int getItemCount() {
            // Always two rows, one per media type, whatever the list contents.
            return 2;
        }
    }

    /**
     * Holder for the camera tile. It makes the image square at a quarter of the screen width, so
     * the fragment must be attached when it is created. For example, a 1080-pixel-wide screen
     * gives a 270 by 270 tile.
     */
    class CamaraViewHolder extends RecyclerView.ViewHolder {
        public ImageView iv_camara;

        public CamaraViewHolder(View itemView) {
            super(itemView);
            iv_camara = (ImageView) itemView.findViewById(R.id.iv_img);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_camara.getLayoutParams();
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            layoutParams.width = dm.widthPixels / 4;
            layoutParams.height = layoutParams.width;
            iv_camara.setLayoutParams(layoutParams);
        }
    }

    /**
     * Holder for a media cell, sized like the camera tile. The selection overlay iv_sel is given
     * the same LayoutParams instance as the image, so both always have identical size.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public View iv_sel;
        public ImageView iv_img;
        public TextView tv_time;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_img = (ImageView) itemView.findViewById(R.id.iv_img);
            iv_sel = itemView.findViewById(R.id.iv_sel);
            tv_time = (TextView) itemView.findViewById(R.id.tv_time);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_img.getLayoutParams();
            DisplayMetrics dm = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
            layoutParams.width = dm.widthPixels / 4;
            layoutParams.height = layoutParams.width;
            iv_img.setLayoutParams(layoutParams);

            iv_sel.setLayoutParams(layoutParams);
        }
    }

    /**
     * Grid adapter in which adapter position 0 is the camera tile and position n shows mediaListe
     * at index n - 1. It keeps its own list, so callers change the grid only through setDatas and
     * addData.
     */
    class MediaRvAdapter extends RecyclerView.Adapter {
        private Context context;
        private ItemClickCallBack itemClickCallBack;
        private List<Media> mediaListe;
        /**
         * Adapter position of the highlighted cell. The starting value 1 is the first media cell,
         * which matches the loaders pointing path at the first item.
         */
        private int currentPosition = 1;

        public MediaRvAdapter(Context context) {
            this.context = context;
            mediaListe = new ArrayList<>();
        }

        public void setItemClickCallBack(ItemClickCallBack itemClickCallBack) {
            this.itemClickCallBack = itemClickCallBack;
        }

        /**
         * Inserts at index 0, so the new item appears at adapter position 1, right after the
         * camera tile.
         */
        public void addData(Media media) {
            if (mediaListe != null)
                mediaListe.add(0, media);
            notifyDataSetChanged();
        }

        /**
         * A null list empties the grid down to the camera tile alone.
         */
        public void setDatas(List<Media> datas) {
            mediaListe.clear();
            if (datas != null)
                mediaListe.addAll(datas);
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Both view types inflate the same layout. Type 0 is the camera tile, and its click
            // goes to onClickCamara.
            if (viewType == 0) {
                View itemView = LayoutInflater.from(context).inflate(R.layout.item_imgs, parent, false);
                CamaraViewHolder camaraViewHolder = new CamaraViewHolder(itemView);
                camaraViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickCallBack.onClickCamara();
                    }
                });
                return camaraViewHolder;

            }
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_imgs, parent, false);
            ViewHolder viewHolder = new ViewHolder(itemView);
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at click time rather than captured at bind time, so it
                    // stays correct after items are inserted. For example, tapping adapter
                    // position 3 sets currentPosition to 3 and passes mediaListe index 2.
                    int realPosition = rv_img.getChildAdapterPosition(v);
                    currentPosition = realPosition;
                    // position 0 is the camera item, so media items are shifted by one
                    itemClickCallBack.onClick(mediaListe.get(realPosition - 1));
                    // A full rebind is needed so the previous cell drops its highlight and the
                    // tapped one gains it.
                    notifyDataSetChanged();
                }
            });
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof CamaraViewHolder) {
                CamaraViewHolder camaraViewHolder = (CamaraViewHolder) holder;
                Glide.with(context).load(R.mipmap.xj).into(camaraViewHolder.iv_camara);
            } else if (holder instanceof ViewHolder) {
                ViewHolder viewHolder = (ViewHolder) holder;
                // Uses the same one-position shift as the click handler.
                Media media = mediaListe.get(position - 1);
                if (currentPosition == position) {
                    viewHolder.iv_sel.setSelected(true);
                } else {
                    viewHolder.iv_sel.setSelected(false);
                }
                // In video mode the label shows the stored duration text. In photo mode it shows
                // GIF for paths ending in gif in any case, and is otherwise cleared, because
                // recycled holders would still carry the old label.
                if (photoOrVIdeo == VIDEO) {
                    viewHolder.tv_time.setText(media.getTime());
                } else {
                    if (media.getPath().toLowerCase().endsWith("gif")) {
                        viewHolder.tv_time.setText("GIF");
                    } else {
                        viewHolder.tv_time.setText("");
                    }
                }

                Glide.with(context)
                        .load(Uri.fromFile(new File(media.getPath())))
                        .asBitmap()
                        .placeholder(R.color.status_bg_loading)
                        .dontAnimate()
                        .into(viewHolder.iv_img);
            }


        }

        @Override
        public int getItemCount() {
            if (mediaListe != null) {
                // The extra slot is the camera tile, so an empty list still yields a count of 1.
                return mediaListe.size() + 1;
            }
            return 1;
        }

        @Override
        public int getItemViewType(int position) {
            // The type depends on position alone: 0 for the camera tile, 1 for every media cell.
            if (position == 0) {
                return 0;
            }
            return 1;
        }
    }


    /**
     * Implemented by the host activity; onClickCamara calls it with index 1.
     */
    public interface OnChangeFragment {
        void change(int index);
    }

    /**
     * Created on first use and then reused by every later show and close.
     */
    Dialog mDialog = null;

    private void showProgressDialog() {
        // Posted to the UI thread so worker threads can call it; getActivity must still be
        // non-null when it is called. Because the back key is consumed and outside touches do not
        // cancel, only closeProgressDialog can dismiss it.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mDialog == null) {
                    mDialog = new Dialog(getContext(), R.style.dialog);
                    mDialog.setCanceledOnTouchOutside(false);
                    mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                            if (i == KeyEvent.KEYCODE_BACK) {//这里由于BACK为系统控制  我们要手动拦截
                                return true;
                            }
                            return false;
                        }
                    });
                    mDialog.getWindow().setContentView(R.layout.dialog_progress);
                }
                mDialog.show();
            }
        });

    }

    private void closeProgressDialog() {

        // Does nothing if the dialog was never created or is no longer showing.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mDialog != null && mDialog.isShowing()) {
                    mDialog.dismiss();
                }
            }
        });

    }

    /**
     * Shows the progress dialog, then hands the current strip and the value 1500 to
     * Images2Video.createGif. On success it closes the dialog, points path at the output, asks the
     * media scanner to index it, and opens VideoShareActivity with type 1, an empty filePath and
     * the output as coverPath. On failure it closes the dialog and shows a toast.
     */
    Runnable runnableImg2Video = new Runnable() {
        @Override
        public void run() {
            showProgressDialog();
            Images2Video.createGif(imgs, 1500, new Images2Video.Callback() {
                @Override
                public void success(File file) {
                    closeProgressDialog();
                    path = file.getAbsolutePath();
                    Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                    intent.setData(Uri.fromFile(new File(path)));
                    getContext().sendBroadcast(intent);// 这个广播的目的就是更新图库，发了这个广播进入相册就可以找到你保存的图片了

                    Intent intent1 = new Intent();
                    intent1.putExtra("type", 1);
                    intent1.putExtra("filePath", "");
                    intent1.putExtra("coverPath", path);
                    toTarget(VideoShareActivity.class, intent1, true);
                }

                @Override
                public void fail() {
                    closeProgressDialog();
                    showToast("图片视频制作失败");
                }
            });
        }
    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // shutdownNow interrupts loads that are still running. Callbacks that arrive afterwards
        // rely on the null checks for activity and context before touching the UI.
        mExecutorService.shutdownNow();
    }
}
