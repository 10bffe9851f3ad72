/*
 * Recycler adapter listing downloadable assets, each row showing name, creation time, cover and a
 * download button. Rows come from setDatas or addDatas, while the installed packages passed to the
 * constructor decide each button's state. Button taps go to the listener given through
 * setItemClickListener, with the row position and asset.
 */
package com.dortanor.tuliao.vpai.meishe.download;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.meicam.sdk.NvsAssetPackageManager;
import com.meicam.sdk.NvsStreamingContext;
import com.dortanor.tuliao.common.utils.RecyclerViewItemClickMore;
import com.dortanor.tuliao.vpai.R;
import com.dortanor.tuliao.vpai.meishe.bean.Asset;
import com.dortanor.tuliao.vpai.meishe.utils.asset.NvAsset;

import java.util.ArrayList;
import java.util.List;

public class AssetAdapter extends RecyclerView.Adapter {
    private List<Asset> list = new ArrayList<>();
    private Context context;
    private RecyclerViewItemClickMore itemClickListener;
    private List<NvAsset> assetList;
    /**
     * Package type of the row bound most recently, taken from its URL extension in
     * onBindViewHolder.
     */
    int t;
    private NvsStreamingContext streamingContext;
    NvsAssetPackageManager assetManager;

    public AssetAdapter(Context context, List<NvAsset> assetList) {
        this.context = context;
        this.assetList = assetList;
        streamingContext = NvsStreamingContext.getInstance();
        assetManager = streamingContext.getAssetPackageManager();

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_assets, parent, false);
        return new mViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final Asset asset = list.get(position);

        // Map the package file extension to its asset package type
        String substring = asset.getUrl().substring(asset.getUrl().lastIndexOf(".") + 1);
        // The text after the last dot picks the type: "a/b.theme" gives "theme" and t = 4. An
        // unlisted extension leaves t as the previous bind set it, and a URL without a dot yields
        // the whole URL.
        switch (substring) {
            case "videofx":
                t = 0;
                break;
            case "theme":
                t = 4;
                break;
            case "capturescene":
                t = 5;
                break;
            case "animatedsticker":
                t = 3;
                break;
            case "videotransition":
                t = 1;
                break;
            default:
                break;
        }

        mViewHolder viewHolder = (mViewHolder) holder;
        viewHolder.tv_name.setText(asset.getName());
        viewHolder.tv_time.setText(asset.getCreateTime());
        // Without a cover URL no load starts, and the image view is left as it was.
        if (!TextUtils.isEmpty(asset.getCover())) {
            Glide.with(context).load(asset.getCover()).asBitmap().into(viewHolder.iv_img);
        }

        // The listener is attached before the install check because attaching one makes the button
        // clickable, so the loop below can still disable it. setItemClickListener must have been
        // called before any tap.
        viewHolder.bt_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                itemClickListener.onAnswerClick(position, asset);

            }
        });
        // The first installed uuid that prefixes the row's uuid ends the loop with the installed
        // state. With an empty installed list the button keeps its earlier text and clickability.
        for (int i = 0; i < assetList.size(); i++) {
            if (list.get(position).getUuid().startsWith(assetList.get(i).uuid)) {
                viewHolder.bt_download.setText("已安装");
                viewHolder.bt_download.setClickable(false);
                break;
            } else {
                viewHolder.bt_download.setText("下载");
                viewHolder.bt_download.setClickable(true);
            }


        }


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Stores the given list itself, so later addDatas calls append to the caller's list.
     */
    public void setDatas(List<Asset> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public List<Asset> getDatas() {
        return this.list;
    }

    /**
     * Appends after the current last row and notifies only the new range: 10 rows plus 5 new ones
     * notifies positions 10 to 14. If setDatas stored null, nothing happens.
     */
    public void addDatas(List<Asset> list) {
        if (this.list != null) {
            List<Asset> datas = list;
            int start = this.list.size();
            this.list.addAll(datas);
            notifyItemRangeInserted(start, datas.size());
        }
    }

    public void setItemClickListener(RecyclerViewItemClickMore itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    class mViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_img;
        private TextView tv_name, tv_time;
        private Button bt_download;

        public mViewHolder(View view) {
            super(view);
            iv_img = (ImageView) view.findViewById(R.id.iv_img);
            tv_name = (TextView) view.findViewById(R.id.tv_name);
            tv_time = (TextView) view.findViewById(R.id.tv_time);
            bt_download = (Button) view.findViewById(R.id.bt_download);
        }
    }
}
