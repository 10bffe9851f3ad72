/*
 * Drives a paged list of reward transactions for a view. A refresh asks the model for page 1 and
 * replaces the view's data through setTransactionDatas. A load-more asks for the current page and
 * adds the result through addTransactionDatas. Both read the access token from the view's user and
 * request PAGESIZE rows. page and pageCount are updated only when a success carries a list. The
 * generation counter, raised on each refresh and captured by each load-more, makes a load-more
 * success that lands after a refresh return without touching the counters or the view.
 */
package pers.wtt.module_account.presenter;

import android.content.Context;

import com.dortanor.tuliao.common.base.BaseCallback;
import com.dortanor.tuliao.common.bean.User;
import com.dortanor.tuliao.logger.LogUtil;

import pers.wtt.module_account.bean.TransactionReward;
import pers.wtt.module_account.model.ITransactionRewardModel;
import pers.wtt.module_account.model.impl.TransactionRewardModelImpl;
import pers.wtt.module_account.ui.interfaces.ITransactionRewardView;

public class TransactionRewardPresenter{

	private Context context;
	private ITransactionRewardView iTransactionRewardView;
	private ITransactionRewardModel iTransactionRewardModel;

	private final int PAGESIZE = 20;
	// 当前页
	private int page = 1;
	/**
	 * Page total taken from getPages() on the last good reply. Starting at 1 allows one load-more
	 * before any reply.
	 */
	private int pageCount = 1;
	// Bumped on every refresh so that load-more replies issued before it are ignored.
	private int generation = 0;

	public TransactionRewardPresenter(Context context, ITransactionRewardView iTransactionRewardView) {
		this.context = context;
		this.iTransactionRewardView = iTransactionRewardView;
		iTransactionRewardModel = new TransactionRewardModelImpl();
	}

	/**
	 * 刷新
	 */
	public void refreshRewardTransactions() {
		LogUtil.e("刷新");
		// Page 1 is requested, and page moves on only after a reply with a list.
		page = 1;
		// Raised before the user check, so a refresh with no user still voids pending load-more
		// replies.
		generation++;
		User user = iTransactionRewardView.getUser();
		// No user, no token: the request is skipped and the loader is hidden.
		if (user == null) {
			iTransactionRewardView.hideLoadView();
			return;
		}
		String access_token = user.getOauth2AccessToken().getAccess_token();
		iTransactionRewardModel.getTransactionRewardDatas(access_token,page,PAGESIZE, new BaseCallback<TransactionReward>() {
			@Override
			public void onSuccess(TransactionReward data) {
				// A null reply or list keeps page and pageCount, so the next load-more retries the
				// same page. The loader is hidden regardless.
				if(data != null && data.getList() != null) {
					// Page 1 loaded, so the next load-more requests page 2.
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
				// The loader is hidden, then the view is asked for a new token. No retry is made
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
		// Example: with pageCount 3 and page 3, page 3 loads and page becomes 4. The next call
		// finds 4 > 3 and only hides the loader.
		if (page <= pageCount) {
			User user = iTransactionRewardView.getUser();
			if (user == null) {
				iTransactionRewardView.hideLoadView();
				return;
			}
			String access_token = user.getOauth2AccessToken().getAccess_token();
			// Captured after the user check and just before the request. onSuccess compares it
			// with generation so that a page fetched before a refresh is not added to the
			// refreshed list.
			final int requestGeneration = generation;
			iTransactionRewardModel.getTransactionRewardDatas(access_token, page, PAGESIZE, new BaseCallback<TransactionReward>() {
				@Override
				public void onSuccess(TransactionReward data) {
					if (requestGeneration != generation) {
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
