/*
 * Lets the user look up other users by phone number or nickname and shows the matches in a paged
 * list. Two tabs set which field is searched. The search button and pull-to-refresh start again
 * from page 1 and replace the list, while pull-up load-more fetches the next page and appends it.
 * Each request posts a JSON body whose one key is the chosen field to the user search endpoint, 10
 * rows per page. The response then updates the adapter and closes the refresh layout's indicator.
 */
package com.dortanor.im.friend;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dortanor.im.R;
import com.dortanor.im.friend.adapter.SearchFriendAdapter;
import com.dortanor.im.friend.api.AddFriendApi;
import com.dortanor.im.friend.bean.SearchUser;
import com.dortanor.tuliao.common.api.WrapperRspEntity;
import com.dortanor.tuliao.common.base.BaseActivity;
import com.dortanor.tuliao.common.network.RetrofitManager;
import com.dortanor.tuliao.common.utils.Constants;
import com.dortanor.tuliao.common.utils.NetErrorUtil;
import com.dortanor.tuliao.common.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchFriendActivity extends BaseActivity {

	private SearchFriendAdapter searchAdapter;
	private SmartRefreshLayout refreshLayout;
	private Button bt_search;
	private EditText et_search;
	private LinearLayout ll_nickname,ll_nickname_line,ll_phone,ll_phone_line;
	private RecyclerView rv_user_search;

	private String search, type;
	/**
	 * Next page to request, counting from 1. A refresh sets it to 1 and each response with
	 * non-null data adds one, so after a refresh of page 1 it is 2 and the next load-more asks for
	 * page 2. A failed request or a null data field leaves it alone, so a retry asks for the same
	 * page again.
	 */
	private int page=1;
	/**
	 * Holds the data of the latest response; the adapter keeps the list passed to it on refresh as
	 * its own, without a copy.
	 */
	private List<SearchUser> list=new ArrayList<>();

	// 存放可见的item的position
	private int lastVisibleItemPosition;

	private boolean isLoad=false;
	private ImageView iv_phone,iv_nickname;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_friend);

		initView();
	}

	private void initView(){

		// Searches use the phone field until the nickname tab is tapped.
		type = "phone";

		refreshLayout = findViewById(R.id.refreshLayout);
		ll_phone = findViewById(R.id.ll_phone);
		ll_nickname = findViewById(R.id.ll_nickname);
		rv_user_search = findViewById(R.id.rv_user_search);
		et_search = findViewById(R.id.et_search);
		ll_phone_line = findViewById(R.id.ll_phone_line);
		ll_nickname_line = findViewById(R.id.ll_nickname_line);
		iv_phone =findViewById(R.id.iv_phone);
		iv_nickname =findViewById(R.id.iv_nickname);

		searchAdapter =new  SearchFriendAdapter(getApplicationContext(),rv_user_search);
		rv_user_search.setAdapter(searchAdapter);
		LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
		rv_user_search.setLayoutManager(manager);

		// Without a network both listeners send nothing and only close their own indicator, since
		// the spinner would otherwise stay open.
		refreshLayout.setOnRefreshListener(refreshlayout -> {
			if (NetworkUtils.isNetworkConnected(this)) {
				search(type, true);
			} else {
				refreshlayout.finishRefresh();
			}
		});
		refreshLayout.setOnLoadMoreListener(refreshlayout -> {
			if (NetworkUtils.isNetworkConnected(this)) {
				search(type, false);
			} else {
				refreshlayout.finishLoadMore();
			}
		});

		// Switching tabs only changes the field used by later requests; it neither reruns the
		// search nor clears the results, so a load-more right after a switch asks for the next
		// page under the new field.
		ll_nickname.setOnClickListener(view -> {
			ll_nickname_line.setVisibility(View.VISIBLE);
			ll_phone_line.setVisibility(View.INVISIBLE);
			iv_phone.setImageResource(R.mipmap.phone_gray);
			iv_nickname.setImageResource(R.mipmap.nickname);
			type = "nickname";

		});

		ll_phone.setOnClickListener(view -> {
			ll_phone_line.setVisibility(View.VISIBLE);
			ll_nickname_line.setVisibility(View.INVISIBLE);
			iv_phone.setImageResource(R.mipmap.phone);
			iv_nickname.setImageResource(R.mipmap.nickname_gray);
			type = "phone";
		});

		bt_search=findViewById(R.id.bt_search);
		// The button counts as a refresh: it resets to page 1 and replaces the list.
		bt_search.setOnClickListener(view -> search(type, true));

	}

	//搜索
	private void search(String type,boolean isRefresh){

		// The text is read again on every call, including load-more, so editing the box before
		// paging sends the new text with the current page number.
		search = et_search.getText().toString().trim();
		if (TextUtils.isEmpty(search)) {
			Toast.makeText(this, "请输入手机号或昵称", Toast.LENGTH_SHORT).show();
			// Close whichever indicator started this call so the layout does not stay in its
			// loading state.
			if(isRefresh){ refreshLayout.finishRefresh(); }else{ refreshLayout.finishLoadMore(); }
			return;
		}

		if(isRefresh){
			page=1;
		}

		isLoad=true;

		JSONObject bodyJson = new JSONObject();
		try {
			// The chosen field becomes the JSON key, for example {"nickname":"abc"}.
			bodyJson.put(type, search);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		RequestBody body = RetrofitManager.builderRequestBody(bodyJson);

		// The request runs on the IO scheduler and results come back on the main thread, so the
		// callbacks below can touch views directly.
		RetrofitManager.getInstance().createReq(Constants.BASE_URL, AddFriendApi.class).selectUserMediaUserInfo(body,page,10)
				.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
				.subscribe(new Observer<WrapperRspEntity<List<SearchUser>>>() {
					@Override
					public void onCompleted() {

					}

					@Override
					public void onError(Throwable e) {
						// Network and parsing failures show the message that NetErrorUtil derives
						// from the exception.
						Toast.makeText(getApplicationContext(), NetErrorUtil.handleException(e).message, Toast.LENGTH_SHORT).show();
						if(isRefresh){ refreshLayout.finishRefresh(); }else{ refreshLayout.finishLoadMore(); }
					}

					@Override
					public void onNext(WrapperRspEntity<List<SearchUser>> response) {

						// Only the data field is read; the response code is not checked here.
						list = response.getData();
						if(list!=null){
							// An empty page closes the indicator here and then still runs the
							// branch below: on refresh the adapter gets the empty list, on
							// load-more nothing is appended, and in both cases page goes up by
							// one.
							if(list.size()==0){
								if(isRefresh) {
									Toast.makeText(getApplicationContext(), "没有此用户", Toast.LENGTH_SHORT).show();
									refreshLayout.finishRefresh();
								}else{
									refreshLayout.finishLoadMore();
								}
							}

							if(isRefresh){
								page++;
								searchAdapter.setDatas(list);
								searchAdapter.notifyDataSetChanged();
								refreshLayout.finishRefresh();
							}else {
								page++;
								searchAdapter.addDatas(list);
								searchAdapter.notifyDataSetChanged();
								refreshLayout.finishLoadMore();
							}

						}else{
							// A null data field shows the "no such user" toast and closes the
							// indicator. The list on screen is left as it was.
							Toast.makeText(getApplicationContext(), "没有此用户", Toast.LENGTH_SHORT).show();
							if(isRefresh){ refreshLayout.finishRefresh(); }else{ refreshLayout.finishLoadMore(); }
						}
					}
				});
	}
}
