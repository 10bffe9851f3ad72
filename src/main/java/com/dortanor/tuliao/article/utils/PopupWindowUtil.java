/*
 * Shows two article card popups: a small "not interested" popup anchored to a view, and a dialog
 * placed near an anchor that offers not-interested, block-author and report choices. Each choice
 * dismisses the popup, builds a JSON body from the article and the user stored under key
 * "USER_INFO" in SharedPreferences "YQTX", and sends it through RetrofitManager. Requests run on
 * the IO scheduler and their callbacks run on the main thread. The dialog's click listeners share
 * the anchor location, first measured height and window layout params captured while it is built,
 * so later repositioning reuses them. calculatePopWindowPos is a separate helper that returns
 * screen coordinates for a content view.
 */
package com.dortanor.tuliao.article.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dortanor.tuliao.article.R;
import com.dortanor.tuliao.article.detail.api.ArticleDetailApi;
import com.dortanor.tuliao.common.api.WrapperRspEntity;
import com.dortanor.tuliao.common.bean.ArticleResult;
import com.dortanor.tuliao.common.bean.User;
import com.dortanor.tuliao.common.network.RetrofitManager;
import com.dortanor.tuliao.common.utils.DataUtil;
import com.dortanor.tuliao.common.utils.DisplayUtil;
import com.dortanor.tuliao.common.utils.GsonUtil;
import com.dortanor.tuliao.common.utils.SharedPreferencesUtil;
import com.dortanor.tuliao.logger.LogUtil;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 卡片弹窗utils
 */
public class PopupWindowUtil {
    /**
     * Returns {x, y}: x puts the content view's right edge at the screen's right edge, and y is
     * below the anchor unless too little space remains, then above it. Example: screen height
     * 1920, anchor top 1700, anchor height 100, content height 300; 1920-1700-100 = 120 < 300, so
     * y = 1700-300 = 1400.
     */
    public static int[] calculatePopWindowPos(final View anchorView, final View contentView) {
        final int windowPos[] = new int[2];
        final int anchorLoc[] = new int[2];
        // 获取锚点View在屏幕上的左上角坐标位置
        anchorView.getLocationOnScreen(anchorLoc);
        final int anchorHeight = anchorView.getHeight();
        // 获取屏幕的高宽
        final int screenHeight = DisplayUtil.getScreenHeight(anchorView.getContext());
        final int screenWidth = DisplayUtil.getScreenWidth(anchorView.getContext());

        // The view is not laid out yet, so it is measured unconstrained first; without this
        // getMeasuredHeight/Width would still be 0. A raw UNSPECIFIED constant is a valid spec
        // because its mode and size are both 0.
        contentView.measure(View.MeasureSpec.UNSPECIFIED,
                View.MeasureSpec.UNSPECIFIED);
        // 计算contentView的高宽
        final int windowHeight = contentView.getMeasuredHeight();
        final int windowWidth = contentView.getMeasuredWidth();
        // 判断需要向上弹出还是向下弹出显示
        final boolean isNeedShowUp = (screenHeight - anchorLoc[1] - anchorHeight < windowHeight);
        // Both branches give the same x; only y differs.
        if (isNeedShowUp) {
            windowPos[0] = screenWidth - windowWidth;
            windowPos[1] = anchorLoc[1] - windowHeight;
        } else {
            windowPos[0] = screenWidth - windowWidth;
            windowPos[1] = anchorLoc[1] + anchorHeight;
        }
        return windowPos;
    }

    /**
     * 不感兴趣弹窗
     * @param context
     * @param anchorView
     * @param bean
     */
    public static void showPopupWindowSigle(final Context context, final View anchorView, ArticleResult.Article bean) {
        // Inflated with no parent, so the popup's WRAP_CONTENT size decides the layout size.
        View contentView = LayoutInflater.from(context).inflate(R.layout.article_mini_popupwindow_no_praise, null, false);
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable together with setOutsideTouchable lets a touch outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        // The negative offsets shift the popup 93dp left and 24dp up from the anchor's bottom-left
        // corner, so it overlaps the anchor.
        popupWindow.showAsDropDown(anchorView, -DisplayUtil.dip2px(context, 93f), -DisplayUtil.dip2px(context, 24f));

        TextView tvNo = (TextView) contentView.findViewById(R.id.tv_noxq);
        // With no stored user the click does nothing and the popup stays open; otherwise it closes
        // before the request is built.
        tvNo.setOnClickListener(v -> {

            User user = GsonUtil.fromJSON(
                    SharedPreferencesUtil.getInstance(context, "YQTX").getString("USER_INFO"), User.class);
            if (user == null) {
                return;
            }
            if (popupWindow != null) {
                popupWindow.dismiss();
            }

            JSONObject jsonObject = new JSONObject();
            try {
                // Article types 3, 4 and 5 are all sent as infoType 5; any other type is sent
                // unchanged, e.g. type 4 becomes 5 while type 2 stays 2.
                if (bean.getArticleType() == 3 || bean.getArticleType() == 4
                        || bean.getArticleType() == 5) {
                    jsonObject.put("infoType", 5);
                } else {
                    jsonObject.put("infoType", bean.getArticleType());
                }
                //举报类型
                jsonObject.put("repType", "");
                // Sends an empty repType and this fixed text, whereas reportArticle sends a
                // numeric repType and no repContent.
                jsonObject.put("repContent", "不感兴趣");
                jsonObject.put("infoId", bean.getId());

            } catch (JSONException e) {
                e.printStackTrace();
            }
            RequestBody body = RetrofitManager.builderRequestBody(jsonObject);
            // The bearer token comes from the stored user's OAuth access token. subscribeOn moves
            // the network call off the main thread, and observeOn brings the callbacks back to it.
            RetrofitManager.getInstance()
                    .createReq(ArticleDetailApi.class)
                    .addInfoReport(DataUtil.buiderToken(user.getOauth2AccessToken().getAccess_token()), body)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new Observer<WrapperRspEntity<String>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable throwable) {
                        }

                        @Override
                        public void onNext(WrapperRspEntity<String> rsp) {
                            rsp.getCode();
                        }
                    });
        });
    }

    /**
     * 文章反馈弹窗
     * @param context
     * @param anchorView
     * @param bean
     */
    public static void showPopupWindow(final Context context, final View anchorView, ArticleResult.Article bean) {
        // Screen size and the anchor's on-screen position decide which screen band the dialog is
        // placed in.
        int screenWidth = DisplayUtil.getScreenWidth(context);
        int screenHeight = DisplayUtil.getScreenHeight(context);
        final int[] outLocation = new int[2];
        anchorView.getLocationOnScreen(outLocation);

        // The dialog closes when touched outside its content.
        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.article_popupwindow_bgxq);
        dialog.setCanceledOnTouchOutside(true);

        final Window window = dialog.getWindow();
        // The layout has two arrows, ivPointT above and ivPointB below the content, and two
        // panels: llBgxq for the first choices and llFkui for report reasons. The code shows one
        // arrow and one panel at a time.
        final ImageView ivPointT = (ImageView) window.findViewById(R.id.iv_point_t);
        final ImageView ivPointB = (ImageView) window.findViewById(R.id.iv_point_b);
        final LinearLayout llBgxq = (LinearLayout) window.findViewById(R.id.ll_bgxq);
        final LinearLayout llFkui = (LinearLayout) window.findViewById(R.id.ll_fkui);
        RelativeLayout rlFkuiItem = (RelativeLayout) window.findViewById(R.id.rl_fkui_item);//不喜欢/疑似广告/反馈问题
        RelativeLayout rlBgxq = (RelativeLayout) window.findViewById(R.id.rl_bgxq);//不感兴趣
        RelativeLayout rlLhzz = (RelativeLayout) window.findViewById(R.id.rl_lhzz);//拉黑作者
        TextView tvJw = (TextView) window.findViewById(R.id.tv_bgxq_jw);
        TextView tvDs = (TextView) window.findViewById(R.id.tv_bgxq_ds);
        TextView tvBtkz = (TextView) window.findViewById(R.id.tv_bgxq_btkz);
        TextView tvYssbf = (TextView) window.findViewById(R.id.tv_bgxq_yssbf);
        TextView tvQq = (TextView) window.findViewById(R.id.tv_bgxq_qq);
        TextView tvNickname = (TextView) window.findViewById(R.id.tv_lhzz_nickname);

        // The nickname is set only when the article and its UserReadBean exist and the name is
        // non-empty; otherwise the layout's text stays.
        if (bean != null) {
            ArticleResult.Article.UserReadBean userReadBean = bean.getUserRead();
            if (userReadBean != null && !TextUtils.isEmpty(userReadBean.getNickName())) {
                tvNickname.setText(userReadBean.getNickName());
            }
        }

        final ImageView ivBackPopup = (ImageView) window.findViewById(R.id.iv_popup_back);
        TextView tvBackPopup = (TextView) window.findViewById(R.id.tv_popup_back);

        //得到弹窗的视图对象
        final View popView = window.getDecorView();
        // Padding is cleared before the unconstrained measure, so h is the content's natural
        // height, used below to place the dialog above the anchor.
        popView.setPadding(0, 0, 0, 0);
        popView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int h = popView.getMeasuredHeight();
        //设置弹框位置和大小等属性
        WindowManager.LayoutParams wl = window.getAttributes();

        // The same params object is later given to whichever arrow is shown, so both arrows share
        // this left margin.
        LinearLayout.LayoutParams param = (LinearLayout.LayoutParams) ivPointT.getLayoutParams();

        // The dialog is 40dp narrower than the screen. The arrow is moved to the anchor's x minus
        // 44dp, e.g. anchor x 600px at density 3 gives 600-132 = 468px.
        wl.width = screenWidth - DisplayUtil.dip2px(context, 40f);
        param.leftMargin = outLocation[0] - DisplayUtil.dip2px(context, 44f);

        // The screen is split into thirds with integer division. For height 1920, an anchor below
        // 1280 gets the dialog above it with the bottom arrow, one above 640 gets it below with
        // the top arrow, and any other anchor gets a centered dialog.
        if (outLocation[1] > screenHeight * 2 / 3) {
            window.setGravity(Gravity.TOP);
            // Places the dialog's bottom 34dp above the anchor's top, e.g. anchor y 1500, h 600,
            // density 3: 1500-600-102 = 798.
            wl.y = outLocation[1] - h - DisplayUtil.dip2px(context, 34f);
            ivPointB.setVisibility(View.VISIBLE);
            ivPointT.setVisibility(View.GONE);
            ivPointB.setLayoutParams(param);
        } else if (outLocation[1] < screenHeight / 3) {
            window.setGravity(Gravity.TOP);

            ivPointT.setVisibility(View.VISIBLE);
            ivPointB.setVisibility(View.GONE);
            // With TOP gravity, the dialog's top starts 6dp above the anchor's top.
            wl.y = outLocation[1] - DisplayUtil.dip2px(context, 6f);
            ivPointT.setLayoutParams(param);
        } else {
            // In the middle band wl.y is left as is and the arrows keep their layout visibility.
            window.setGravity(Gravity.CENTER);

        }
        LogUtil.i("outLocation[0]:" + outLocation[0] + " outLocation[1]:" + outLocation[1] + " wl.width:" + wl.width + " wl.height:" + wl.height + " h：" + h);
        // Applies the width and y offset computed above to the window.
        window.setAttributes(wl);

        //设置右侧点击事件
        rlBgxq.setOnClickListener(view -> {//不喜欢
            // Type 0 means not interested.
            submitInterestFeedback(context, dialog, 0, bean);
        });


        rlLhzz.setOnClickListener(view -> {//拉黑作者
            // Type 1 means block the author.
            submitInterestFeedback(context, dialog, 1, bean);
        });

        tvJw.setOnClickListener(view -> {
            // Each report reason passes its own repType number: 1, 3, 4, 5 or 6.
            reportArticle(context, dialog, 1, bean);
        });

        tvDs.setOnClickListener(view -> {
            reportArticle(context, dialog, 3, bean);
        });

        tvBtkz.setOnClickListener(view -> {
            reportArticle(context, dialog, 4, bean);
        });

        tvYssbf.setOnClickListener(view -> {
            reportArticle(context, dialog, 5, bean);
        });

        tvQq.setOnClickListener(view1 -> {
            reportArticle(context, dialog, 6, bean);
        });

        // Returns to the first panel. Only the bottom band depends on content height, so only it
        // gets y reset from the original h, undoing the shift made for the taller or shorter
        // report panel.
        ivBackPopup.setOnClickListener(view -> {
            llBgxq.setVisibility(View.VISIBLE);
            llFkui.setVisibility(View.GONE);
            if (outLocation[1] > screenHeight * 2 / 3) {
                wl.y = outLocation[1] - h - DisplayUtil.dip2px(context, 34f);
                window.setAttributes(wl);
            }
            llBgxq.setAnimation(AnimationUtils.loadAnimation(context, R.anim.activity_out));

        });
        // Same as the back icon, for the back label.
        tvBackPopup.setOnClickListener(view -> {
            llBgxq.setVisibility(View.VISIBLE);
            llFkui.setVisibility(View.GONE);
            if (outLocation[1] > screenHeight * 2 / 3) {
                wl.y = outLocation[1] - h - DisplayUtil.dip2px(context, 34f);
                window.setAttributes(wl);
            }
            llBgxq.setAnimation(AnimationUtils.loadAnimation(context, R.anim.activity_out));
        });

        // Opens the report panel. It is measured again because its height differs from the first
        // panel's, and h1 keeps the dialog above the anchor in the bottom band. The top band keeps
        // its y because the dialog hangs from its top edge.
        rlFkuiItem.setOnClickListener(view -> {//反馈问题item
            llBgxq.setVisibility(View.GONE);
            llFkui.setVisibility(View.VISIBLE);

            popView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            final int h1 = popView.getMeasuredHeight();
            WindowManager.LayoutParams wl1 = window.getAttributes();

            if (outLocation[1] > screenHeight * 2 / 3) {
                wl1.y = outLocation[1] - h1 - DisplayUtil.dip2px(context, 34f);
                ivPointB.setVisibility(View.VISIBLE);
                ivPointT.setVisibility(View.GONE);
            } else if (outLocation[1] < screenHeight / 3) {
                ivPointB.setVisibility(View.GONE);
                ivPointT.setVisibility(View.VISIBLE);
            } else {
                window.setGravity(Gravity.CENTER);
            }
            LogUtil.i("outLocation[0]:" + outLocation[0] + " outLocation[1]:" + outLocation[1] + " h1：" + h1);
            window.setAttributes(wl1);

            llFkui.setAnimation(AnimationUtils.loadAnimation(context, R.anim.activity_in));

        });

        // Shown only after position, size and all listeners are set.
        dialog.show();
    }

    /**
     * 不感兴趣/拉黑作者
     * @param context
     * @param dialog
     * @param type
     * @param bean
     */
    private static void submitInterestFeedback(final Context context, final Dialog dialog, int type, ArticleResult.Article bean) {
        // The dialog closes before the request is built, so it closes even if sending fails.
        dialog.dismiss();
        JSONObject jsonObject = new JSONObject();
        try {
            // Ids and article type go as strings, while type stays numeric.
            jsonObject.put("articleId", String.valueOf(bean.getId()));
            jsonObject.put("articleType", String.valueOf(bean.getArticleType()));
            // If getUserRead() returns null, author is left out and the other fields are still
            // sent.
            ArticleResult.Article.UserReadBean userReadBean = bean.getUserRead();
            if (userReadBean != null) {
                jsonObject.put("author", String.valueOf(userReadBean.getUserId()));
            }
            //0 不感兴趣  1 拉黑作者
            jsonObject.put("type", type);

            jsonObject.put("keyWord", "");

            // Without a stored user, userId is left out but the request is still sent, unlike
            // reportArticle.
            User user = GsonUtil.fromJSON(
                    SharedPreferencesUtil.getInstance(context, "YQTX").getString("USER_INFO"), User.class);
            if (user != null) {
                jsonObject.put("userId", String.valueOf(user.getUserId()));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        RequestBody body = RetrofitManager.builderRequestBody(jsonObject);
        // insertByInterest is called without a token header, unlike addInfoReport.
        RetrofitManager.getInstance()
                .createReq(ArticleDetailApi.class)
                .insertByInterest(body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<WrapperRspEntity<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onNext(WrapperRspEntity<String> rsp) {
                        // Response data is logged only for code 0; other codes and errors are
                        // ignored.
                        if (rsp.getCode() == 0) {
                            LogUtil.i(rsp.getData());
                        }
                    }
                });
    }

    /**
     * 反馈问题
     * @param context
     * @param dialog
     * @param type
     * @param bean
     */
    private static void reportArticle(final Context context, final Dialog dialog, int type, ArticleResult.Article bean) {
        // The dialog closes first, so with no stored user it closes and nothing is sent.
        dialog.dismiss();
        User user = GsonUtil.fromJSON(
                SharedPreferencesUtil.getInstance(context, "YQTX").getString("USER_INFO"), User.class);
        if (user == null) {
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {

            // Same infoType rule as in showPopupWindowSigle: types 3, 4 and 5 become 5.
            if (bean.getArticleType() == 3 || bean.getArticleType() == 4
                    || bean.getArticleType() == 5) {
                jsonObject.put("infoType", 5);
            } else {
                jsonObject.put("infoType", bean.getArticleType());
            }
            //举报类型
            jsonObject.put("repType", type);
            jsonObject.put("infoId", bean.getId());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RetrofitManager.builderRequestBody(jsonObject);
        // Authenticated with the stored user's access token, the same way as the request in
        // showPopupWindowSigle.
        RetrofitManager.getInstance()
                .createReq(ArticleDetailApi.class)
                .addInfoReport(DataUtil.buiderToken(user.getOauth2AccessToken().getAccess_token()), body)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<WrapperRspEntity<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable throwable) {
                    }

                    @Override
                    public void onNext(WrapperRspEntity<String> rsp) {
                        // Only a response code of 0 is logged; errors are ignored.
                        if (rsp.getCode() == 0) {
                            LogUtil.i(rsp.getData());
                        }
                    }
                });
    }
}
