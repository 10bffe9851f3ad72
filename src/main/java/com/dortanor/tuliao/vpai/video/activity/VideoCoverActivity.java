/*
 * Lets the user pick a video cover frame. onCreate starts a background thread that samples up to
 * ten frames from the video at filePath with MediaMetadataRetriever and posts each one to the UI
 * thread. There each frame is appended to a horizontal strip, and the first one is also shown as
 * the large preview. The chosen Bitmap is kept as the tag of iv_video_cover; tapping a strip item
 * updates the adapter's currentSel and, through onItemClick, replaces that tag. The next button
 * saves the tagged Bitmap to a file and passes the video path and the cover path to
 * VideoShareActivity, while back, by button or key, asks for confirmation before finishing.
 */
package com.dortanor.tuliao.vpai.video.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dortanor.tuliao.common.utils.DisplayUtil;
import com.dortanor.tuliao.vpai.R;
import com.dortanor.tuliao.my.collect_double.callback.IRecyclerViewItemClick;
import com.dortanor.tuliao.vpai.video.base.BaseActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频封面
 */
public class VideoCoverActivity extends BaseActivity implements IRecyclerViewItemClick, View.OnClickListener {

    private ImageView iv_back;
    private ImageView iv_video_cover;
    private TextView tv_title;
    private TextView tv_btn_name;

    private RecyclerView rv_video_cover;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Shared between the sampling thread, which only touches it inside runOnUiThread, and click
     * handling on the UI thread.
     */
    private VideoCoverAdapter videoCoverAdapter;

    /**
     * Video path from the "filePath" extra; the sampling thread reads it, and it is forwarded
     * unchanged to VideoShareActivity.
     */
    private String filePath = "";

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_video_cover);

        iv_back = (ImageView) this.findViewById(R.id.iv_back);
        tv_title = (TextView) this.findViewById(R.id.tv_title);
        tv_btn_name = (TextView) this.findViewById(R.id.tv_btn_name);
        tv_btn_name.setVisibility(View.VISIBLE);
        tv_btn_name.setText(getResources().getString(R.string.next));
        tv_title.setText(getResources().getString(R.string.cover));
        // Both title-bar controls route to onClick, which tells them apart by view id.
        iv_back.setOnClickListener(this);
        tv_btn_name.setOnClickListener(this);

        iv_video_cover = (ImageView) this.findViewById(R.id.iv_video_cover);

        rv_video_cover = (RecyclerView) this.findViewById(R.id.rv_video_cover);
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rv_video_cover.setLayoutManager(linearLayoutManager);
        // Taps come back to this activity through IRecyclerViewItemClick so the large preview
        // follows the selection.
        videoCoverAdapter = new VideoCoverAdapter(this);
        videoCoverAdapter.setItemClickListener(this);
        rv_video_cover.setAdapter(videoCoverAdapter);

        filePath = getIntent().getStringExtra("filePath");
        // Frame decoding runs off the UI thread; every view update from this thread is wrapped in
        // runOnUiThread.
        new Thread() {
            @Override
            public void run() {
                super.run();

                MediaMetadataRetriever mmr = new MediaMetadataRetriever();
                try {
                    // setDataSource throws a RuntimeException such as IllegalArgumentException for
                    // a missing or unreadable file; the retriever is then released and the screen
                    // closed before any frame is requested.
                    mmr.setDataSource(new File(filePath).getAbsolutePath());
                } catch (RuntimeException e) {
                    e.printStackTrace();
                    try {
                        mmr.release();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                    showToast("获取封面失败");
                    finish();
                    return;
                }
                // Duration comes back as a millisecond string, or null when the container does not
                // report one.
                String dur = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                // frame interval in microseconds
                long interval = 1000000;
                if (!TextUtils.isEmpty(dur)) {
                    // Splits the duration into ten equal steps in microseconds: a 5000 ms clip
                    // gives 5000 * 1000 / 10 = 500000, so frames are taken at 0, 0.5 s, up to 4.5
                    // s. Without a duration the 1 s default samples 0 through 9 s.
                    interval = Integer.valueOf(dur) * 1000L / 10;
                }

                boolean coverSet = false;
                for (int i = 0; i < 10; i++) {
                    // interval is a long, so i * interval is computed in long arithmetic and long
                    // clips do not overflow int.
                    long time = i * interval;
                    try {
                        // OPTION_CLOSEST_SYNC returns the nearest sync frame rather than an exact
                        // one; a null result is skipped, so the strip can end up with fewer than
                        // ten items.
                        final Bitmap bitmap = mmr.getFrameAtTime(time, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                        if (bitmap != null) {
                            // Only the first decoded sample becomes the default cover,
                            // matching the adapter's initial currentSel of 0.
                            if (!coverSet) {
                                coverSet = true;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (iv_video_cover != null) {
                                            iv_video_cover.setImageBitmap(bitmap);
                                            // The tag, not the displayed drawable, is what onClick
                                            // later saves as the cover.
                                            iv_video_cover.setTag(bitmap);
                                        }
                                    }
                                });
                            }
                            try {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (videoCoverAdapter != null) {
                                            // Appending on the UI thread keeps the adapter's list
                                            // from changing while RecyclerView is reading it.
                                            videoCoverAdapter.addData(bitmap);
                                            videoCoverAdapter.notifyDataSetChanged();
                                        }
                                    }
                                });
                                // Short 10 ms pause before the next getFrameAtTime call.
                                Thread.sleep(10l);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        showToast("获取封面失败");
                        finish();
                    }
                }
                try {
                    // Released once all ten sample positions have been tried.
                    mmr.release();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }.start();

    }

    @Override
    public void onDeleteClick(int position, Object object) {

    }

    @Override
    public void onItemClick(View view, Object object) {
        // object is the Bitmap the adapter stored as the tapped item's tag.
        Bitmap bitmap = (Bitmap) object;
        iv_video_cover.setImageBitmap(bitmap);
        iv_video_cover.setTag(bitmap);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            showInfoDialog("操作确认", "作品尚未保存，确认要取消吗?", new CallBack() {

                @Override
                public void confirm() {
                    VideoCoverActivity.this.finish();
                }

                @Override
                public void cancel() {

                }
            });

        } else if (id == R.id.tv_btn_name) {
            // Saves whichever Bitmap is currently tagged on the preview; an empty path from
            // saveBitmap counts as failure and the user stays on this screen.
            String coverFilePath = DisplayUtil.saveBitmap(this, (Bitmap) iv_video_cover.getTag());
            if (!TextUtils.isEmpty(coverFilePath)) {
                Intent intent = new Intent();
                intent.putExtra("filePath", filePath);
                intent.putExtra("coverPath", coverFilePath);
                toTarget(VideoShareActivity.class, intent, true);
            } else {
                showToast("保存封面图片失败");
            }
        }


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the activity only closes through the dialog's
        // confirm.
        if (keyCode == event.KEYCODE_BACK) {
            showInfoDialog("操作确认", "作品尚未保存，确认要取消吗?", new CallBack() {

                @Override
                public void confirm() {
                    VideoCoverActivity.this.finish();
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
     * Holds the thumbnail and the selection marker of one strip item.
     */
    class ConverViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_conver;
        private ImageView iv_status;

        public ConverViewHolder(View itemView) {
            super(itemView);
            iv_conver = (ImageView) itemView.findViewById(R.id.iv_cover);
            iv_status = (ImageView) itemView.findViewById(R.id.iv_status);
        }

    }


    /**
     * Keeps the sampled frames in capture order and highlights the one at currentSel; starting at
     * 0 matches the first frame being shown as the default preview.
     */
    class VideoCoverAdapter extends RecyclerView.Adapter {
        private List<Bitmap> coverLst = null;

        private IRecyclerViewItemClick itemClickListener;

        private int currentSel = 0;

        private Context context;

        public VideoCoverAdapter(Context context) {
            this.context = context;
            coverLst = new ArrayList<Bitmap>();
        }

        public void setDatas(List<Bitmap> coverLst) {
            this.coverLst = coverLst;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(context).inflate(R.layout.item_cover, parent, false);
            return new ConverViewHolder(v);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
            ConverViewHolder convHolder = (ConverViewHolder) holder;
            // The Bitmap is stored as the item view's tag so the click listener can hand it to
            // onItemClick without a list lookup.
            convHolder.itemView.setTag(coverLst.get(position));

            convHolder.iv_conver.setImageBitmap(coverLst.get(position));
            // The selected item gets a saturation-1 colour matrix, which leaves colours unchanged,
            // plus 2 dp padding and the visible status icon. Every other item has these reset,
            // because recycled holders keep whatever the last bind set.
            if (position == getCurrentSel()) {
                ColorMatrix matrix = new ColorMatrix();
                matrix.setSaturation(1);
                ColorMatrixColorFilter cmcf = new ColorMatrixColorFilter(matrix);
                convHolder.iv_conver.setColorFilter(cmcf);
                int padding = DisplayUtil.dip2px(context, 2);
                convHolder.iv_conver.setPadding(padding, padding, padding, padding);
                convHolder.iv_status.setVisibility(View.VISIBLE);
            } else {
                convHolder.iv_conver.setPadding(0, 0, 0, 0);
                convHolder.iv_status.setVisibility(View.GONE);
                convHolder.iv_conver.setColorFilter(null);
            }

            convHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // position is the value captured at bind time; notifyDataSetChanged rebinds
                    // every item so the old highlight is cleared and the new one drawn.
                    setCurrentSel(position);
                    notifyDataSetChanged();
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(view, view.getTag());
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            // coverLst is only null after setDatas(null).
            if (coverLst != null) {
                return coverLst.size();
            } else {
                return 0;
            }
        }

        public void setItemClickListener(IRecyclerViewItemClick itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        public int getCurrentSel() {
            return currentSel;
        }

        public void setCurrentSel(int currentSel) {
            this.currentSel = currentSel;
        }

        /**
         * Callers must follow addData with notifyDataSetChanged; the sampling thread does so.
         */
        public void addData(Bitmap bitmap) {
            this.coverLst.add(bitmap);
        }

    }

}
