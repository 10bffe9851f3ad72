/*
 * Drives a paged list of article-reward transactions for a view. A refresh requests page 1 from
 * the model and passes the result to setTransactionDatas. A load-more requests the current page
 * and passes it to addTransactionDatas. Each request needs the access token of the view's user and
 * asks for PAGESIZE entries. page, pageCount and refreshCount are shared between the two calls,
 * and page and pageCount move only on a success that carries a list. Each refresh raises
 * refreshCount, and a load-more success compares it with the value captured at send time, so
 * replies to requests sent before the refresh are ignored.
 */
package pers.wtt.module_account.presenter;

import android.content.Context;

import com.dortanor.tuliao.common.base.BaseCallback;
import com.dortanor.tuliao.common.bean.User;
import com.dortanor.tuliao.logger.LogUtil;

import pers.wtt.module_account.bean.MediaUserReward;
import pers.wtt.module_account.model.TransactionArticleRewardModelImpl;
import pers.wtt.module_account.ui.interfaces.ITransactionArticleRewardView;

public class TransactionArticleRewardPresenter {

	private Context context;
	private ITransactionArticleRewardView iTransactionRewardView;
	private TransactionArticleRewardModelImpl iTransactionRewardModel;
	private final int PAGESIZE = 20;
	// 当前页
	private int page = 1;
	/**
	 * Page total from the latest successful reply. The starting value of 1 lets a load-more
	 * proceed before any refresh has succeeded.
	 */
	private int pageCount = 1;
	// Incremented on every refresh so replies to earlier load-more requests can be recognised.
	private int refreshCount = 0;

	public TransactionArticleRewardPresenter(Context context, ITransactionArticleRewardView iTransactionRewardView) {
		this.context = context;
		this.iTransactionRewardView = iTransactionRewardView;
		iTransactionRewardModel = new TransactionArticleRewardModelImpl();
	}

	/**
	 * 刷新
	 */
	public void refreshRewardTransactions() {
		LogUtil.e("刷新");
		// Page goes back to 1 before the call. It advances only in onSuccess, so a failed refresh
		// leaves it at 1.
		page = 1;
		// Incremented even when the user is null and no request is sent, so every refresh
		// invalidates pending load-more replies.
		refreshCount++;
		User user = iTransactionRewardView.getUser();
		// No user means no token. The loader is cleared so the view leaves its loading state.
		if (user == null) {
			iTransactionRewardView.hideLoadView();
			return;
		}
		String access_token = user.getOauth2AccessToken().getAccess_token();
		iTransactionRewardModel.getTransactionArticleRewardDatas(access_token,page,PAGESIZE,new BaseCallback<MediaUserReward>() {
			@Override
			public void onSuccess(MediaUserReward data) {
				// A null reply or null list changes neither counter, so the same page is requested
				// by the next load-more. The loader is still hidden below.
				if(data != null && data.getList()!=null) {
					// Page 1 succeeded, so page becomes 2 for the next load-more.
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
				// Hide first, then ask the view for a fresh token. This presenter does not reissue
				// the request.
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
		// Example: with pageCount 2, one load-more fetches page 2 and moves page to 3. After that
		// this test fails and only the loader is hidden.
		if(page <= pageCount) {
			// Remembered so onSuccess can tell whether a refresh ran since this request was sent.
			// Without it, an old page could be added to a freshly refreshed list.
			final int generation = refreshCount;
			User user = iTransactionRewardView.getUser();
			if (user == null) {
				iTransactionRewardView.hideLoadView();
				return;
			}
			String access_token = user.getOauth2AccessToken().getAccess_token();
			iTransactionRewardModel.getTransactionArticleRewardDatas(access_token, page, PAGESIZE, new BaseCallback<MediaUserReward>() {
				@Override
				public void onSuccess(MediaUserReward data) {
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
