/*
 * Loads invite-reward transactions page by page on a private single-thread executor. The model
 * call returns a raw JSON string, which is parsed here. Refresh and load-more are queued on the
 * same thread, so they run one after another in submission order and share page and pageCount
 * without overlapping. A reply counts only when its ret field is 1. In that case pageCount is
 * recomputed, page moves on, and the list decoded from the fileds field goes to
 * setTransactionDatas on refresh or addTransactionDatas on load-more. The loader is hidden at the
 * end of each run, including when the response is empty, has another ret value or fails JSON
 * parsing.
 */
package pers.wtt.module_account.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.dortanor.tuliao.common.bean.User;
import com.dortanor.tuliao.common.utils.GsonUtil;
import com.dortanor.tuliao.logger.LogUtil;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

import pers.wtt.module_account.bean.TransactionInviteReward;
import pers.wtt.module_account.model.ITransactionInviteRewardModel;
import pers.wtt.module_account.model.impl.TransactionInviteRewardModelImpl;
import pers.wtt.module_account.ui.interfaces.ITransactionInviteRewardView;

public class TransactionInviteRewardPresenter{


	/**
	 * Page size 50, which is also the divisor that turns the reply's pageCount field into a number
	 * of pages.
	 */
	private final int PAGESIZE = 50;
	private Context context;

	private ExecutorService executorRewardService;
	private ITransactionInviteRewardView iTransactionInviteRewardView;
	private ITransactionInviteRewardModel iTransactionInviteRewardModel;

	// 当前页
	private int page = 1;
	private int pageCount = 1;

	public TransactionInviteRewardPresenter(Context context, ITransactionInviteRewardView iTransactionInviteRewardView) {
		this.context = context;
		this.iTransactionInviteRewardView = iTransactionInviteRewardView;
		iTransactionInviteRewardModel = new TransactionInviteRewardModelImpl();

		// With one worker thread, queued requests never overlap, and the model call, which returns
		// the response string directly, runs off the caller's thread.
		executorRewardService = Executors.newSingleThreadExecutor();
	}

	/**
	 * 刷新
	 */
	public void refreshRewardTransactions() {
		LogUtil.e("刷新");
		executorRewardService.submit(new Runnable() {
			@Override
			public void run() {
				// Reset on the worker thread, so a load-more queued earlier has already run with
				// its old page before this reset.
				page = 1;
				User user = iTransactionInviteRewardView.getUser();
				String ret = iTransactionInviteRewardModel.getTransactionInviteRewardDatas(context,user,page,PAGESIZE);
				LogUtil.e(ret);
				// TextUtils.isEmpty is true for both null and an empty string, and either way
				// parsing is skipped and only the loader is hidden.
				if(!TextUtils.isEmpty(ret)){
					try {
						JSONObject json = new JSONObject(ret);
						int code = json.getInt("ret");
						json.getString("msg");
						if(code == 1){
							// The reply's pageCount is divided by PAGESIZE and rounded up. For
							// example, 120 gives ceil(120/50.0) = 3 pages, 100 gives 2 and 0 gives
							// 0. Integer division would give 2 for 120.
							pageCount = (int)Math.ceil(json.getInt("pageCount")/((double)PAGESIZE));
							// Page was 1, so the next load-more asks for page 2.
							page = page + 1;
							String fileds = json.getString("fileds");
							List<TransactionInviteReward> data = GsonUtil.toList(fileds,new TypeToken<List<TransactionInviteReward>>(){}.getType());
							LogUtil.e(data.toString());
							iTransactionInviteRewardView.setTransactionDatas(data);
						}
					}catch (JSONException e){
						e.printStackTrace();
					}
				}
				iTransactionInviteRewardView.hideLoadView();
			}
		});

	}

	/**
	 * 打开更多
	 */
	public void moreRewardTransactions() {
		LogUtil.e("加载更多");
		executorRewardService.submit(new Runnable() {
			@Override
			public void run() {
				// Checked inside the task, so it sees page and pageCount as left by the tasks
				// queued before it. After an empty reply (pageCount 0), page 2 > 0 and nothing is
				// fetched.
				if(page <= pageCount) {
					User user = iTransactionInviteRewardView.getUser();
					String ret = iTransactionInviteRewardModel.getTransactionInviteRewardDatas(context,user,page,PAGESIZE);
					LogUtil.e(ret);
					if(!TextUtils.isEmpty(ret)) try {
						JSONObject json = new JSONObject(ret);
						int code = json.getInt("ret");
						json.getString("msg");
						if(code == 1){
							pageCount = (int)Math.ceil(json.getInt("pageCount")/((double)PAGESIZE));
							page = page + 1;
							String fileds = json.getString("fileds");
							List<TransactionInviteReward> data = GsonUtil.toList(fileds,new TypeToken<List<TransactionInviteReward>>(){}.getType());
							LogUtil.e(data.toString());
							iTransactionInviteRewardView.addTransactionDatas(data);
						}
					}catch (JSONException e){
						e.printStackTrace();
					}
				}
				// Also reached when page is past pageCount, so a load-more beyond the last page
				// only clears the loader.
				iTransactionInviteRewardView.hideLoadView();
			}
		});
	}
}
