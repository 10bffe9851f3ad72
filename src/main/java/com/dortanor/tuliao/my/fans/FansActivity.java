/*
 * Shows a user's fans in a pull-to-refresh list, with the data loaded by FansPresenter through the
 * view methods below. The list belongs either to the signed-in user or to another user passed in
 * the intent. Only on one's own list does each row get a follow-back or unfollow button. A
 * successful button action flips that row's mutual state and sets refreshMy, which goes back to
 * the caller when the screen closes. When the token expires, only one refresh is started, and a
 * failed refresh-type load is run again once it succeeds.
 */
package com.dortanor.tuliao.my.fans;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dortanor.tuliao.common.base.BaseActivity;
import com.dortanor.tuliao.common.bean.User;
import com.dortanor.tuliao.common.utils.GlideCircleTransform;
import com.dortanor.tuliao.common.utils.GsonUtil;
import com.dortanor.tuliao.common.view.CustomToast;
import com.dortanor.tuliao.my.R;
import com.dortanor.tuliao.my.fans.bean.Fans;
import com.dortanor.tuliao.my.fans.callback.IRecyclerViewItemClick;
import com.dortanor.tuliao.my.fans.presenter.FansPresenter;
import com.dortanor.tuliao.my.fans.view.FansView;
import com.dortanor.tuliao.my.personal.PersonalActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 粉丝列表：下拉刷新、上拉加载；按钮回关或取消关注，点击条目进入粉丝的个人主页
 */
public class FansActivity extends BaseActivity implements FansView, View.OnClickListener, IRecyclerViewItemClick {
    private RecyclerView rv_fans;
    private SmartRefreshLayout refreshLayout;
    private LinearLayout ll_none_internet;
    private ImageView iv_refresh;
    private FansAdapter fansAdapter;
    private FansPresenter mPresenter;

    /**
     * Becomes true after any follow change and is put in the result intent's refreshMy extra when
     * the screen closes.
     */
    private volatile boolean refreshMy = false;
    /**
     * -1 means no token refresh is pending; any other value is the type of the request that
     * failed, held until tokenRefreshSuccess.
     */
    private int tokenFailedType = -1;// 0表示刷新状态

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow);
        mPresenter = new FansPresenter(this);

        ((TextView) findViewById(R.id.tv_title)).setText("粉丝");
        findViewById(R.id.iv_back).setOnClickListener(this);
        rv_fans = (RecyclerView) findViewById(R.id.rv_follow);
        rv_fans.setLayoutManager(new LinearLayoutManager(this));
        fansAdapter = new FansAdapter(this);
        rv_fans.setAdapter(fansAdapter);
        ll_none_internet = (LinearLayout) findViewById(R.id.ll_none_internet);
        iv_refresh = (ImageView) findViewById(R.id.iv_refresh);
        refreshLayout = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(refreshLayout -> mPresenter.refresh());
        refreshLayout.setOnLoadMoreListener(refreshLayout -> mPresenter.more());
        // The first load starts here, without waiting for a pull gesture.
        mPresenter.refresh();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            resultAndFinished();
        }
    }

    /**
     * The back key is consumed so that the result is set before finishing, the same as the back
     * arrow.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            resultAndFinished();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * setResult must come before finish for the extra to reach the opener; the result is always
     * RESULT_OK.
     */
    private void resultAndFinished() {
        Intent intent = new Intent();
        intent.putExtra("refreshMy", refreshMy);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void showMessage(String msg) {
        // Null messages and any message containing 未知 show no toast.
        if (msg != null && msg.indexOf("未知") == -1) {
            CustomToast.showToast(this, msg);
        }
    }

    /**
     * 带 "user" 时是该用户的粉丝，不是自己时不能操作
     */
    @Override
    public User getUser_2() {
        // The signed-in user, read from the JSON that LoginActivity.saveUser stored; the code
        // below allows it to be null.
        User mUser = GsonUtil.fromJSON(mSharedPreferences.getString("USER_INFO"), User.class);
        if (getIntent().hasExtra("user")) {
            User user = getIntent().getParcelableExtra("user");
            // The intent's user is returned, and the row buttons are switched off, when either
            // user is null or the ids differ. Bound rows only pick up the change to operate when
            // they are bound again.
            if (mUser == null || user == null || !user.getUserId().equals(mUser.getUserId())) {
                fansAdapter.operate = false;
                return user;
            }
        }
        return mUser;
    }

    @Override
    public void closeMore(boolean success, boolean noMore) {
        // Both close methods wait 500 ms; noMore true stops further load-more gestures.
        refreshLayout.finishLoadMore(500, success, noMore);
    }

    @Override
    public void closeRefresh(boolean success) {
        refreshLayout.finishRefresh(500, success);
    }

    @Override
    public void refresh(List<Fans.ListBean> list) {
        // Replaces the whole list. closeMore(true, false) also clears an earlier no-more state, so
        // load-more works again after a refresh.
        fansAdapter.datas.clear();
        if (list != null) {
            fansAdapter.datas.addAll(list);
        }
        fansAdapter.notifyDataSetChanged();
        closeRefresh(true);
        closeMore(true, false);
    }

    @Override
    public void more(List<Fans.ListBean> list, boolean noMore) {
        if (list != null) {
            fansAdapter.datas.addAll(list);
        }
        fansAdapter.notifyDataSetChanged();
        closeMore(true, noMore);
    }

    @Override
    public void noneDatas() {
        // The list area is hidden and the placeholder shows the none_follow image.
        refreshLayout.setVisibility(View.GONE);
        ll_none_internet.setVisibility(View.VISIBLE);
        iv_refresh.setImageResource(R.mipmap.none_follow);
    }

    /**
     * 回关或取消关注成功，切换该粉丝的相互关注状态
     */
    @Override
    public void updateListBean(int position) {
        // Example: a mutual fan (1) who is unfollowed becomes 0, and notifyItemChanged rebinds the
        // row so its button reads follow again.
        refreshMy = true;
        Fans.ListBean bean = fansAdapter.datas.get(position);
        bean.setMutualConcern(bean.getMutualConcern() == 1 ? 0 : 1);
        fansAdapter.notifyItemChanged(position);
    }

    @Override
    public void requestToken(int tokenFailedType) {
        // Only the first expiry while none is pending starts a refresh. It clears the stored
        // expiry time and resets TOKEN_REFRESH before BaseActivity.refreshToken runs.
        if (this.tokenFailedType == -1) {
            this.tokenFailedType = tokenFailedType;
            mSharedPreferences.removeValueByKey("TOKEN_OUT_TIME");
            mSharedPreferences.setBoolean("TOKEN_REFRESH", false);
            super.refreshToken();
        }
    }

    @Override
    public void tokenRefreshSuccess() {
        // Only a failed type-0 (refresh) load is run again; other types are dropped. The slot
        // returns to -1 either way, so a later expiry can start a new refresh.
        if (tokenFailedType == 0) {
            mPresenter.refresh();
        }
        tokenFailedType = -1;
    }

    @Override
    public void onItemClick(int position, Object data) {
        Fans.ListBean fans = (Fans.ListBean) data;
        // A mutual fan's button unfollows and any other fan's button follows back, each carrying
        // the row position for updateListBean.
        if (fans.getMutualConcern() == 1) {
            mPresenter.cancelFollow(position, fans);
        } else {
            mPresenter.follow(position, fans);
        }
    }

    /**
     * Opens one's own list with request code 101, so the fragment receives refreshMy in
     * onActivityResult.
     */
    public static void actionStart(Fragment fragment) {
        Intent intent = new Intent(fragment.getContext(), FansActivity.class);
        fragment.startActivityForResult(intent, 101);
    }

    /**
     * Opens a given user's list without asking for a result; getUser_2 decides whether the buttons
     * appear.
     */
    public static void actionStart(Context context, User user) {
        Intent intent = new Intent(context, FansActivity.class);
        intent.putExtra("user", user);
        context.startActivity(intent);
    }

    /**
     * 粉丝条目：头像、昵称、简介和回关按钮
     */
    class FansAdapter extends RecyclerView.Adapter<FansAdapter.ViewHolder> {
        private Context context;
        /**
         * The backing list, changed directly by the activity's refresh, more and updateListBean
         * methods.
         */
        private List<Fans.ListBean> datas = new ArrayList<>();
        /**
         * Starts true and is cleared only by getUser_2; it is read on every bind.
         */
        private volatile boolean operate = true;

        FansAdapter(Context context) {
            this.context = context;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_follow, parent, false));
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            final Fans.ListBean bean = datas.get(position);
            Fans.ListBean.UserReadUserInfoBean info = bean.getUserReadUserInfo();
            // A row without profile info shows empty text and the default photo, and tapping it
            // does nothing.
            if (info != null) {
                holder.tv_nickname.setText(info.getNickName());
                // tv_date shows the fan's introduction, not a date.
                holder.tv_date.setText(info.getIntroduction());
                if (!TextUtils.isEmpty(info.getPhoto())) {
                    Glide.with(context).load(info.getPhoto()).error(R.mipmap.icon_none_photo)
                            .placeholder(R.mipmap.icon_none_photo).dontAnimate()
                            .transform(new GlideCircleTransform(context)).into(holder.iv_icon);
                } else {
                    // An empty photo URL loads the placeholder resource directly, without the
                    // circle crop used for real photos.
                    Glide.with(context).load(R.mipmap.icon_none_photo).into(holder.iv_icon);
                }
            } else {
                holder.tv_nickname.setText("");
                holder.tv_date.setText("");
                Glide.with(context).load(R.mipmap.icon_none_photo).into(holder.iv_icon);
            }
            if (operate) {
                holder.btn_follow.setVisibility(View.VISIBLE);
                holder.btn_follow.setText(bean.getMutualConcern() == 1 ? R.string.str_follow_cancel : R.string.str_follow);
                // getAdapterPosition is read at click time rather than using the bound position,
                // so the index matches the row's current place.
                holder.btn_follow.setOnClickListener(v -> onItemClick(holder.getAdapterPosition(), bean));
            } else {
                holder.btn_follow.setVisibility(View.GONE);
            }
            holder.itemView.setOnClickListener(v -> {
                if (info != null) {
                    PersonalActivity.actionStart(context, bean);
                }
            });
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            ImageView iv_icon;
            TextView tv_nickname;
            TextView tv_date;
            Button btn_follow;

            ViewHolder(View v) {
                super(v);
                iv_icon = (ImageView) v.findViewById(R.id.iv_icon);
                tv_nickname = (TextView) v.findViewById(R.id.tv_nickname);
                tv_date = (TextView) v.findViewById(R.id.tv_date);
                btn_follow = (Button) v.findViewById(R.id.btn_follow);
            }
        }
    }
}
