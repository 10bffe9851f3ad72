/*
 * Lists upload entries (Params keyed by notifyId), each with a cover, a progress bar and status
 * text, and reports events to its owner through the Sub callback. Updates come in through addData,
 * which merges by notifyId, hands finished entries to refresh, and asks the owner for a list
 * height through rvHeight. The cancel and retry buttons bound in onBindViewHolder change the same
 * lists directly. Both lists are CopyOnWriteArrayList, so entries can be removed while addData is
 * iterating over them.
 */
package com.dortanor.tuliao.vpai.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dortanor.tuliao.common.utils.DisplayUtil;
import com.dortanor.tuliao.logger.LogUtil;
import com.dortanor.tuliao.vpai.R;
import com.dortanor.tuliao.vpai.entity.Params;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VrecSubAdapter extends RecyclerView.Adapter{


    private Context context;
    private List<Params> paramsLst=null;
    /**
     * Entries the user cancelled. addData ignores later updates with their notifyId, so a
     * cancelled entry is not added again.
     */
    private List<Params> cancelledLst=new CopyOnWriteArrayList<>();
    /**
     * Set by addData when the update matches an existing entry, and reset at the start of every
     * call.
     */
    boolean exits = false;


    /**
     * Owner callbacks. Every call site checks for null, so the adapter works without one, but then
     * it never reports a height, a finish or a retry.
     */
    private VrecSubAdapter.Sub sub;
    public void setSub(VrecSubAdapter.Sub sub){
        this.sub = sub;
    }

    public VrecSubAdapter(Context context) {

        this.context = context;
        paramsLst=new CopyOnWriteArrayList<>();

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_vrecsub, parent, false);
        return new VrecSubViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VrecSubViewHolder vi = (VrecSubViewHolder) holder;
        final Params params=paramsLst.get(position);


        // The cover is decoded from the local coverPath on every bind through
        // DisplayUtil.getLocalBitmap.
        vi.iv_cover.setImageBitmap(DisplayUtil.getLocalBitmap(params.getCoverPath()));


        // Status 1 means failed and hides the progress bar. Every other status, including the -1
        // set on retry, is shown as in progress with the stored progress out of 100.
        if (params.getSubStatus() == 1) {
            vi.tv_status.setText("上传失败");
            vi.progressBar.setVisibility(View.GONE);
            vi.tv_status.setTextColor(context.getResources().getColor(R.color.text_red));

        } else {
            vi.tv_status.setText("正在分享");
            vi.progressBar.setVisibility(View.VISIBLE);
            vi.tv_status.setTextColor(context.getResources().getColor(R.color.text_black4));
            vi.progressBar.setProgress(params.getProgress());
        }

        vi.btn_refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtil.d("重新上传","params："+params.getNotifyId());
                // Only a failed entry can be retried. It is reset to status -1 and progress 0
                // before being handed to reSub, so a second tap does nothing until a new failure
                // arrives.
                if (sub != null && params.getSubStatus() == 1) {
                    params.setSubStatus(-1);
                    params.setProgress(0);
                    sub.reSub(params);
                }
            }
        });

        vi.btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Removes by the captured Params object rather than by position, and recording it
                // in cancelledLst stops addData from bringing it back. Dropping below 4 entries
                // collapses the height to 0; only addData requests the larger height.
                paramsLst.remove(params);
                cancelledLst.add(params);
                if (sub != null) {
                    if(paramsLst.size() < 4) {
                        sub.rvHeight(0);
                    }
                }
                notifyDataSetChanged();
            }
        });



    }


    @Override
    public int getItemCount() {
        return paramsLst == null ? 0 : paramsLst.size();
    }

    class VrecSubViewHolder extends RecyclerView.ViewHolder {

        public ImageView iv_cover;
        public ProgressBar progressBar;
        public Button btn_cancel;
        public Button btn_refresh;
        public TextView tv_status;
        public VrecSubViewHolder(View view) {
            super(view);
            iv_cover = (ImageView) view.findViewById(R.id.iv_cover);
            tv_status = (TextView) view.findViewById(R.id.tv_status);
            btn_refresh = (Button) view.findViewById(R.id.btn_refresh);
            btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
            progressBar = (ProgressBar)view.findViewById(R.id.progressBar);
            // Progress values are treated as percentages.
            progressBar.setMax(100);

        }
    }


    /**
     * Merges an upload update keyed by notifyId. Status 0 (finished) removes the entry and calls
     * refresh. Any other status copies progress and status onto it. Unknown ids are appended and
     * ids cancelled here are ignored. No notify call is made here.
     */
    public void addData(Params params) {
        exits = false;

        for (Params cancelled : cancelledLst) {
            if (cancelled.getNotifyId() == params.getNotifyId()) {
                return;
            }
        }

        // Removing inside this loop is allowed because a CopyOnWriteArrayList iterator walks a
        // snapshot. The loop keeps going after a match, so every entry sharing the notifyId is
        // updated.
        for (Params param : paramsLst)
        {
            if (param.getNotifyId() == params.getNotifyId()) {
                exits = true;
                //上传完成
                if (params.getSubStatus() == 0) {
                    paramsLst.remove(param);
                    if (sub != null) {
                        sub.refresh(params);
                    }
                } else {
                    param.setProgress(params.getProgress());
                    param.setSubStatus(params.getSubStatus());
                }
            }

        }

        // A finished update (status 0) for an id not yet listed is appended like any other update,
        // since exits stays false.
        if (!exits) {
            paramsLst.add(params);
        }

        // The threshold is 4 entries. With 3 listed and a new id arriving, the size becomes 4 and
        // rvHeight(200) is requested; a finish that drops it back to 3 requests 0. One of the two
        // calls is made on every update, even when the size did not change.
        if (paramsLst.size() >= 4)
        {
                 if (sub != null)
                {
                    sub.rvHeight(200);
                }

         } else {
            if (sub != null) {
                    sub.rvHeight(0);
            }
        }

    }

    /**
     * Implemented by the owner: refresh receives finished updates, reSub receives a failed entry
     * to restart, and rvHeight receives 200 or 0 for the list area.
     */
    public  interface Sub {
        void refresh(Params params );
        void reSub(Params params);
        void rvHeight(int height);
    }


}
