/*
 * Lets the user pick a local video, or capture new media, from a 3-column grid, previews the
 * choice and passes it on to the video editor. initView wires everything: a task on
 * mExecutorService loads the device's videos through FileUtil2, then posts back to the UI thread
 * to fill MediaRvAdapter and preview the first video. Taps come back through the ItemClickCallBack
 * methods, which keep the shared fields path (the current preview) and listmedia (the current
 * selection) in step, and photoOrVIdeo decides how loads, labels and the camera tile behave. The
 * host's next button turns listmedia into ClipInfo entries, checks the first file's size, stores
 * the clips in TimelineData with a portrait resolution and opens VideoEditActivity. A second path
 * collects picture paths in imgs, and runnableImg2Video turns them into one file for
 * VideoShareActivity behind a modal progress dialog.
 */
package com.dortanor.tuliao.vpai.video.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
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
import com.flyco.tablayout.SlidingTabLayout;
import com.meicam.sdk.NvsVideoResolution;
import com.dortanor.tuliao.common.utils.FormatterTime;
import com.dortanor.tuliao.logger.LogUtil;
import com.dortanor.tuliao.vpai.Images2Video;
import com.dortanor.tuliao.vpai.R;
import com.dortanor.tuliao.vpai.meishe.edit.VideoEditActivity;
import com.dortanor.tuliao.vpai.meishe.selectmedia.bean.MediaData;
import com.dortanor.tuliao.vpai.meishe.utils.AppManager;
import com.dortanor.tuliao.vpai.meishe.utils.dataInfo.ClipInfo;
import com.dortanor.tuliao.vpai.meishe.utils.dataInfo.TimelineData;
import com.dortanor.tuliao.vpai.video.FileUtil2;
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
 * The fragment is the ItemClickCallBack for its own MediaRvAdapter and POVAdapter, so grid, camera
 * and album taps all land in the onClick and onClickCamara methods below.
 */
public class VideoloadFragment extends BaseFragmentNew implements ItemClickCallBack {


    private SlidingTabLayout mStlToggle;
    private ViewPager mVpToggle;
    private RelativeLayout rl_photo;
    private TextView tv_next;
    private RecyclerView rv_img;
    private ImageView iv_preview;
    private TextView tv_photo_video;
    private final String TAG = "FileLoadActivity";
    private MediaRvAdapter mediaRvAdapter;
    private List<MediaData> selectList = new ArrayList<>();
    /**
     * This is the selection that the next button turns into clips. The loader adds the first video
     * to it, and onClick(Media) cuts it back to the tapped item alone.
     */
    private List<Media> listmedia = new ArrayList<>();
    private GridLayoutManager gridLayoutManager;
    private ImgVideoAdapter imgVideoAdapter;
    /**
     * Ordered picture paths gathered by tv_photo_video. ImgVideoAdapter numbers them from 1 in
     * this order, and runnableImg2Video passes the list as is to Images2Video.createGif.
     */
    private List<String> imgs = new ArrayList<>();
    private List<Media> mediaImgList = new ArrayList<>();
    /**
     * The loader callback in initView replaces this list wholesale from its own thread.
     * onClick(int) and POVAdapter read it later, so until loading finishes it is the empty list
     * set here.
     */
    private List<Media> mediaVideoList = new ArrayList<>();
    private ExecutorService mExecutorService;
    /**
     * Path of the file shown in iv_preview, and the one tv_photo_video appends to imgs. It is
     * written by the loader thread, the tap handlers, the camera result and the gif success
     * callback; an empty string means nothing is chosen.
     */
    private String path = "";
    /**
     * Target file of the last photo capture. onActivityResult reads it, so it must be set before
     * the capture intent starts.
     */
    private File mCamaraFile = null;
    private final int PHOTO = 0;
    private final int VIDEO = 1;
    private final String STR_PHOTO = "照片";
    private final String STR_VIDEO = "视频";
    /**
     * Holds PHOTO or VIDEO. It is volatile because the loader callback reads it off the UI thread.
     * It decides whether the loader fills the grid, what the camera tile launches and which label
     * each tile shows.
     */
    private volatile int photoOrVIdeo = VIDEO;

    /**
     * Builds a fresh instance with no arguments bundle.
     */
    public static VideoloadFragment getInstance(String title) {
        VideoloadFragment sf = new VideoloadFragment();
        return sf;
    }

    /**
     * Album tap from POVAdapter. It shows the grid, hides the add-picture button, loads the video
     * list into the adapter, resets the preview to the first video (or an empty path) and sets the
     * mode to VIDEO; a failed preview load shows the none_video image.
     */
    @Override
    public void onClick(int position) {
        rv_img.setVisibility(View.VISIBLE);
        tv_photo_video.setVisibility(View.GONE);
        if (mediaVideoList != null && mediaVideoList.size() > 0) {
            path = mediaVideoList.get(0).getPath();
        } else {
            path = "";
        }
        mediaRvAdapter.setDatas(mediaVideoList);
        photoOrVIdeo = VIDEO;
        if (photoOrVIdeo == PHOTO) {
            Glide.with(getContext()).load(Uri.fromFile(new File(path))).error(R.mipmap.none_img).crossFade().into(iv_preview);
        } else {
            Glide.with(getContext()).load(Uri.fromFile(new File(path))).error(R.mipmap.none_video).crossFade().into(iv_preview);
        }
    }

    /**
     * Tile tap from MediaRvAdapter. The tapped item becomes the current path and the only entry of
     * listmedia, which is what the next button will send to the editor.
     */
    @Override
    public void onClick(Media media) {
        path = media.getPath();
        listmedia.clear();
        listmedia.add(media);
    }

    /**
     * Camera tile action. With external storage mounted, PHOTO mode creates an empty .jpg named by
     * the pattern yyyyMMdd_HHmmss under tlsj/pictures and starts the system camera with request
     * code 213, while VIDEO mode hands off to the host through onChangeFragment.change(1). Without
     * mounted storage only a toast is shown.
     */
    @Override
    public void onClickCamara() {
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            if (photoOrVIdeo == PHOTO) {
                File dir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/tlsj/pictures/");
                mCamaraFile = new File(dir, new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpg");
                // The parent folders are made first because createNewFile throws when
                // tlsj/pictures does not exist yet. An IOException is only logged, and the capture
                // still starts.
                if (!mCamaraFile.exists()) {
                    mCamaraFile.getParentFile().mkdirs();
                    try {
                        mCamaraFile.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // EXTRA_OUTPUT makes the camera write the full image into mCamaraFile instead of
                // returning a thumbnail in the result intent.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCamaraFile));
                startActivityForResult(intent, 213);
            } else {
                onChangeFragment.change(1);
            }
        } else {
            Toast.makeText(getContext(), "sdcard不可用", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Any RESULT_OK reads mCamaraFile, which onClickCamara set before the capture started; a
     * result that arrives with no capture file set is ignored. The scanner broadcast makes the
     * new file visible to other gallery queries.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e(TAG, resultCode + "");
        if (resultCode == Activity.RESULT_OK && mCamaraFile != null) {
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(mCamaraFile));
            getContext().sendBroadcast(intent);
            path = mCamaraFile.getAbsolutePath();
            Media media = new Media();
            media.setPath(path);
            Glide.with(getContext()).load(Uri.fromFile(mCamaraFile)).diskCacheStrategy(DiskCacheStrategy.SOURCE).into(iv_preview);
            // Code 213 is the photo request from onClickCamara. Code 214 also reads the clip
            // duration with FileUtil2.getDurationByMMR and formats it for the tile label. Both
            // cases use addData, which puts the new item at the front of the grid; other codes
            // only update path and the preview.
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
     * Row holder for ImgVideoAdapter, with a thumbnail, a delete button and an order number.
     */
    class ImgVideoViewHolder extends RecyclerView.ViewHolder {

        public ImageView iv_img;
        public ImageView iv_del;
        public TextView tv_number;

        public ImgVideoViewHolder(View view) {
            super(view);
            iv_img = (ImageView) view.findViewById(R.id.iv_img);
            iv_del = (ImageView) view.findViewById(R.id.iv_del);
            tv_number = (TextView) view.findViewById(R.id.tv_number);
        }


    }

    /**
     * Shows imgs as numbered thumbnails. Each delete button removes its entry and rebinds every
     * row, so the numbers after it shift down: deleting item 2 of 4 relabels the old 3 and 4 as 2
     * and 3.
     */
    class ImgVideoAdapter extends RecyclerView.Adapter {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_imgs_video, parent, false);
            return new ImgVideoViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ImgVideoViewHolder viewHolder = (ImgVideoViewHolder) holder;
            Glide.with(getActivity()).load(Uri.fromFile(new File(imgs.get(position)))).into(viewHolder.iv_img);
            viewHolder.tv_number.setText(String.valueOf(position + 1));
            viewHolder.iv_del.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    imgs.remove(position);
                    int size = imgs.size();
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return imgs.size();
        }

    }

    @Override
    public int getLayoutID() {
        return R.layout.activity_fileload;
    }

    /**
     * Needs the fragment's view already inflated from getLayoutID's layout. The executor is
     * created first because the background load is submitted at the end of this method.
     */
    @Override
    public void initView() {

        mExecutorService = Executors.newCachedThreadPool();
        rl_photo = (RelativeLayout) view.findViewById(R.id.rl_photo);
        tv_photo_video = (TextView) view.findViewById(R.id.tv_photo_video);
        // tv_next comes from the host activity's layout, not from this fragment's view, so the
        // host must provide that id.
        tv_next = (TextView) getActivity().findViewById(R.id.tv_next);
        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Needs at least one entry in listmedia, and only the first clip is size-checked.
                ArrayList clipInfoList = getClipInfoList();
                if (clipInfoList.isEmpty()) {
                    showToast("请选择视频");
                    return;
                }
                LogUtil.e(((ClipInfo) clipInfoList.get(0)).getFilePath());
                String filePath = ((ClipInfo) clipInfoList.get(0)).getFilePath();
                LogUtil.e((FileUtil2.fileSize(filePath) / 1024 / 1024) + "");
                // A reported size of zero is rejected too. Otherwise the size is divided by 1024
                // twice and compared with 60; for example, 52,428,800 gives 50 and passes.
                if (FileUtil2.fileSize(filePath) == 0 || FileUtil2.fileSize(filePath) / 1024 / 1024 > 60) {
                    showToast("文件不能大于60M");
                } else {
                    // Ratio code 4 maps to 720 x 1280 in getVideoEditResolution, and the same code
                    // is stored as the make ratio so the two agree. finish() closes this screen
                    // once the editor has been launched.
                    TimelineData.instance().setVideoResolution(getVideoEditResolution(4));
                    TimelineData.instance().setClipInfoData(clipInfoList);
                    TimelineData.instance().setMakeRatio(4);
                    AppManager.getInstance().jumpActivity(getActivity(), VideoEditActivity.class, null);
                    getActivity().finish();
                }
            }
        });
        iv_preview = (ImageView) view.findViewById(R.id.iv_preview);

        rv_img = (RecyclerView) view.findViewById(R.id.rv_img);
        rv_img.setVisibility(View.VISIBLE);
        imgVideoAdapter = new ImgVideoAdapter();
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getContext());

        // Appends the current path to imgs, so tapping twice adds the same path twice. An empty
        // path only shows a toast.
        tv_photo_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!TextUtils.isEmpty(path)) {
                    imgs.add(path);
                    imgVideoAdapter.notifyDataSetChanged();
                } else {
                    showToast("请选择图片");
                }
            }
        });

        // The grid adapter reports taps back to this fragment, which must therefore stay its
        // ItemClickCallBack.
        mediaRvAdapter = new MediaRvAdapter(getActivity());
        mediaRvAdapter.setItemClickCallBack(this);
        rv_img.setAdapter(mediaRvAdapter);

        // Three columns, matching the width / 3 tile size in ViewHolder and the right spacing that
        // SpaceItemDecoration adds on every third item.
        gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        rv_img.setLayoutManager(gridLayoutManager);
        rv_img.addItemDecoration(new SpaceItemDecoration(10));
        // The media query runs on the executor so it stays off the UI thread. The callback writes
        // the shared fields there and posts only the view updates to the UI thread.
        mExecutorService.submit(new Runnable() {
            @Override
            public void run() {
                FileUtil2.getInstance().fileVideoList(getContext(), false, new FileUtil2.GroupStatus() {

                    @Override
                    public void no(final List<Media> ngChileList) {
                        mediaVideoList = ngChileList;
                        // Results are applied only in VIDEO mode, but mediaVideoList is kept
                        // either way so a later album tap can show it. The first video becomes
                        // both the default selection and the preview.
                        if (photoOrVIdeo == VIDEO) {
                            if (ngChileList != null && ngChileList.size() > 0) {
                                listmedia.add(ngChileList.get(0));
                                path = ngChileList.get(0).getPath();
                                LogUtil.e(path + "222222222222222222222");
                            } else {
                                path = "";
                            }
                            // The fragment may be detached by the time loading ends. Returning
                            // early avoids calling runOnUiThread on a null activity, and the
                            // context check inside covers detaching before the posted task runs.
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
                                    // skipMemoryCache(true) makes this load bypass Glide's memory
                                    // cache, and a failed load shows none_video.
                                    Glide.with(getContext()).load(Uri.fromFile(new File(path))).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.SOURCE).error(R.mipmap.none_video).crossFade().into(iv_preview);
                                    mediaRvAdapter.setDatas(ngChileList);
                                }
                            });
                        }
                    }

                    @Override
                    public void yes(HashMap<String, List<Media>> vgList) {

                    }
                });
            }
        });
    }

    /**
     * Builds one ClipInfo per listmedia entry, in listmedia order, holding only its file path. An
     * empty selection gives an empty list, which the next button reports with a toast.
     */
    private ArrayList<ClipInfo> getClipInfoList() {
        ArrayList<ClipInfo> clipInfoList = new ArrayList<>();
        for (Media media : listmedia) {
            ClipInfo clipInfo = new ClipInfo();
            clipInfo.setFilePath(media.getPath());
            clipInfoList.add(clipInfo);
        }
        return clipInfoList;
    }

    /**
     * 根据比例获取输出视频的分辨率
     */
    private NvsVideoResolution getVideoEditResolution(int lastrMakeRatio) {
        NvsVideoResolution videoEditRes = new NvsVideoResolution();
        // Codes: 1 gives 1280 x 720, 2 gives 720 x 720, 4 gives 720 x 1280 and 8 gives 720 x 960.
        // Any other value falls back to 1280 x 720.
        switch (lastrMakeRatio) {
            case 1:
                videoEditRes.imageWidth = 1280;
                videoEditRes.imageHeight = 720;
                break;
            case 2:
                videoEditRes.imageWidth = 720;
                videoEditRes.imageHeight = 720;
                break;
            case 4:
                videoEditRes.imageWidth = 720;
                videoEditRes.imageHeight = 1280;
                break;
            case 8:
                videoEditRes.imageWidth = 720;
                videoEditRes.imageHeight = 960;
                break;
            default:
                videoEditRes.imageWidth = 1280;
                videoEditRes.imageHeight = 720;
                break;
        }

        return videoEditRes;

    }

    /**
     * Adds fixed pixel gaps between grid tiles; initView passes 10.
     */
    class SpaceItemDecoration extends RecyclerView.ItemDecoration {

        private int space;

        public SpaceItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            // Every item gets left and bottom spacing. Right spacing is added only at positions 2,
            // 5, 8 and so on, where (position + 1) is a multiple of 3: the last of the 3 columns.
            outRect.left = space;
            outRect.bottom = space;
            if ((parent.getChildLayoutPosition(view) + 1) % 3 == 0) {
                outRect.right = space;
            }
        }

    }

    /**
     * Callback to the host for switching screens; onClickCamara sends 1 in VIDEO mode. The field
     * below must be set before that tap.
     */
    public interface OnChangeFragment {
        void change(int action);
    }

    private OnChangeFragment onChangeFragment;

    /**
     * Grid adapter with its own list, mediaListe: setDatas copies the given items into it, so
     * later changes to the caller's list do not show until setDatas runs again. currentPosition
     * marks the highlighted tile and starts at 0, which matches the first video that the loader
     * puts into listmedia.
     */
    class MediaRvAdapter extends RecyclerView.Adapter {

        private ItemClickCallBack itemClickCallBack;
        private Context context;
        private List<Media> mediaListe;
        private int currentPosition = 0;

        public MediaRvAdapter(Context context) {
            this.context = context;
            mediaListe = new ArrayList<>();
        }

        public void setItemClickCallBack(ItemClickCallBack itemClickCallBack) {
            this.itemClickCallBack = itemClickCallBack;
        }

        /**
         * Inserts at index 0 so a new capture becomes the first tile. currentPosition is left
         * unchanged.
         */
        public void addData(Media media) {
            if (mediaListe != null) {
                mediaListe.add(0, media);
            }
            notifyDataSetChanged();
        }

        /**
         * Clearing first makes this a full replacement rather than an append, and a null list
         * leaves the grid empty.
         */
        public void setDatas(List<Media> medias) {
            mediaListe.clear();
            if (medias != null) {
                this.mediaListe.addAll(medias);
            }
            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // viewType 0 would build the camera tile that calls onClickCamara. getItemViewType
            // returns 1 for every position, so every row takes the media-tile branch.
            if (viewType == 0) {
                View view = LayoutInflater.from(context).inflate(R.layout.item_imgs, parent, false);
                CamaraViewHolder camaraViewHolder = new CamaraViewHolder(view);
                camaraViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        itemClickCallBack.onClickCamara();
                    }
                });
                return camaraViewHolder;
            } else {
                View view = LayoutInflater.from(context).inflate(R.layout.item_imgs, parent, false);
                ViewHolder viewHolder = new ViewHolder(view);
                viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The adapter position is read at click time rather than captured at
                        // creation, because holders are reused for different rows.
                        // notifyDataSetChanged then rebinds every tile so only the new
                        // currentPosition shows as selected.
                        int position = rv_img.getChildAdapterPosition(view);
                        currentPosition = position;
                        itemClickCallBack.onClick(mediaListe.get(position));
                        MediaRvAdapter.this.notifyDataSetChanged();
                    }
                });
                return viewHolder;
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof ViewHolder) {
                ViewHolder viewHolder = (ViewHolder) holder;
                // Both selected states are set explicitly because a recycled holder keeps the
                // state from its last row.
                if (currentPosition == position) {
                    viewHolder.iv_sel.setSelected(true);
                } else {
                    viewHolder.iv_sel.setSelected(false);
                }
                // VIDEO mode labels each tile with the duration string from Media.getTime.
                // Otherwise only paths ending in gif, in any letter case, get a GIF label, and the
                // rest are cleared so a recycled holder drops its old text.
                if (photoOrVIdeo == VIDEO) {
                    viewHolder.tv_time.setText(mediaListe.get(position).getTime());
                } else {
                    if (mediaListe.get(position).getPath().toLowerCase().endsWith("gif")) {
                        viewHolder.tv_time.setText("GIF");
                    } else {
                        viewHolder.tv_time.setText("");
                    }

                }

                // asBitmap loads a still image, so animated and video files appear as a static
                // thumbnail, with a loading color shown until the image is ready.
                Glide.with(context).load(Uri.fromFile(new File(mediaListe.get(position).getPath()))).asBitmap().placeholder(R.color.status_bg_loading).dontAnimate().into(viewHolder.iv_img);

            }
        }

        @Override
        public int getItemCount() {
            return mediaListe.size();
        }

        public List<Media> getDatas() {
            return mediaListe;
        }

        @Override
        public int getItemViewType(int position) {
            if (position == 0) {
                return 1;
            } else {
                return 1;
            }
        }
    }


    /**
     * POV相册选择适配器
     */
    class POVAdapter extends RecyclerView.Adapter {

        /**
         * POVAdapter has two fixed rows: row 0 summarizes mediaImgList and row 1 summarizes
         * mediaVideoList. Each row uses its list's first item as the cover and the list size as
         * the count, or a default cover and 0 when the list is empty. A tap forwards the row index
         * to itemClickCallBack.onClick(int).
         */
        private ItemClickCallBack itemClickCallBack;

        public void setItemClickCallBack(ItemClickCallBack itemClickCallBack) {
            this.itemClickCallBack = itemClickCallBack;
        }

        private Context context;

        public POVAdapter(Context context) {
            this.context = context;
        }


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_pov, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // The listener is set again on every bind so the captured position matches the row
            // being shown.
            viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    itemClickCallBack.onClick(position);
                }
            });
            if (position == 0) {
                viewHolder.tv_label.setText("照片");
                if (mediaImgList != null && mediaImgList.size() > 0) {
                    Glide.with(context).load(Uri.fromFile(new File(mediaImgList.get(0).getPath()))).error(R.mipmap.def_img).into(viewHolder.iv_cover);
                    viewHolder.tv_count.setText(String.valueOf(mediaImgList.size()));
                } else {
                    Glide.with(context).load(R.mipmap.def_img).error(R.mipmap.def_img).into(viewHolder.iv_cover);
                    viewHolder.tv_count.setText(String.valueOf(0));
                }
            } else {
                viewHolder.tv_label.setText("视频");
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
            return 2;
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            private ImageView iv_cover;
            private TextView tv_count;
            private TextView tv_label;

            public ViewHolder(View view) {
                super(view);
                iv_cover = (ImageView) view.findViewById(R.id.iv_cover);
                tv_label = (TextView) view.findViewById(R.id.tv_label);
                tv_count = (TextView) view.findViewById(R.id.tv_count);
            }
        }
    }


    /**
     * Media tile holder. The constructor sizes both the thumbnail and the selection overlay to a
     * square one third of the screen width, and both views share one LayoutParams object.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView iv_img;
        public View iv_sel;
        public TextView tv_time;

        public ViewHolder(View view) {
            super(view);
            iv_img = (ImageView) view.findViewById(R.id.iv_img);
            iv_sel = view.findViewById(R.id.iv_sel);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            // This cast requires iv_img's parent in item_imgs to be a RelativeLayout.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_img.getLayoutParams();
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            layoutParams.width = metrics.widthPixels / 3;
            layoutParams.height = layoutParams.width;
            iv_img.setLayoutParams(layoutParams);
            iv_sel.setLayoutParams(layoutParams);
        }

    }

    /**
     * Camera tile holder. It is built from the same item_imgs layout and uses that layout's iv_img
     * as the camera image.
     */
    class CamaraViewHolder extends RecyclerView.ViewHolder {

        public ImageView iv_camara;

        public CamaraViewHolder(View view) {
            super(view);
            iv_camara = (ImageView) view.findViewById(R.id.iv_img);
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) iv_camara.getLayoutParams();
            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // Square tile with the side equal to screen width / 3. For example, 1080 px gives 360
            // px.
            layoutParams.width = metrics.widthPixels / 3;
            layoutParams.height = layoutParams.width;
            iv_camara.setLayoutParams(layoutParams);
        }
    }

    /**
     * showProgressDialog creates this once and reuses it for every later show.
     */
    Dialog mDialog = null;


    /**
     * Turns the ordered imgs paths into one file with Images2Video.createGif while the progress
     * dialog is up. On success the file is scanned into the media store and opened in
     * VideoShareActivity as coverPath, with type 1 and an empty filePath; on failure a toast is
     * shown.
     */
    Runnable runnableImg2Video = new Runnable() {
        @Override
        public void run() {
            showProgressDialog();
            // Showing and closing the dialog both post to the UI thread, so neither depends on
            // which thread runs this runnable or its callbacks.
            Images2Video.createGif(imgs, 1500, new Images2Video.Callback() {
                @Override
                public void success(File file) {
                    closeProgressDialog();
                    path = file.getAbsolutePath();

                    Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    intent.setData(Uri.fromFile(new File(path)));
                    getContext().sendBroadcast(intent);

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

    /**
     * Posts to the UI thread so any thread may call it. The dialog cannot be closed by an outside
     * touch, and its key listener consumes BACK so the back key cannot close it either.
     */
    private void showProgressDialog() {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mDialog == null) {
                    mDialog = new Dialog(getContext(), R.style.dialog);
                    mDialog.setCanceledOnTouchOutside(false);
                    mDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                        @Override
                        public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                            return i == KeyEvent.KEYCODE_BACK;
                        }
                    });
                    mDialog.getWindow().setContentView(R.layout.dialog_progress);
                }
                mDialog.show();
            }

        });
    }

    /**
     * Only a dialog that is showing gets dismissed, so extra calls do nothing.
     */
    private void closeProgressDialog() {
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
     * shutdownNow interrupts a media load that is still running and drops queued tasks. The null
     * activity and context checks in the loader callback deal with a result that arrives after
     * this point.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mExecutorService.shutdownNow();
    }
}
