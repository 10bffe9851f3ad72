/*
 * Builds the main IM screen: three tabbed pages (chat list, friends, group chats) with the tab bar
 * and ViewPager kept in step, and sends an auth request to the IM connection when created. The
 * auth reply comes back as an ImEvent on the main thread. On success it fetches friends and the
 * first page of groups, saves them to the database and the shared Constants maps, then posts
 * ImChangeEvent (0 for friends, 1 for groups) so other subscribers can refresh. EventBus
 * registration happens in onCreate before the request is sent and is undone in onDestroy.
 */
package com.dortanor.im.list;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.google.protobuf.InvalidProtocolBufferException;
import com.dortanor.im.R;
import com.dortanor.im.common.packets.AuthReqBody;
import com.dortanor.im.common.packets.AuthRespBody;
import com.dortanor.im.common.packets.Command;
import com.dortanor.im.common.packets.DeviceType;
import com.dortanor.im.db.bean.FriendBeanDB;
import com.dortanor.im.db.bean.GroupBeanDB;
import com.dortanor.im.db.dao.FriendDaoImpl;
import com.dortanor.im.db.dao.GroupDaoImpl;
import com.dortanor.im.event.ImChangeEvent;
import com.dortanor.im.event.ImEvent;
import com.dortanor.im.list.bean.FriendBean;
import com.dortanor.im.list.bean.GroupPageBean;
import com.dortanor.im.list.bean.TabEntity;
import com.dortanor.im.list.fragment.ChatListFragment;
import com.dortanor.im.list.fragment.FriendsFragment;
import com.dortanor.im.list.fragment.GroupChatFragment;
import com.dortanor.im.list.model.FriendModel;
import com.dortanor.im.list.model.GroupModel;
import com.dortanor.im.tioclient.IMManager;
import com.dortanor.tuliao.common.base.BaseActivity;
import com.dortanor.tuliao.common.base.BaseCallback;
import com.dortanor.tuliao.common.base.BaseFragment;
import com.dortanor.tuliao.common.utils.Constants;
import com.dortanor.tuliao.common.utils.GsonUtil;
import com.dortanor.tuliao.common.utils.Yqtx;
import com.dortanor.tuliao.common.view.CustomToast;
import com.dortanor.tuliao.logger.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/im/chatlist")
public class ChatListActivity extends BaseActivity {

	private CommonTabLayout mTab;
	private ViewPager mViewPager;
	private ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
	private List<BaseFragment> fragmentList;
	private ViewPagerAadpter viewPagerAadpter;

	private FriendModel friendModel;
	private GroupModel groupModel;

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chatlist);
		LogUtil.e("onCreate Start");
		// Registering before the auth request goes out lets this activity receive the reply;
		// because the subscriber is sticky, a reply already posted as a sticky event is also
		// delivered on registration.
		EventBus.getDefault().register(this);
		initView();
		// Any failure while building or sending the request is printed and shown as a failure
		// toast. The screen still opens, but no auth request goes out in that case.
		try {
			// The device id comes from the phone's IMEI and the device type is always Android.
			AuthReqBody.Builder authReqBuilder = AuthReqBody.newBuilder()
					.setToken(user.getOauth2AccessToken().getAccess_token())
					.setDeviceId(Yqtx.getIMEI(ChatListActivity.this))
					.setDeviceType(DeviceType.DEVICE_TYPE_ANDROID)
					.setDeviceInfo(Yqtx.getPhoneOrigin());
			IMManager.getIns().auth(authReqBuilder);
		} catch (Exception e) {
			e.printStackTrace();
			CustomToast.showToast(this,"鉴权失败");
		}
		LogUtil.e("onCreate End");
	}

	private void initView() {
		mViewPager = (ViewPager) findViewById(R.id.view_main);
		mTab = (CommonTabLayout) findViewById(R.id.tab_main);
		if (fragmentList==null)
			fragmentList = new ArrayList<>();
		// Fragments and tab entries are added in pairs, so index i in both lists is the same page:
		// 0 messages, 1 friends, 2 group chats. Both listeners below rely on this matching order.
		fragmentList.add(new ChatListFragment());
		mTabEntities.add(new TabEntity("消息",R.mipmap.protoc_tuliao_sel,R.mipmap.protoc_tuliao));
		fragmentList.add(new FriendsFragment());
		mTabEntities.add(new TabEntity("好友",R.mipmap.protoc_friend_sel,R.mipmap.protoc_friend));
		fragmentList.add(new GroupChatFragment());
		mTabEntities.add(new TabEntity("群聊",R.mipmap.protoc_group_sel,R.mipmap.protoc_group));
		viewPagerAadpter = new ViewPagerAadpter(getSupportFragmentManager(),fragmentList);
		mViewPager.setAdapter(viewPagerAadpter);
		mTab.setTabData(mTabEntities);
		// With three pages, a limit of 3 keeps every page alive, so switching tabs does not
		// rebuild their views.
		mViewPager.setOffscreenPageLimit(3);

		// Tab taps move the pager, and the page listener below moves the tab, so swiping and
		// tapping stay in step.
		mTab.setOnTabSelectListener(new OnTabSelectListener() {
			@Override
			public void onTabSelect(int position) {
				mViewPager.setCurrentItem(position);
			}

			@Override
			public void onTabReselect(int position) {

			}
		});

		mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
				mTab.setCurrentTab(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}

	@Subscribe(sticky = true,threadMode = ThreadMode.MAIN)
	public void onEvent(ImEvent event) {
		LogUtil.e("onEvent");
		// Only auth responses are handled; events with any other command are ignored.
		if (event.getmCommand() == Command.COMMAND_AUTH_RESP) {
			try {
				// A body that is not a valid AuthRespBody throws, is printed in the catch below,
				// and shows no toast.
				AuthRespBody authRsp = AuthRespBody.parseFrom(event.getmImPacket().getBody());
				// A success value of 0 means the auth was accepted; any other value shows the
				// failure toast and fetches nothing.
				if (authRsp.getSuccess() == 0){
					CustomToast.showToast(this,authRsp.getImid());
					friendModel = new FriendModel();
					groupModel = new GroupModel();
					// The friend and group requests are sent one after the other without waiting,
					// so their callbacks can arrive in either order. Only onSuccess acts; the
					// other callbacks do nothing.
					friendModel.getFriends(authRsp.getImid(), new BaseCallback<List<FriendBean>>() {
						@Override
						public void tokenInvalid() {

						}

						@Override
						public void onError(String error) {

						}


						@Override
						public void onSuccess(List<FriendBean>dataSource) {
							LogUtil.d(GsonUtil.toJson(dataSource));
							// A null or empty list stores nothing and posts no change event.
							if (dataSource != null && dataSource.size() > 0) {
								FriendBeanDB db;
								List<FriendBeanDB> bs = new ArrayList<FriendBeanDB>();
								FriendBean f;
								for (int i = 0; i < dataSource.size(); i++) {
									f = dataSource.get(i);
									db = new FriendBeanDB();
									db.setFriend_id(f.getId());
									db.setNick(f.getFnickname());
									db.setAvatar(f.getFavatar());
									db.setData(GsonUtil.toJson(f));
									// Constants.friends is keyed by friend id, so a repeated id
									// keeps the later entry.
									Constants.friends.put(db.getFriend_id(), db);
									bs.add(db);
								}
								FriendDaoImpl.getInstance(ChatListActivity.this)
										.insert(bs);
								// Posted only after the database insert, so a subscriber handling
								// code 0 can read the new friend rows.
								EventBus.getDefault().post(new ImChangeEvent(0));
							}
						}

						@Override
						public void onFailure(String errorEvent) {

						}

						@Override
						public void onComplete() {

						}
					});
					// Only page 1 of the group list is requested.
					groupModel.getGroupList(authRsp.getImid(), 1, new BaseCallback<List<GroupPageBean.GroupBean>>() {

						@Override
						public void tokenInvalid() {

						}

						@Override
						public void onError(String error) {

						}


						@Override
						public void onSuccess(List<GroupPageBean.GroupBean> groupBeen) {
							LogUtil.d(GsonUtil.toJson(groupBeen));
							if (groupBeen != null && groupBeen.size() > 0) {
								GroupBeanDB db;
								List<GroupBeanDB> bs = new ArrayList<GroupBeanDB>();
								GroupPageBean.GroupBean g;
								for (int i = 0; i < groupBeen.size(); i++) {
									g = groupBeen.get(i);
									db = new GroupBeanDB();
									db.setGroup_id(g.getId());
									db.setNick(g.getNickname());
									db.setAvatar(g.getAvatar());
									db.setData(GsonUtil.toJson(g));
									bs.add(db);
									Constants.groups.put(db.getGroup_id(),db);
									// Each group's members are also stored as friend rows and put
									// into Constants.friends. A member whose id matches a friend
									// replaces that friend's map entry.
									if (g.getImUsers()!=null){
										List<GroupPageBean.GroupBean.ImUsersBean> imUsers = g.getImUsers();
										List<FriendBeanDB> listdb = new ArrayList<FriendBeanDB>();
										GroupPageBean.GroupBean.ImUsersBean fb;
										for (int j = 0; j < imUsers.size(); j++) {
											fb = imUsers.get(j);
											FriendBeanDB udb = new FriendBeanDB();
											udb.setFriend_id(fb.getId());
											udb.setNick(fb.getNickname());
											udb.setAvatar(fb.getAvatar());
											udb.setData(GsonUtil.toJson(fb));
											listdb.add(udb);
											Constants.friends.put(udb.getFriend_id(),udb);
										}
										// Members are inserted group by group, before the groups
										// themselves.
										FriendDaoImpl.getInstance(ChatListActivity.this).insert(listdb);
									}
								}
								GroupDaoImpl.getInstance(ChatListActivity.this).insert(bs);
								// Code 1 tells subscribers the group data changed.
								EventBus.getDefault().post(new ImChangeEvent(1));
							}

						}

						@Override
						public void onFailure(String errorEvent) {

						}

						@Override
						public void onComplete() {

						}
					});
					LogUtil.e(authRsp.getImid()+ "1234444444");
				}else CustomToast.showToast(this,"鉴权失败");
			} catch (InvalidProtocolBufferException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Serves pages straight from the activity's fragment list, so page order and count follow that
	 * list.
	 */
	private class ViewPagerAadpter extends FragmentPagerAdapter {
		private  List<BaseFragment> fragments;
		private FragmentManager fragmentManager;

		public ViewPagerAadpter(FragmentManager fm,List<BaseFragment> fragmentList) {
			super(fm);
			fragments = fragmentList;
			fragmentManager = fm;
		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in onCreate, so events are no longer delivered to this
		// finished activity.
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Starts this screen from any Context with an explicit intent and no extras.
	 */
	public static void actionStart(Context context){
		Intent intent = new Intent();
		intent.setClass(context,ChatListActivity.class);
		context.startActivity(intent);
	}
}
