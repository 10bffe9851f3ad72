/*
 * Shows one short video or image post, looked up by the "id" extra, and lets the user act on it.
 * initData fetches the details, fills the author, count, follow and collect views, and then either
 * plays the video through PlayerManagerVpai or pages through the cover and up to eight images in a
 * ViewPager. Follow, collect, comment, report, hide and delete post JSON through NetWorkManager
 * and change the views and the fields isSubscribe and iscollection only when the reply's msg is
 * "success". Top-level comments and their replies load ten per page into popup windows that share
 * the fields page, type and list. The lifecycle callbacks pause, resume and release the player,
 * and onPause sends a viewing log with the time spent and whether the end was reached.
 */
package com.dortanor.tuliao.vpai.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.utils.TextUtils;
import com.bumptech.glide.Glide;
import com.google.gson.reflect.TypeToken;
import com.dortanor.tuliao.common.api.LogApi;
import com.dortanor.tuliao.common.api.WrapperRspEntity;
import com.dortanor.tuliao.common.base.BaseActivity;
import com.dortanor.tuliao.common.bean.User;
import com.dortanor.tuliao.common.manager.PlayerManagerVpai;
import com.dortanor.tuliao.common.net.NetWorkManager;
import com.dortanor.tuliao.common.net.ResultCallBack;
import com.dortanor.tuliao.common.network.RetrofitManager;
import com.dortanor.tuliao.common.utils.Constants;
import com.dortanor.tuliao.common.utils.DisplayUtil;
import com.dortanor.tuliao.common.utils.EmojiUtil;
import com.dortanor.tuliao.common.utils.GlideCircleTransform;
import com.dortanor.tuliao.common.utils.GsonUtil;
import com.dortanor.tuliao.common.utils.NetErrorUtil;
import com.dortanor.tuliao.common.utils.NetworkUtils;
import com.dortanor.tuliao.common.utils.RecyclerViewItemClickMore;
import com.dortanor.tuliao.common.utils.Yqtx;
import com.dortanor.tuliao.common.view.CustomToast;
import com.dortanor.tuliao.event.VpaiDelete;
import com.dortanor.tuliao.logger.LogUtil;
import com.dortanor.tuliao.vpai.DownloadUtil;
import com.dortanor.tuliao.vpai.R;
import com.dortanor.tuliao.vpai.ReplyDialogFragment;
import com.dortanor.tuliao.vpai.adapter.ChildCommentAdapter;
import com.dortanor.tuliao.vpai.adapter.CommentAdapter;
import com.dortanor.tuliao.vpai.adapter.ImagePagerAdapter;
import com.dortanor.tuliao.vpai.entity.Comment;
import com.dortanor.tuliao.vpai.entity.VpaiDetails;
import com.dortanor.tuliao.article.detail.interfaces.onInputLayoutChangeListener;
import com.dortanor.tuliao.vpai.meishe.dual.DualActivity;
import com.dortanor.tuliao.vpai.meishe.utils.ToastUtil;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Opened through ARouter at this path. Callers must supply the string extras "id" and "type",
 * because onCreate calls equals on type and every request builds on the id.
 */
@Route(path = "/vpai/detail")
public class VrecVideoActivity extends BaseActivity implements PlayerManagerVpai.PlayerStateListener,
        View.OnClickListener, ReplyDialogFragment.ReplyDialogFragmentCallback, RecyclerViewItemClickMore
{
	/**
	 * Post type from the server details. 0 takes the playback path; any other value keeps the
	 * image pager and hides the dual button.
	 */
	int videoType;
	/**
	 * Set from the details response. When it is empty, nothing is played, completion does not
	 * restart playback, and the dual button only shows a toast.
	 */
	String videoUrl;

	
	/**
	 * Holds only the most recently parsed page, because requestComment and requestChild both
	 * overwrite it; the adapters keep the accumulated rows.
	 */
	private List<Comment> list = new ArrayList<Comment>();
	private ImageView iv_heart;
	private RecyclerView rv_comment;
	private RecyclerView rv_child;
	private FrameLayout ijk_video_view_fram;
	private LinearLayout ll_comment_popupwindow, ll_comment, ll_like, ll_share, ll_commentCount, ll_dual, ll_progress;
	private ImageView iv_back, iv_setting, iv_head, iv_follow, iv_close, iv_cover, iv_dismiss;
	private TextView tv_name, tv_introduction, tv_commentCount, tv_praisedCount, tv_comment_count, tv_advert,
			tv_repeat, tv_format, tv_vulgar, tv_title, tv_fact, tv_copy, tv_delete, tv_hide, tv_public, tv_progress;
	/**
	 * The setting, report and child popups are built once and reused, while the comment popup is
	 * built again on every open.
	 */
	private PopupWindow popupWindow_comment, popupWindow_setting, popupWindow_more, popupWindow_child;
	private LinearLayoutManager linearLayoutManager;
	private EditText et_chlid_comment;
	private RelativeLayout rl_menu;
	private ProgressBar progressBar;
	private ViewPager vp_image;
    ChildCommentAdapter childCommentAdapter;
    CommentAdapter commentAdapter;

    /**
     * The raw data object is kept because img1 to img8 are read from it by key rather than from
     * the parsed bean.
     */
    JSONObject vpaiDetail;
	/**
	 * Stays null until initData gets a successful reply. showPopupWindow and addCommentLog check
	 * for null before using it.
	 */
	VpaiDetails vpaiDetails;
	/**
	 * The reply dialog that is showing now. showFragmentDialog replaces it, and the layout
	 * listener in onCreate moves or dismisses it.
	 */
	private ReplyDialogFragment replyDialogFragment;
	/**
	 * Updated on every scroll and compared with the item count to detect that the comment list
	 * reached its bottom.
	 */
	private int lastVisibleItemPosition;
	/**
	 * Plays the same role for the reply list in the child popup.
	 */
	private int lastVisibleChildPosition;
	/**
	 * The Comment whose replies the child popup shows. The send button and the scroll paging read
	 * it later, so it must point at the comment that was opened last.
	 */
	private Object childCommentObj;
	/**
	 * Marker value: when type equals it, the comment and reply responses append rows instead of
	 * replacing them.
	 */
	private String more = "more";
	/**
	 * One-based number of the next page to request, shared by the comment and reply lists. A
	 * refresh resets it to 1, and it goes up after each page that parses to a non-null list.
	 */
	private int page;

	private ImagePagerAdapter imagePagerAdapter;

	/**
	 * Playback position in seconds at the last completion, for example 15300 ms becomes 15.3. Any
	 * nonzero value makes onPause mark the post as seen to the end.
	 */
	private double playTime;
	private String vpaiId;
	/**
	 * Wall-clock milliseconds at onCreate; addDetailLog subtracts it to get the time spent.
	 */
	private long inTime = 0;
	/**
	 * Becomes true when the last image page is selected, when an image post has only a cover, or
	 * in onPause after playback time was recorded. It is sent as isDone 1 or 0.
	 */
	private boolean is_end = false;
	private Handler handler;


	/**
	 * type first holds the "type" extra checked in onCreate. Later the comment and reply popups
	 * overwrite it with "refresh" or the more marker to drive paging.
	 */
	String type, author, introduction, commentCount;
	/**
	 * Mirror the server's follow and collect state. onClick uses them to choose between the add
	 * and delete endpoints.
	 */
	boolean isSubscribe, iscollection;
	private PlayerManagerVpai playerManager;
	/**
	 * Registered in onCreate and unregistered in onDestroy, so the two calls must stay paired.
	 */
	private NetWorkStatusReceiver netWorkStatusReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vrecvideo);
		View ll_praise = findViewById(R.id.ll_praise);
		ll_praise.setVisibility(View.INVISIBLE);
		// Listens for connectivity changes so that the receiver can reset the player once the
		// network is up again.
		netWorkStatusReceiver = new NetWorkStatusReceiver();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(netWorkStatusReceiver, intentFilter);
		// Start of the viewing interval that addDetailLog reports.
		inTime = System.currentTimeMillis();
		setEnableLRFinish(true);
		vpaiId = getIntent().getStringExtra("id");
		type = getIntent().getStringExtra("type");
		// Makes the reply dialog follow the soft keyboard. The listener reports the decor view's
		// old and new bottom edge on each layout pass.
		getWindow().getDecorView().getViewTreeObserver()
				.addOnGlobalLayoutListener(new onInputLayoutChangeListener(getWindow().getDecorView())
				{
					@Override
					public void onLayoutChange(int bottom, int oldBottom)
					{
						if (replyDialogFragment != null)
						{
							// a large height change means the soft keyboard is shown
							int offset = oldBottom - bottom;
							try
							{
								// For example, oldBottom 1920 and bottom 1100 give an offset of
								// 820, so the dialog moves up by 820. A change of 200 or less,
								// including the negative offset when the keyboard closes,
								// dismisses the dialog.
								if (offset > 200)
								{
									replyDialogFragment.setY(offset);
								} else
								{
									replyDialogFragment.dismiss();
								}
							} catch (IllegalStateException e)
							{
								// An IllegalStateException from the dialog calls is caught and
								// printed, so a layout pass cannot crash the activity.
								e.printStackTrace();
							}
						}
					}
				});
		// The views must be bound before initData runs, because its asynchronous response writes
		// into them.
		initView();
		initData();
		// A player is created only when the extra is "0". Otherwise the video frame is hidden and
		// playerManager stays null, which is why the lifecycle methods check it for null.
		if (type.equals("0"))
		{
			initPlayer();
		} else
		{
			ijk_video_view_fram.setVisibility(View.GONE);
		}

	}

	@Override
	protected void onResume()
	{
		super.onResume();
		if (playerManager != null)
			playerManager.onResume();
	}

	private void initPlayer()
	{
		// The player attaches to the activity's content view, fills its parent, and takes its size
		// from the screen height in dp.
		playerManager = new PlayerManagerVpai(this, getContentView());
		playerManager.setScaleType("fillParent");
		playerManager.setPlayerStateListener(this);
		playerManager.setChangeVideoSize(DisplayUtil.getScreenHeightDP(VrecVideoActivity.this), false);
		playerManager.onComplete(new PlayerManagerVpai.OnCompleteListener() {
			@Override
			public void onComplete() {
				// A zero position is skipped, so that a reset reading does not overwrite the last
				// recorded play time.
				if(playerManager.getCurrentPosition()!=0) {
					playTime = (double) playerManager.getCurrentPosition() / 1000;
				}
				if(!TextUtils.isEmpty(videoUrl)){
					// Restarting the same player on completion makes the video loop while a URL is
					// known.
					playerManager.start();
				}
			}
		});
	}

	private void initView()
	{
		iv_heart = (ImageView) findViewById(R.id.iv_heart);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		iv_setting = (ImageView) findViewById(R.id.iv_setting);
		iv_head = (ImageView) findViewById(R.id.iv_head);
		tv_name = (TextView) findViewById(R.id.tv_name);
		iv_follow = (ImageView) findViewById(R.id.iv_follow);
		tv_introduction = (TextView) findViewById(R.id.tv_introduction);
		ll_comment = (LinearLayout) findViewById(R.id.ll_comment);
		ll_like = (LinearLayout) findViewById(R.id.ll_like);
		ll_share = (LinearLayout) findViewById(R.id.ll_share);
		iv_back.setOnClickListener(this);
		iv_setting.setOnClickListener(this);
		iv_head.setOnClickListener(this);
		iv_follow.setOnClickListener(this);
		ll_comment.setOnClickListener(this);
		ll_like.setOnClickListener(this);
		ll_share.setOnClickListener(this);
		tv_commentCount = (TextView) findViewById(R.id.tv_commentCount);
		tv_praisedCount = (TextView) findViewById(R.id.tv_praisedCount);
		ll_commentCount = (LinearLayout) findViewById(R.id.ll_commentCount);
		ll_commentCount.setOnClickListener(this);
		iv_cover = (ImageView) findViewById(R.id.iv_cover);
		iv_cover.setOnClickListener(this);
		rl_menu = (RelativeLayout) findViewById(R.id.rl_menu);
		vp_image = (ViewPager) findViewById(R.id.vp_image);
		ijk_video_view_fram = (FrameLayout) findViewById(R.id.ijk_video_view_fram);
		ll_dual = (LinearLayout) findViewById(R.id.ll_dual);
		ll_dual.setOnClickListener(this);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setOnClickListener(this);
		tv_progress = (TextView) findViewById(R.id.tv_progress);
		tv_progress.setOnClickListener(this);
		ll_progress = (LinearLayout) findViewById(R.id.ll_progress);
		ll_progress.setOnClickListener(this);
		// The adapter starts empty and receives the cover and image URLs when initData's response
		// arrives.
		imagePagerAdapter = new ImagePagerAdapter(getApplicationContext());
		vp_image.setAdapter(imagePagerAdapter);
		vp_image.addOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{

			@Override
			public void onPageSelected(int position)
			{

				LogUtil.d("查看第：" + position + "图");
				// Selecting the last page counts as reaching the end; for example, with three
				// pages, position 2 sets is_end.
				if (imagePagerAdapter != null && position == imagePagerAdapter.getCount() - 1)
				{
					is_end = true;
				}
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2)
			{
			}

			@Override
			public void onPageScrollStateChanged(int arg0)
			{

			}
		});
	}

	private void initData()
	{

		// Fetches the post details with the token attached. Failures are ignored, so the views
		// keep their layout defaults.
		NetWorkManager.getInstance(getApplicationContext())
				.getAsyncHttpToken(Constants.BASE_URL + "content/fastvideoDetails/" + vpaiId, new ResultCallBack()
				{

					@Override
					public void onFailure(Request request, IOException arg1)
					{
					}

					@Override
					public void onResponse(String jsonString)
					{
						LogUtil.d(jsonString);
						try
						{
							JSONObject jsonObject = new JSONObject(jsonString);
							// Only a "success" reply is parsed; any other msg leaves vpaiDetails
							// null and the views unfilled.
							if (jsonObject.getString("msg").equals("success"))
							{
								vpaiDetail = jsonObject.getJSONObject("data");
								vpaiDetails = GsonUtil.fromJSON(vpaiDetail.toString(), VpaiDetails.class);
								tv_name.setText(vpaiDetails.getUserReadUserInfo().getNickName());
								Glide.with(getApplicationContext()).load(vpaiDetails.getUserReadUserInfo().getPhoto())
										.asBitmap().error(R.mipmap.icon_none_photo)
										.placeholder(R.mipmap.icon_none_photo).dontAnimate()
										.transform(new GlideCircleTransform(getApplicationContext())).into(iv_head);

								// Keeps the exact server count as a string for addCommentLog,
								// apart from the capped label.
								commentCount = String.valueOf(vpaiDetails.getCommentCount());
								// Counts above 99 are shown as "99+", for example 150 shows "99+"
								// and 42 shows "42". The later increments parse this label and
								// skip it when it reads "99+".
								if (vpaiDetails.getCommentCount() > 99)
								{
									tv_commentCount.setText("99+");
								} else
								{
									tv_commentCount.setText("" + vpaiDetails.getCommentCount());
								}
								if (vpaiDetails.getCollectionCount() > 99)
								{
									tv_praisedCount.setText("99+");
								} else
								{
									tv_praisedCount.setText("" + vpaiDetails.getCollectionCount());
								}
								// With no introduction, a fixed fallback text becomes the share
								// title and text, while the label itself stays blank.
								if (vpaiDetails.getVideoIntroduction() != null)
								{
									introduction = vpaiDetails.getVideoIntroduction();
									tv_introduction.setText(introduction);
								} else
								{
									introduction = "视频";
									tv_introduction.setText("");
								}
								isSubscribe = vpaiDetails.isIsSubscribe();
								iscollection = vpaiDetails.isCollection();
								if (isSubscribe)
								{
									iv_follow.setImageResource(R.mipmap.followed);
								} else
								{
									iv_follow.setImageResource(R.mipmap.follow);
								}
								if (iscollection)
								{
									iv_heart.setImageResource(R.mipmap.heart_red_video);
								} else
								{
									iv_heart.setImageResource(R.mipmap.heart_white_video);
								}


								author = vpaiDetails.getAuthor();

								videoUrl = vpaiDetails.getVideoUrl();


								videoType = vpaiDetails.getType();
								// A video post hides the image pager and starts playback only when
								// a URL exists.
								if (videoType == 0)
								{
									vp_image.setVisibility(View.GONE);
									if (!TextUtils.isEmpty(videoUrl))
									{
										playerManager.play(videoUrl);
									}
								} else
								{
									ll_dual.setVisibility(View.GONE);
								}

								// The list holds the cover first, then each of img1 to img8 that
								// is neither empty nor the text "null". getString throws
								// JSONException for a missing key, which skips the rest of this
								// handler.
								List<String> images = new ArrayList<String>();
								images.add(vpaiDetails.getCoverCopy());
								for (int i = 1; i < 9; i++)
								{
									if (!vpaiDetail.getString("img" + i).equals("") && !String.valueOf(vpaiDetail.getString("img" + i)).equals("null"))
									{
										images.add(vpaiDetail.getString("img" + i));
									}

								}
								// An image post with only a cover gets no page change that could
								// set is_end, so it counts as seen to the end at once, as long as
								// the cover URL is not empty.
								if (videoType != 0)
								{
									if (images.size() == 1)
									{
										if (!TextUtils.isEmpty(images.get(0)))
										{
											is_end = true;
										}
									}
								}
								// The pager shows the list after notifyDataSetChanged; in video
								// posts it was hidden earlier.
								imagePagerAdapter.setDatas(images);
								imagePagerAdapter.notifyDataSetChanged();
							}
						} catch (JSONException e)
						{
							e.printStackTrace();
						}

					}
				});
	}

	@Override
	public void onClick(View v)
	{
		// A single listener serves the main views and the contents of every popup, dispatching on
		// the view id.
		if (v.getId() == R.id.iv_back)
		{
			this.finish();
		} else if (v.getId() == R.id.iv_setting)
		{
			showPopupWindow(v);
		} else if (v.getId() == R.id.iv_head)
		{
            // Builds a User from the author info to open the profile page; this needs vpaiDetails
            // loaded.
            User articleUser = new User();
            articleUser.setNickName(vpaiDetails.getUserReadUserInfo().getNickName());
            articleUser.setUserId(vpaiDetails.getUserReadUserInfo().getUserId());
            articleUser.setPhoto(vpaiDetails.getUserReadUserInfo().getPhoto());

			ARouter.getInstance().build("/my/personal").withParcelable("articleUser", articleUser).navigation();
		} else if (v.getId() == R.id.iv_follow)
		{
			// The flag means the author is followed now, so true goes to addAttention(true), which
			// unfollows, and false follows.
			if (isSubscribe)
			{
				addAttention(true);
			} else
			{
				addAttention(false);
			}
		} else if (v.getId() == R.id.ll_comment)
		{
			// Only a logged-in user, meaning a non-null user, gets the reply dialog; others see a
			// toast.
			if (user != null)
			{
				showFragmentDialog();
			} else
			{
				Toast.makeText(getApplicationContext(), R.string.str_none_login, Toast.LENGTH_SHORT).show();
			}

		} else if (v.getId() == R.id.ll_like)
		{
			// The same rule as following: true removes the collection and false adds it.
			if (iscollection)
			{
				addCollection(true);
			} else
			{
				addCollection(false);
			}
		} else if (v.getId() == R.id.ll_share)
		{
			showShare();
		} else if (v.getId() == R.id.ll_commentCount)
		{
			showPopupWindowComment(v);
		} else if (v.getId() == R.id.tv_advert)
		{
			// Each report item sends its own repType code through report.
			report("0");
		} else if (v.getId() == R.id.tv_copy)
		{
			report("6");
		} else if (v.getId() == R.id.tv_repeat)
		{
			report("1");
		} else if (v.getId() == R.id.tv_format)
		{
			report("2");
		} else if (v.getId() == R.id.tv_vulgar)
		{
			report("3");
		} else if (v.getId() == R.id.tv_title)
		{
			report("4");
		} else if (v.getId() == R.id.tv_fact)
		{
			report("5");
		} else if (v.getId() == R.id.iv_close)
		{
			popupWindow_comment.dismiss();
		} else if (v.getId() == R.id.iv_dismiss)
		{
			popupWindow_child.dismiss();
		} else if (v.getId() == R.id.tv_delete)
		{
			deleteVpai();
		} else if (v.getId() == R.id.tv_hide)
		{
			hideVpai();
		} else if (v.getId() == R.id.ll_dual)
		{
			// Dual recording first downloads the video into the folder "tlsj", then opens
			// DualActivity with the local file path.
			if (TextUtils.isEmpty(videoUrl))
			{
				CustomToast.showToast(this, "该视频不支持合拍");
			} else
			{
				DownloadUtil.get().download(videoUrl, "tlsj", new DownloadUtil.OnDownloadListener()
				{
					@Override
					public void onDownloadSuccess()
					{
						// The local path is rebuilt here instead of being passed by the callback.
						// For example, a URL ending "/v/abc.mp4" gives "abc.mp4" under the folder
						// "tlsj" in external storage.
						final String savePath = new File(Environment.getExternalStorageDirectory(), "tlsj").getAbsolutePath();
						final String videoName = videoUrl.substring(videoUrl.lastIndexOf("/") + 1);
						LogUtil.e("savePath+ " + savePath + "/" + videoName);
						LogUtil.e("onDownloadSuccess +");
						// The download callbacks touch views only through runOnUiThread.
						runOnUiThread(new Runnable()
						{
							@Override
							public void run()
							{
								ll_progress.setVisibility(View.GONE);
								ToastUtil.showToast(VrecVideoActivity.this, "下载完成");
								Intent intent = new Intent();
								intent.putExtra("path", savePath + "/" + videoName);
								intent.setClass(VrecVideoActivity.this, DualActivity.class);
								startActivity(intent);
							}
						});
					}

					@Override
					public void onDownloading(final int progress)
					{
						LogUtil.e("progress +" + progress);
						runOnUiThread(new Runnable()
						{
							@Override
							public void run()
							{
								// Progress is shown as a percentage, for example 37 shows "正在准备
								// 37%".
								ll_progress.setVisibility(View.VISIBLE);
								tv_progress.setText("正在准备 " + progress + "%");
							}
						});
					}

					@Override
					public void onDownloadFailed()
					{
						LogUtil.e("onDownloadFailed +");
						runOnUiThread(new Runnable()
						{
							@Override
							public void run()
							{
								ToastUtil.showToast(VrecVideoActivity.this, "下载失败");
								ll_progress.setVisibility(View.GONE);
							}
						});
					}

					@Override
					public void onDownloadCancle()
					{
					}
				});
			}
		} else if (v.getId() == R.id.ll_praise)
		{
		}
	}

	private void hideVpai()
	{
		NetWorkManager instance = NetWorkManager.getInstance(getApplicationContext());
		String postUrl = Constants.BASE_URL + "content/c/publicFastVideo";
		JSONObject jsonObject = new JSONObject();
		// The label text decides the status that is sent: "设为公开" sends 2 and any other label sends
		// 1. showPopupWindow sets that label when the status is 1, so each tap requests the other
		// of the two values.
		if (tv_hide.getText().equals("设为公开"))
		{
			try
			{
				jsonObject.put("id", vpaiDetails.getId());
				jsonObject.put("status", 2);
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
		} else
		{
			try
			{
				jsonObject.put("id", vpaiDetails.getId());
				jsonObject.put("status", 1);
			} catch (JSONException e)
			{
				e.printStackTrace();
			}
		}
		instance.putAsyncHttpJsonToken(postUrl, jsonObject.toString(), new ResultCallBack()
		{

			@Override
			public void onFailure(Request arg0, IOException arg1)
			{

			}

			@Override
			public void onResponse(String jsonString)
			{
				try
				{
					JSONObject jsonObject = new JSONObject(jsonString);
					if (jsonObject.getString("msg").equals("success"))
					{

						CustomToast.showToast(getApplicationContext(), "成功");
						// On success the label swaps, so the next tap sends the opposite status;
						// the server status is not read again.
						if (tv_hide.getText().equals("设为公开"))
						{
							tv_hide.setText("设为隐私");
						} else
						{
							tv_hide.setText("设为公开");
						}

					}
					// The popup closes on any reply that parses, whether it succeeded or not.
					popupWindow_setting.dismiss();
				} catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		});
	}

	private void deleteVpai()
	{
		// Sends a DELETE with the post id in the path and an empty body.
		NetWorkManager.getInstance(getApplicationContext()).deleteAsyncHttpJsonToken(
				Constants.BASE_URL + "content/c/delFastVideo/" + vpaiDetails.getId(), "", new ResultCallBack()
				{

					@Override
					public void onFailure(Request arg0, IOException arg1)
					{
					}

					@Override
					public void onResponse(String jsonString)
					{
						LogUtil.d(jsonString);
						popupWindow_setting.dismiss();
						try
						{
							JSONObject jsonObject = new JSONObject(jsonString);
							if (jsonObject.getString("msg").equals("success"))
							{
								CustomToast.showToast(getApplicationContext(), "删除成功");
								// The id goes out as a sticky event, so a subscriber that
								// registers after this activity closes still receives the
								// deletion.
								EventBus.getDefault().postSticky(new VpaiDelete(vpaiDetails.getId()));
								finish();
							} else
							{
								CustomToast.showToast(getApplicationContext(), "网络错误，请稍后再试");
							}
						} catch (JSONException e)
						{
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * add true means the post is collected now, so it takes the delete endpoint; false takes the
	 * add endpoint. Both send the author, newsType "6" and the post id.
	 */
	private void addCollection(boolean add)
	{
		if (user == null)
		{
			Toast.makeText(getApplicationContext(), R.string.str_none_login, Toast.LENGTH_SHORT).show();
			return;
		}
		NetWorkManager instance = NetWorkManager.getInstance(getApplicationContext());
		JSONObject object = new JSONObject();
		try
		{
			object.put("userIded", author);
			object.put("newsType", "6");
			object.put("newsId", vpaiId);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		if (!add)
		{
			instance.postAsyncHttpJsonToken(Constants.BASE_URL + "interact/c/addCollectionApi", object.toString(),
					new ResultCallBack()
					{
						@Override
						public void onFailure(Request arg0, IOException arg1)
						{
						}

						@Override
						public void onResponse(String jsonString)
						{
							try
							{
								JSONObject jsonObject = new JSONObject(jsonString);
								if (jsonObject.getString("msg").equals("success"))
								{
									iscollection = true;
									// The new count comes from the label text, for example "5"
									// becomes "6". If the label reads "99+", the parse fails and
									// the count is ignored because the label stays "99+".
									int collectionCount = 0;
									try
									{
										collectionCount = Integer
												.parseInt(tv_praisedCount.getText().toString());
									} catch (Exception e)
									{
										e.printStackTrace();
									}
									collectionCount += 1;
									if (!tv_praisedCount.getText().toString().equals("99+"))
										tv_praisedCount.setText(String.valueOf(collectionCount));
									iv_heart.setImageResource(R.mipmap.heart_red_video);
									Toast.makeText(getApplicationContext(), "收藏成功", Toast.LENGTH_SHORT).show();
								}
							} catch (JSONException e)
							{
								e.printStackTrace();
							}
						}
					});
		} else
		{
			instance.deleteAsyncHttpJsonToken(Constants.BASE_URL + "interact/c/deleteCollectionApi", object.toString(),
					new ResultCallBack()
					{
						@Override
						public void onFailure(Request arg0, IOException arg1)
						{
						}

						@Override
						public void onResponse(String jsonString)
						{
							try
							{
								JSONObject jsonObject = new JSONObject(jsonString);
								if (jsonObject.getString("msg").equals("success"))
								{
									iscollection = false;
									iv_heart.setImageResource(R.mipmap.heart_white_video);
									int collectionCount = 0;
									try
									{
										collectionCount = Integer
												.parseInt(tv_praisedCount.getText().toString());
									} catch (Exception e)
									{

									}
									// The decrement works the same way, for example "1" becomes
									// "0", and a "99+" label is left alone.
									collectionCount -= 1;
									if (!tv_praisedCount.getText().toString().equals("99+"))
										tv_praisedCount.setText(String.valueOf(collectionCount));
									Toast.makeText(getApplicationContext(), "已取消收藏", Toast.LENGTH_SHORT).show();
								}
							} catch (JSONException e)
							{
								e.printStackTrace();
							}
						}
					});
		}

	}

	/**
	 * Requires a logged-in user. content is the repType code chosen in onClick; on success a toast
	 * shows and the report popup closes.
	 */
	private void report(String content)
	{
		if (user == null)
		{
			Toast.makeText(getApplicationContext(), R.string.str_none_login, Toast.LENGTH_SHORT).show();
			return;
		}
		NetWorkManager instance = NetWorkManager.getInstance(getApplicationContext());
		String postUrl = Constants.BASE_URL + "interact/c/apiaddInfoReport";
		JSONObject jsonObject = new JSONObject();
		try
		{
			jsonObject.put("infoType", "6");
			jsonObject.put("repType", content);
			jsonObject.put("infoId", vpaiId);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}

		instance.postAsyncHttpJsonToken(postUrl, jsonObject.toString(), new ResultCallBack()
		{
			@Override
			public void onFailure(Request arg0, IOException arg1)
			{

			}

			@Override
			public void onResponse(String jsonString)
			{
				LogUtil.d(jsonString);
				try
				{
					JSONObject jsonObject = new JSONObject(jsonString);
					if (jsonObject.getString("msg").equals("success"))
					{
						Toast.makeText(getApplicationContext(), "举报成功", Toast.LENGTH_SHORT).show();
						popupWindow_more.dismiss();
					}
				} catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		});
	}

	private void showShare()
	{

		// The share link is built from the post id and also used as the title link and site link.
		final String url = "http://www.share.example/wepat/" + vpaiDetails.getId();
		// All sticky events are cleared first, then the string "showShare" is posted as a sticky
		// event for subscribers elsewhere.
		EventBus.getDefault().removeAllStickyEvents();
		EventBus.getDefault().postSticky("showShare");
		final OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();
		// The introduction, or its fallback text, serves as both title and text, and the cover is
		// the share image.
		oks.setTitle(introduction);
		oks.setTitleUrl(url);
		oks.setText(introduction);

		oks.setImageUrl(vpaiDetails.getCover());
		oks.setUrl(url);
		oks.setComment("");
		oks.setSite("示例应用");

		oks.setCallback(new PlatformActionListener()
		{
			@Override
			public void onComplete(cn.sharesdk.framework.Platform platform, int i,
					HashMap<String, Object> hashMap)
			{
				String shareId = mSharedPreferences.getString("share");
				if (shareId.equals(vpaiDetails.getId()))
				{
				}
			}

			@Override
			public void onCancel(cn.sharesdk.framework.Platform platform, int i)
			{

			}

			@Override
			public void onError(cn.sharesdk.framework.Platform platform, int i, Throwable throwable)
			{

			}
		});

		// 启动分享GUI
		oks.setSiteUrl(url);
		oks.show(this);

	}

	/**
	 * add true means the author is followed now and takes the delete endpoint. The body carries
	 * only the author's id.
	 */
	private void addAttention(boolean add)
	{
		NetWorkManager instance = NetWorkManager.getInstance(getApplicationContext());
		JSONObject object = new JSONObject();
		try
		{
			object.put("userIded", author);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		if (!add)
		{
			instance.postAsyncHttpJsonToken(Constants.BASE_URL + "interact/c/addSubscribeApi", object.toString(),
					new ResultCallBack()
					{
						@Override
						public void onFailure(Request arg0, IOException arg1)
						{
						}

						@Override
						public void onResponse(String jsonString)
						{
							try
							{
								JSONObject jsonObject = new JSONObject(jsonString);
								if (jsonObject.getString("msg").equals("success"))
								{
									isSubscribe = true;
									iv_follow.setImageResource(R.mipmap.followed);
									Toast.makeText(getApplicationContext(), "关注成功", Toast.LENGTH_SHORT).show();
								}
							} catch (JSONException e)
							{
								e.printStackTrace();
							}
						}
					});
		} else
		{
			instance.deleteAsyncHttpJsonToken(Constants.BASE_URL + "interact/c/deleteSubscribeApi", object.toString(),
					new ResultCallBack()
					{
						@Override
						public void onFailure(Request arg0, IOException arg1)
						{
						}

						@Override
						public void onResponse(String jsonString)
						{
							try
							{
								JSONObject jsonObject = new JSONObject(jsonString);
								if (jsonObject.getString("msg").equals("success"))
								{
									isSubscribe = false;
									iv_follow.setImageResource(R.mipmap.follow);
									Toast.makeText(getApplicationContext(), "已取消关注", Toast.LENGTH_SHORT).show();
								}
							} catch (JSONException e)
							{
								e.printStackTrace();
							}
						}
					});
		}

	}

	private void showFragmentDialog()
	{
		// An existing dialog is removed in the same transaction that shows the new one under the
		// tag "comment", so only one reply dialog is attached. The activity receives its confirm
		// and cancel callbacks.
		FragmentTransaction beginTransaction = getSupportFragmentManager().beginTransaction();
		if (replyDialogFragment != null && replyDialogFragment.isAdded())
		{
			beginTransaction.remove(replyDialogFragment);
		}
		replyDialogFragment = ReplyDialogFragment.newInstant();
		replyDialogFragment.setCallBack(VrecVideoActivity.this);
		replyDialogFragment.show(beginTransaction, "comment");
	}

	private void showPopupWindowComment(View v)
	{
		// The popup is rebuilt on each open with three quarters of the screen height, dividing
		// first, for example 1920/4*3 = 1440.
		View contentView = LayoutInflater.from(this).inflate(R.layout.popupwindow_comment, null);
		popupWindow_comment = new PopupWindow(contentView, LayoutParams.MATCH_PARENT,
				DisplayUtil.getScreenHeight(getApplicationContext()) / 4 * 3, true);
		// A transparent background together with setOutsideTouchable lets a tap outside close the
		// popup.
		popupWindow_comment.setBackgroundDrawable(new ColorDrawable(Color.argb(0, 0, 0, 0)));
		popupWindow_comment.setOutsideTouchable(true);
		popupWindow_comment.setFocusable(true);
		popupWindow_comment.setAnimationStyle(R.style.popwin_anim_style);
		popupWindow_comment.showAtLocation(v, Gravity.BOTTOM, 0, 0);
		ll_comment_popupwindow = (LinearLayout) contentView.findViewById(R.id.ll_comment_popupwindow);
		tv_comment_count = (TextView) contentView.findViewById(R.id.tv_comment_count);
		iv_close = (ImageView) contentView.findViewById(R.id.iv_close);
		rv_comment = (RecyclerView) contentView.findViewById(R.id.rv_comment);
		ll_comment_popupwindow.setOnClickListener(this);
		iv_close.setOnClickListener(this);
		// A fresh adapter and layout manager per open means the list starts empty until the first
		// page arrives.
		linearLayoutManager = new LinearLayoutManager(v.getContext());
		commentAdapter = new CommentAdapter(v.getContext(), rv_comment);
		commentAdapter.setItemClickListener(this);

		rv_comment.setAdapter(commentAdapter);
		rv_comment.setLayoutManager(linearLayoutManager);
		rv_comment.addOnScrollListener(new RecyclerView.OnScrollListener()
		{
			@Override
			public void onScrollStateChanged(RecyclerView recyclerView, int newState)
			{
				super.onScrollStateChanged(recyclerView, newState);
				// The next page loads when the last visible row is the adapter's last row and
				// scrolling has stopped; for example, with 10 rows, a last visible index of 9
				// matches.
				if (lastVisibleItemPosition + 1 == linearLayoutManager.getItemCount())
				{
					if (newState == RecyclerView.SCROLL_STATE_IDLE)
					{
						type = more;
						requestComment(type);
					}
				}
			}

			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy)
			{
				super.onScrolled(recyclerView, dx, dy);
				lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
			}
		});
		// Every open restarts paging from the first page.
		type = "refresh";
		page = 1;
		requestComment(type);
	}

	private void requestComment(String type)
	{
		// A refresh always requests page 1, while the more mode requests whatever page the field
		// holds.
		if (type.equals("refresh"))
		{
			page = 1;
		}

		NetWorkManager instance = NetWorkManager.getInstance(this);
		// Pages hold ten comments, for example page 2 requests ".../2/10".
		String url = Constants.BASE_URL + "interact/listOfCommentsApi/" + page + "/10";
		JSONObject jsonObject = new JSONObject();
		try
		{
			jsonObject.put("newsId", vpaiId);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		instance.postAsyncHttpJsonToken(url, jsonObject.toString(), new ResultCallBack()
		{

			@Override
			public void onFailure(Request arg0, IOException arg1)
			{

			}

			@Override
			public void onResponse(String jsonString)
			{
				LogUtil.d(jsonString);
				try
				{
					JSONObject jsonBject = new JSONObject(jsonString);
					JSONObject dataobject = jsonBject.getJSONObject("data");
					JSONArray jsonArray = dataobject.getJSONArray("list");
					// An empty array leaves page and the adapter unchanged, so later scrolls ask
					// for the same page again.
					if (jsonArray.length() > 0)
					{
						list = GsonUtil.toList(jsonArray.toString(), new TypeToken<List<Comment>>()
						{
						}.getType());
						if (list != null)
						{
							page++;
							// The parameter, not the field, decides here: a refresh replaces the
							// rows and more appends them.
							if (!type.equals(more))
							{
								commentAdapter.setDatas(list);

							} else
							{
								commentAdapter.addDatas(list);
							}
						}
					}
				} catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		});
	}

	private void showPopupWindow(View v)
	{

		// Nothing opens before the details have loaded.
		if (vpaiDetails == null)
		{
			return;
		}
		// The post's owner, meaning the author's id equals the logged-in user's id, gets the
		// delete and hide menu; everyone else gets the report menu.
		if (user != null && vpaiDetails.getUserReadUserInfo().getUserId().equals(user.getUserId()))
		{
			if (popupWindow_setting == null)
			{
				View contentView = LayoutInflater.from(this).inflate(R.layout.popupwindow_setting, null);
				popupWindow_setting = new PopupWindow(contentView, LayoutParams.MATCH_PARENT,
						LayoutParams.WRAP_CONTENT, true);
				popupWindow_setting.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
				popupWindow_setting.setOutsideTouchable(true);
				popupWindow_setting.showAtLocation(v, Gravity.BOTTOM, 0, 0);
				tv_delete = (TextView) contentView.findViewById(R.id.tv_delete);
				tv_hide = (TextView) contentView.findViewById(R.id.tv_hide);
				tv_delete.setOnClickListener(this);
				tv_hide.setOnClickListener(this);
				// The label is set only when the popup is first built: status 1 shows "设为公开",
				// status 2 shows "设为隐私", and other values keep the layout text.
				if (vpaiDetails.getStatus() == 1)
				{
					tv_hide.setText("设为公开");
				} else if (vpaiDetails.getStatus() == 2)
				{
					tv_hide.setText("设为隐私");
				}
			} else
			{
				// Later opens reuse the built popup, and its labels keep whatever hideVpai last
				// set.
				popupWindow_setting.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			}
		} else
		{
			if (popupWindow_more == null)
			{
				View contentView = LayoutInflater.from(this).inflate(R.layout.popupwindow_more_video, null);
				popupWindow_more = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
						true);
				popupWindow_more.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
				popupWindow_more.setOutsideTouchable(true);
				popupWindow_more.showAtLocation(v, Gravity.BOTTOM, 0, 0);
				tv_advert = (TextView) contentView.findViewById(R.id.tv_advert);
				tv_advert.setOnClickListener(this);
				tv_repeat = (TextView) contentView.findViewById(R.id.tv_repeat);
				tv_repeat.setOnClickListener(this);
				tv_format = (TextView) contentView.findViewById(R.id.tv_format);
				tv_format.setOnClickListener(this);
				tv_vulgar = (TextView) contentView.findViewById(R.id.tv_vulgar);
				tv_vulgar.setOnClickListener(this);
				tv_title = (TextView) contentView.findViewById(R.id.tv_title);
				tv_title.setOnClickListener(this);
				tv_fact = (TextView) contentView.findViewById(R.id.tv_fact);
				tv_fact.setOnClickListener(this);
				tv_copy = (TextView) contentView.findViewById(R.id.tv_copy);
				tv_copy.setOnClickListener(this);
			} else
			{
				popupWindow_more.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			}
		}

	}

	@Override
	public void cancel()
	{
	}

	@Override
	public void confirm(String content)
	{
		// Posts the reply text from the dialog for this post.
		NetWorkManager instance = NetWorkManager.getInstance(getApplicationContext());
		JSONObject object = new JSONObject();
		try
		{
			object.put("newsId", vpaiId);
			object.put("content", content);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		instance.postAsyncHttpJsonToken(Constants.BASE_URL + "interact/c/addFastVideoCommentApi", object.toString(),
				new ResultCallBack()
				{

					@Override
					public void onResponse(String jsonString)
					{
						LogUtil.d(jsonString);
						try
						{
							JSONObject jsonObject = new JSONObject(jsonString);
							if (jsonObject.getString("msg").equals("success"))
							{
								replyDialogFragment.dismiss();
								if (!tv_commentCount.getText().equals("99+"))
								{
									// The visible count goes up by one, for example "12" becomes
									// "13". A "99+" label is left alone.
									int count = Integer.parseInt(tv_commentCount.getText().toString());
									tv_commentCount.setText("" + (count + 1));
								}

								// The length measured after EmojiUtil.replace decides the log's
								// length flag.
								addCommentLog(user, EmojiUtil.replace(content).length());
								Toast.makeText(getApplicationContext(), "评论成功", Toast.LENGTH_SHORT).show();
							}
						} catch (JSONException e)
						{
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Request request, IOException e)
					{

					}
				});

	}

	public void addCommentLog(User user, int length)
	{
		JSONObject jsonObject = new JSONObject();
		try
        {
            jsonObject.put("title", vpaiDetails != null ? vpaiDetails.getVideoIntroduction() : "");
            jsonObject.put("newsId", vpaiId);
            jsonObject.put("favor", vpaiDetails != null ? vpaiDetails.getPraisedCount() : 0);
			jsonObject.put("commentNum", commentCount);
			// Sends 1 for texts of ten or more characters and 0 for shorter ones, for example 9
			// characters gives 0. commentNum is the count from loading, without later increments.
			jsonObject.put("length", length >= 10 ? 1 : 0);
            if (user != null)
            {
                jsonObject.put("userId", user.getUserId());
            }
            jsonObject.put("authorId", author);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		// The body is built with RetrofitManager's encrypting helper. The call runs on the io
		// scheduler and reports on the main thread, and errors are only logged.
		RequestBody body = RetrofitManager.builderRequestBodyEncrypt(0, jsonObject);
		RetrofitManager.getInstance().createReq(LogApi.class)
				.addCommentLog(body).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<WrapperRspEntity<String>>()
				{
					@Override
					public void onCompleted()
					{
					}

					@Override
					public void onError(Throwable e)
					{
						NetErrorUtil.ResponeThrowable throwable = NetErrorUtil.handleException(e);
						LogUtil.e("errorMsg--> code=" + throwable.getCode() + " msg=" + throwable.message);
					}

					@Override
					public void onNext(WrapperRspEntity<String> rspEntity)
					{
						LogUtil.i(GsonUtil.toJson(rspEntity));
					}
				});
	}

	@Override
	public void onPlay()
	{

	}

	@Override
	public void onError()
	{

	}

	@Override
	public void onLoading()
	{

	}

	@Override
	public void onComplete()
	{
		// Records the end position in seconds, then replays a video post with a URL; with no URL
		// the image pager is shown.
		if(playerManager.getCurrentPosition()!=0) {
			playTime = (double) playerManager.getCurrentPosition() / 1000;
		}
		if(!TextUtils.isEmpty(videoUrl)){
			if (videoType == 0)
            {
                vp_image.setVisibility(View.GONE);
                playerManager.play(videoUrl);
            }
		}else {
			vp_image.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void hiddenMenu()
	{
		// Toggles the menu bar between visible and gone each time the player asks.
		if (rl_menu.getVisibility() == View.VISIBLE)
		{
			rl_menu.setVisibility(View.GONE);
		} else
		{
			rl_menu.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onRestart()
	{
		super.onRestart();
		// Playback restarts when the activity returns to the foreground, after onStop paused it.
		if (playerManager != null)
		{
			playerManager.start();
		}
	}

	@Override
	protected void onStop()
	{
		super.onStop();
		if (playerManager != null)
		{
			playerManager.pause();
		}

	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Undoes the registration from onCreate and releases the player if one was made.
		unregisterReceiver(netWorkStatusReceiver);
		if (playerManager != null)
			playerManager.onDestroy();
	}

	@Override
	public void onItemClick(View view, Object obj, @Nullable int position)
	{

	}

	@Override
	public void onDeleteClick(int position, Object obj)
	{
		// The adapter's delete callback opens the reply popup for the tapped comment.
		showPopupChildComment(getContentView(), obj);
	}

	@Override
	public void onAnswerClick(int position, Object obj) {
		// A comment the user has already praised is ignored; otherwise a praise is posted.
		if(((Comment) obj).isIsPraised()){
			return;
		}
		addCommentPraise(position,obj);
	}

	private void addCommentPraise(int position,Object obj){
		Comment comment =(Comment)obj;
		NetWorkManager instance = NetWorkManager.getInstance(this);
		// On success the first comment page reloads and replaces the rows, so the praised state
		// comes from the server.
		String url = Constants.BASE_URL + "interact/c/apiaddCommentPraised";
		JSONObject jsonObject = new JSONObject();
		try
		{
			jsonObject.put("commentId", comment.getCommentId());
			jsonObject.put("newsId", comment.getNewsId());
			jsonObject.put("type", "0");
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		instance.postAsyncHttpJsonToken(url, jsonObject.toString(), new ResultCallBack()
		{

			@Override
			public void onFailure(Request arg0, IOException arg1)
			{

			}

			@Override
			public void onResponse(String jsonString)
			{
				try
				{
					JSONObject jsonObject = new JSONObject(jsonString);
					if (jsonObject.getString("msg").equals("success"))
					{
						requestComment("refresh");
					}
				} catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		});
	}

	private void showPopupChildComment(View v, final Object obj)
	{
		// Stored before anything else, so later sends and scroll paging in the popup target this
		// comment.
		childCommentObj = obj;
		// The full-screen popup and its listeners are built only on the first call; later calls
		// only show it again.
		if (popupWindow_child == null)
		{
			View contentView = LayoutInflater.from(this).inflate(R.layout.popupwindow_childcomment, null);
			popupWindow_child = new PopupWindow(contentView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT,
					true);
			popupWindow_child.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
			popupWindow_child.setOutsideTouchable(true);
			popupWindow_child.setFocusable(true);
			popupWindow_child.setAnimationStyle(R.style.popwin_anim_style);
			popupWindow_child.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			tv_comment_count = (TextView) contentView.findViewById(R.id.tv_comment_count);
			iv_dismiss = (ImageView) contentView.findViewById(R.id.iv_dismiss);
			rv_child = (RecyclerView) contentView.findViewById(R.id.rv_child);
			et_chlid_comment = (EditText) contentView.findViewById(R.id.et_chlid_comment);
			tv_public = (TextView) contentView.findViewById(R.id.tv_public);
			tv_public.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View v)
				{
					// Sending requires non-empty text and a true USER_STATUS flag in the shared
					// preferences.
					if (!TextUtils.isEmpty(et_chlid_comment.getText()))
					{
						if (mSharedPreferences.getBoolean("USER_STATUS"))
						{
                            // The button is disabled while the request runs and enabled again in
                            // both callbacks, which blocks double sends.
                            tv_public.setClickable(false);
                            NetWorkManager instance = NetWorkManager.getInstance(VrecVideoActivity.this);
                            String url = Constants.BASE_URL + "/interact/c/addCommentChildApi";
                            JSONObject jsonObject = new JSONObject();
                            Comment comment = (Comment) childCommentObj;
                            try {
                                jsonObject.put("newsId", comment.getNewsId());
                                jsonObject.put("commentId", comment.getCommentId());
                                jsonObject.put("type", "0");
                                jsonObject.put("content", et_chlid_comment.getText());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            instance.postAsyncHttpJsonToken(url, jsonObject.toString(), new ResultCallBack() {

                                @Override
                                public void onFailure(Request arg0, IOException arg1) {
                                    tv_public.setClickable(true);
                                }

                                @Override
                                public void onResponse(String jsonString) {
                                    tv_public.setClickable(true);
                                    try {
                                        JSONObject jsonObject = new JSONObject(jsonString);
                                        if (jsonObject.getString("msg").equals("success")) {
                                            // After a reply is sent, the reply list reloads from
                                            // page 1, the top-level comment label goes up unless
                                            // it reads "99+", and the input is cleared.
                                            type = "refresh";
                                            page = 1;
                                            requestChild(childCommentObj);
                                            CustomToast.showToast(getApplicationContext(), "评论成功");
                                            if (!tv_commentCount.getText().equals("99+")) {
                                                int count = Integer.parseInt(tv_commentCount.getText().toString());
                                                tv_commentCount.setText("" + (count + 1));
                                            }
                                            et_chlid_comment.setText("");
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        } else {
                            CustomToast.showToast(getApplicationContext(), "未登录");
                        }

					} else
					{
						CustomToast.showToast(getApplicationContext(), "请输入内容");
					}
				}
			});
			iv_dismiss.setOnClickListener(this);
			// A local layout manager is captured by the scroll listener; paging follows the same
			// last-row-and-idle rule as the comment list.
			final LinearLayoutManager childLayoutManager = new LinearLayoutManager(v.getContext());
			childCommentAdapter = new ChildCommentAdapter(v.getContext(), rv_comment);
			childCommentAdapter.setItemClickListener(this);

			rv_child.setAdapter(childCommentAdapter);
			rv_child.setLayoutManager(childLayoutManager);
			rv_child.addOnScrollListener(new RecyclerView.OnScrollListener()
			{
				@Override
				public void onScrollStateChanged(RecyclerView recyclerView, int newState)
				{
					super.onScrollStateChanged(recyclerView, newState);
					if (lastVisibleChildPosition + 1 == childLayoutManager.getItemCount())
					{
						if (newState == RecyclerView.SCROLL_STATE_IDLE)
						{
							type = more;
							requestChild(childCommentObj);
						}
					}
				}

				@Override
				public void onScrolled(RecyclerView recyclerView, int dx, int dy)
				{
					super.onScrolled(recyclerView, dx, dy);
					lastVisibleChildPosition = childLayoutManager.findLastVisibleItemPosition();
				}
			});
		} else
		{
			popupWindow_child.setAnimationStyle(R.style.popwin_anim_style);
			popupWindow_child.showAtLocation(v, Gravity.BOTTOM, 0, 0);
		}
		// Every open, including a reshow, resets paging and loads the first page of replies.
		type = "refresh";
		page = 1;
		requestChild(obj);
	}

	private void requestChild(Object obj)
	{
		NetWorkManager instance = NetWorkManager.getInstance(this);
		// Reads the shared page field, so callers set page and type before calling, for example
		// page 1 requests ".../1/10".
		String url = Constants.BASE_URL + "interact/listOfCommentsChildApi/" + page + "/10";
		JSONObject jsonObject = new JSONObject();
		Comment comment = (Comment) obj;
		try
		{
			jsonObject.put("commentId", comment.getCommentId());
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		instance.postAsyncHttpJsonToken(url, jsonObject.toString(), new ResultCallBack()
		{

			@Override
			public void onFailure(Request arg0, IOException arg1)
			{

			}

			@Override
			public void onResponse(String jsonString)
			{
				LogUtil.d(jsonString);
				try
				{
					JSONObject jsonBject = new JSONObject(jsonString);
					JSONObject dataobject = jsonBject.getJSONObject("data");
					JSONArray jsonArray = dataobject.getJSONArray("list");
					list = GsonUtil.toList(jsonArray.toString(), new TypeToken<List<Comment>>()
					{
					}.getType());
					// There is no length check here, so an empty array still reaches the adapter
					// and advances page whenever the parsed list is non-null.
					if (list != null)
					{
						page++;
						if (!type.equals(more))
						{
							childCommentAdapter.setDatas(list);

						} else
						{
							childCommentAdapter.addDatas(list);
						}
					}
				} catch (JSONException e)
				{
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void finish()
	{
		super.finish();
		// Every finish, including the one after a delete, uses this exit animation.
		this.overridePendingTransition(R.anim.activity_no, R.anim.activity_out);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		// Recorded play time counts as reaching the end before the log is built.
		if (playTime != 0 && !is_end)
		{
			is_end = true;
		}
		// The log is sent on every pause, each time with the interval measured from onCreate.
		addDetailLog();
	}

	private void addDetailLog()
	{

		JSONObject jsonObject = new JSONObject();
		DecimalFormat decimalFormat = new DecimalFormat("0.00");
		long outTime = System.currentTimeMillis();
		// Elapsed milliseconds are sent as seconds with two decimals, for example 65430 ms becomes
		// "65.43".
		double timeSpan = outTime - inTime;
		try
		{
			jsonObject.put("articleId", vpaiId);
			jsonObject.put("articleType", 3);
			jsonObject.put("currentTime", decimalFormat.format(timeSpan / 1000));
			// uuId is the value returned by Yqtx.getIMEI for this context.
			jsonObject.put("uuId", Yqtx.getIMEI(this));
			if (user != null)
			{
				jsonObject.put("userId", user.getUserId());
			}
			jsonObject.put("author", author);
			jsonObject.put("isDone", is_end ? 1 : 0);
		} catch (JSONException e)
		{
			e.printStackTrace();
		}
		RequestBody body = RetrofitManager.builderRequestBodyEncrypt(0, jsonObject);
		RetrofitManager.getInstance().createReq(LogApi.class)
				.addDetailLog(body).subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<WrapperRspEntity<String>>()
				{
					@Override
					public void onCompleted()
					{
					}

					@Override
					public void onError(Throwable e)
					{
						NetErrorUtil.ResponeThrowable throwable = NetErrorUtil.handleException(e);
						LogUtil.e("errorMsg--> code=" + throwable.getCode() + " msg=" + throwable.message);
					}

					@Override
					public void onNext(WrapperRspEntity<String> rspEntity)
					{
						LogUtil.i(GsonUtil.toJson(rspEntity));
					}
				});
	}

	/**
	 * Handles connectivity broadcasts: it logs the action and resets the player whenever the
	 * network is connected and a player exists.
	 */
	class NetWorkStatusReceiver extends BroadcastReceiver
	{

		@Override
		public void onReceive(Context context, Intent intent)
		{
			if (intent != null)
			{
				LogUtil.d("网络状态：" + intent.getAction());
			}
			if (NetworkUtils.isNetworkConnected(context) && playerManager != null)
			{
				playerManager.reset();
			}
		}
	}

}
