/*
 * Drives a paged list of ad-reward transactions for a view. refreshRewardTransactions asks the
 * model for page 1 and hands the list to setTransactionDatas, while moreRewardTransactions asks
 * for the next page and hands it to addTransactionDatas. Both calls read the access token from the
 * view's user and send PAGESIZE as the page size. They share page, pageCount and refreshCount, and
 * page and pageCount change only inside success callbacks. A refresh bumps refreshCount, so a
 * load-more reply that arrives after a refresh is dropped and not added to the new list.
 */
package pers.wtt.module_account.presenter;

import android.content.Context;

import com.dortanor.tuliao.common.base.BaseCallback;
import com.dortanor.tuliao.common.bean.User;
import com.dortanor.tuliao.logger.LogUtil;

import pers.wtt.module_account.bean.AdsReward;
import pers.wtt.module_account.model.impl.TransactionAdsRewardModelImpl;
import pers.wtt.module_account.ui.interfaces.ITransactionAdsRewardView;

public class TransactionAdsRewardPresenter {

	/**
	 * Page size passed to the model by both refresh and load-more.
	 */
	private final int PAGESIZE = 20;
	private Context context;
	private ITransactionAdsRewardView iTransactionRewardView;
	private TransactionAdsRewardModelImpl iTransactionRewardModel;
	// 当前页
	private int page = 1;
	/**
	 * Total pages from the last successful reply, read from getPages(). It starts at 1, so one
	 * load-more is allowed before any reply has arrived.
	 */
	private int pageCount = 1;
	// Incremented on every refresh so replies to earlier load-more requests can be recognised.
	private int refreshCount = 0;

	public TransactionAdsRewardPresenter(Context context, ITransactionAdsRewardView iTransactionRewardView) {
		this.context = context;
		this.iTransactionRewardView = iTransactionRewardView;
		iTransactionRewardModel = new TransactionAdsRewardModelImpl();
	}

	/**
	 * 刷新
	 */
	public void refreshRewardTransactions() {
		LogUtil.e("刷新");
		// Reset before the request so the model is asked for page 1. The counter moves on only
		// when a reply with a list comes back.
		page = 1;
		// Bumped before the null-user check, so even a refresh that sends nothing invalidates any
		// load-more still in flight.
		refreshCount++;
		User user = iTransactionRewardView.getUser();
		// Without a user there is no token to send, so the view's loader is hidden and no request
		// is made.
		if (user == null) {
			iTransactionRewardView.hideLoadView();
			return;
		}
		String access_token = user.getOauth2AccessToken().getAccess_token();
		iTransactionRewardModel.getTransactionAdsRewardDatas(access_token,page,PAGESIZE, new BaseCallback<AdsReward>() {
			@Override
			public void onSuccess(AdsReward data) {
				// If the body or its list is null, page and pageCount stay as they are, so the
				// next load-more asks for the same page again. The loader is hidden either way.
				if(data != null && data.getList() != null) {
					// After page 1 succeeds, page is 2, which is the page the next load-more
					// requests.
					page = page + 1;
					pageCount = data.getPages();
					iTransactionRewardView.setTransactionDatas(data.getList());
				}
				iTransactionRewardView.hideLoadView();
			}

			@Override
			public void onFailure(String msg) {
				iTransactionRewardView.showMsg(msg);
				iTransactionRewardView.hideLoadView();
			}

			@Override
			public void onError(String msg) {
				iTransactionRewardView.showMsg(msg);
				iTransactionRewardView.hideLoadView();
			}

			@Override
			public void tokenInvalid() {
				iTransactionRewardView.hideLoadView();
				// The loader is hidden, then the view is asked for a new token. Nothing is retried
				// here.
				iTransactionRewardView.requestToken();
			}

			@Override
			public void onComplete() {

			}
		});
	}

	/**
	 * 打开更多
	 */
	public void moreRewardTransactions() {
		LogUtil.e("加载更多");
		// Example: with pageCount 3, pages 2 and 3 load. After page 3 succeeds, page is 4 and any
		// further call only hides the loader.
		if (page <= pageCount) {
			// Captured now and compared in onSuccess. If a refresh ran in between, this stale page
			// would otherwise be added to the fresh list and would push page past it.
			final int generation = refreshCount;
			User user = iTransactionRewardView.getUser();
			if (user == null) {
				iTransactionRewardView.hideLoadView();
				return;
			}

			String access_token = user.getOauth2AccessToken().getAccess_token();
			iTransactionRewardModel.getTransactionAdsRewardDatas(access_token, page, PAGESIZE, new BaseCallback<AdsReward>() {
				@Override
				public void onSuccess(AdsReward data) {
					if (generation != refreshCount) {
						return;
					}
					if (data != null && data.getList() != null) {
						page = page + 1;
						pageCount = data.getPages();
						iTransactionRewardView.addTransactionDatas(data.getList());
					}
					iTransactionRewardView.hideLoadView();
				}

				@Override
				public void onFailure(String msg) {
					iTransactionRewardView.showMsg(msg);
					iTransactionRewardView.hideLoadView();
				}

				@Override
				public void onError(String msg) {
					iTransactionRewardView.showMsg(msg);
					iTransactionRewardView.hideLoadView();
				}

				@Override
				public void tokenInvalid() {
					iTransactionRewardView.hideLoadView();
					iTransactionRewardView.requestToken();
				}

				@Override
				public void onComplete() {

				}
			});
		} else {
			iTransactionRewardView.hideLoadView();
		}

	}
}
