/*
 * Loads an unpaged transaction list for a view. refreshTransactions takes the access token from
 * the view's user, asks the model for the whole list and passes it to setTransactionDatas.
 * moreTransactions makes no request, because the refresh already returns everything.
 */
package pers.wtt.module_account.presenter;

import android.content.Context;

import com.dortanor.tuliao.common.base.BaseCallback;
import com.dortanor.tuliao.common.bean.User;

import java.util.List;

import pers.wtt.module_account.bean.Transaction;
import pers.wtt.module_account.model.ITransactionModel;
import pers.wtt.module_account.model.impl.TransactionModelImpl;
import pers.wtt.module_account.ui.interfaces.ITransactionView;

public class TransactionPresenter{


	private Context context;
	private ITransactionView iTransactionView;
	private ITransactionModel iTransactionModel;

	public TransactionPresenter(Context context, ITransactionView iTransactionView) {
		this.context = context;
		this.iTransactionView = iTransactionView;
		iTransactionModel = new TransactionModelImpl();
	}

	/**
	 * 刷新
	 */
	public void refreshTransactions() {
		User user = iTransactionView.getUser();
		// Without a user there is no token, so no request is made and only the loader is cleared.
		if(user==null){
			iTransactionView.hideLoadView();
			return;
		}
		String access_token = user.getOauth2AccessToken().getAccess_token();
		// The loader is hidden on success as well as on the failure, error and token-invalid
		// paths.
		iTransactionModel.getTransactionDatas(access_token,  new BaseCallback<List<Transaction>>() {
			@Override
			public void onSuccess(List<Transaction> data) {
				// The list is passed to the view exactly as received, with no null or empty check.
				iTransactionView.setTransactionDatas(data);
				iTransactionView.hideLoadView();
			}

			@Override
			public void onFailure(String msg) {
				iTransactionView.showMsg(msg);
				iTransactionView.hideLoadView();
			}

			@Override
			public void onError(String msg) {
				iTransactionView.showMsg(msg);
				iTransactionView.hideLoadView();
			}

			@Override
			public void tokenInvalid() {
				iTransactionView.hideLoadView();
				// Hide first, then ask the view for a new token. The load itself is not retried
				// here.
				iTransactionView.requestToken();
			}

			@Override
			public void onComplete() {

			}
		});

	}

	/**
	 * 打开更多
	 */
	public void moreTransactions() {
        // There is no paging, so load-more only ends the view's loading state.
        iTransactionView.hideLoadView();
	}
}
