/*
 * Builds a search screen around a SearchView that stays expanded, uses the keyboard's search
 * action, hides the submit button and has its underline made transparent. Submitting a query shows
 * a toast and asks SearchPresenter for results. Results and errors come back through the
 * Searchview callbacks, which do nothing here.
 */
package com.dortanor.im.list;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

import com.dortanor.im.R;
import com.dortanor.im.group.bean.SearchBean;
import com.dortanor.im.group.presenter.SearchPresenter;
import com.dortanor.im.group.view.Searchview;
import com.dortanor.tuliao.common.base.BaseActivity;
import com.dortanor.tuliao.common.view.CustomToast;

import java.lang.reflect.Field;
import java.util.List;

public class SearchActivity extends BaseActivity implements Searchview,View.OnClickListener{

	private SearchView mSearchView;
	private AutoCompleteTextView mAutoCompleteTextView;
	private ImageView mDeleteButton;
	private SearchPresenter searchPresenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_search_pro);
		initView();
		initData();
		setListener();
		// Created last; the query listener only uses it on submit, which needs user input after
		// onCreate returns.
		searchPresenter = new SearchPresenter(this);
	}

	private void initView(){
		mSearchView = (SearchView) findViewById(R.id.view_search);
		// The text field and close button are looked up inside the SearchView by the support
		// library's own ids.
		mAutoCompleteTextView = (AutoCompleteTextView) mSearchView.findViewById(R.id.search_src_text);
		mDeleteButton = (ImageView) mSearchView.findViewById(R.id.search_close_btn);
	}

	private void initData(){
		// Not iconified, so the field shows expanded instead of as a search icon.
		mSearchView.setIconifiedByDefault(false);
		mSearchView.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
		mSearchView.setQueryHint("请输入搜索内容");
		mSearchView.setSubmitButtonEnabled(false);
		setUnderLinetransparent(mSearchView);
	}

	private void setListener(){
		mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
			@Override
			public boolean onQueryTextSubmit(String query) {
				CustomToast.showToast(SearchActivity.this,"搜索");
				// The typed query is not passed to the presenter.
				searchPresenter.getSearchList();
				// Returning true marks the submit as handled, so SearchView does not run its
				// default search action.
				return true;
			}

			@Override
			public boolean onQueryTextChange(String newText) {
				// Returning false leaves text changes to SearchView's default handling.
				return false;
			}
		});

	}

	/**
	 * 去掉 search view 中的 下划线
	 * 通过反射，获取到 代表着下划线的对象，
	 * 并 把他的背景 设置为 透明 即可。
	 */
	private void setUnderLinetransparent(SearchView searchView){

		try {

			Class<?> argClass = searchView.getClass();
			// The field is private to SearchView; if it is not found or can't be read, the
			// exception is printed and the underline stays visible.
			Field ownField = argClass.getDeclaredField("mSearchPlate");

			ownField.setAccessible(true);
			View mView = (View)ownField.get(searchView);
			mView.setBackgroundColor(Color.TRANSPARENT);

		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onsuccess(List<SearchBean> SearchBeanList) {

	}

	@Override
	public void showErrorMsg(String msg) {

	}

	@Override
	public void onClick(View view) {
		int viewId = view.getId();

	}
}
