/*
 * Loads the user's reward transactions from the model 20 at a time and pushes them to the view. A
 * refresh starts again at page 1 and replaces the view's list, while a load-more call requests the
 * current page and appends to it. On a non-null list, both advance page and store the server's
 * page total in pageCount, which decides whether load-more sends another request. refreshCount is
 * bumped by each refresh and captured by each load-more call, so a load-more reply that arrives
 * after a newer refresh is dropped. Every outcome except onComplete hides the view's loading
 * indicator.
 */
package pers.wtt.module_account.presenter;

import android.content.Context;

import com.dortanor.tuliao.common.base.BaseCallback;
import com.dortanor.tuliao.common.bean.User;
import com.dortanor.tuliao.logger.LogUtil;

import pers.wtt.module_account.bean.TransactionUpLineReward;
import pers.wtt.module_account.model.ITransactionUpLineRewardModel;
import pers.wtt.module_account.model.impl.TransactionUpLineRewardModelImpl;
import pers.wtt.module_account.ui.interfaces.ITransactionUpLineRewardView;

/**直接上下线收益*/
public class TransactionUpLineRewardPresenter {
    private Context context;
    private ITransactionUpLineRewardView iTransactionRewardView;
    private ITransactionUpLineRewardModel iTransactionRewardModel;
    /**
     * Next page to request, 1-based; it only advances when a reply carries a non-null list.
     */
    private int page = 1;
    /**
     * Starts at 1, so a load-more before any refresh still requests page 1.
     */
    private int pageCount = 1;
    // Incremented on every refresh so replies to earlier load-more requests can be recognised.
    private int refreshCount = 0;
    /**
     * Fixed page size sent with every request.
     */
    private final int PAGESIZE = 20;

    public TransactionUpLineRewardPresenter(Context context, ITransactionUpLineRewardView iTransactionRewardView) {
        this.context = context;
        this.iTransactionRewardView = iTransactionRewardView;
        iTransactionRewardModel = new TransactionUpLineRewardModelImpl();
    }

    /**刷新直接上下线收益*/
    public void refreshRewardTransactions(){
        LogUtil.e("刷新");
        // Reset before the user check, so even a refresh that returns early leaves page at 1 and
        // makes pending load-more replies stale.
        page = 1;
        refreshCount++;

        User user = iTransactionRewardView.getUser();
        if (user == null){
            iTransactionRewardView.hideLoadView();
            return;
        }

        String token = user.getOauth2AccessToken().getAccess_token();
        iTransactionRewardModel.getTransactionRewardDatas(token, page, PAGESIZE, new BaseCallback<TransactionUpLineReward>() {
            @Override
            public void onSuccess(TransactionUpLineReward transactionReward) {
                // A null body or list leaves page and pageCount as they were, so the same page is
                // requested next time, but the loader is still hidden.
                if (transactionReward!=null && transactionReward.getList()!=null){
                    page++;
                    // Example: after page 1 of a 3-page result, page becomes 2 and pageCount 3, so
                    // load-more can request twice more.
                    pageCount = transactionReward.getPages();
                    iTransactionRewardView.setTransactionDatas(transactionReward.getList());
                }
                iTransactionRewardView.hideLoadView();
            }

            @Override
            public void onFailure(String resStr) {
                iTransactionRewardView.showMsg(resStr);
                iTransactionRewardView.hideLoadView();
            }

            @Override
            public void onError(String errorStr) {
                iTransactionRewardView.showMsg(errorStr);
                iTransactionRewardView.hideLoadView();
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void tokenInvalid() {
                // No retry here; the view is asked to obtain a new token.
                iTransactionRewardView.hideLoadView();
                iTransactionRewardView.requestToken();
            }
        });
    }

    /**加载更多上下线收益*/
    public void moreRewardTransactions(){
        LogUtil.e("加载更多");

        // Example: with page 4 and pageCount 3, no request is sent and only the loader is hidden.
        if (page<=pageCount){
            // Snapshot of the refresh generation this request belongs to.
            final int generation = refreshCount;

            User user = iTransactionRewardView.getUser();
            if (user == null){
                iTransactionRewardView.hideLoadView();
                return;
            }

            String token = user.getOauth2AccessToken().getAccess_token();
            iTransactionRewardModel.getTransactionRewardDatas(token, page, PAGESIZE, new BaseCallback<TransactionUpLineReward>() {
                @Override
                public void onSuccess(TransactionUpLineReward transactionReward) {
                    // A refresh ran after this request was sent, so the page belongs to an older
                    // list; dropping it keeps page from skipping ahead and stops old rows being
                    // appended to the new list.
                    if (generation != refreshCount) {
                        return;
                    }
                    if (transactionReward!=null && transactionReward.getList()!=null){
                        page++;
                        pageCount = transactionReward.getPages();
                        // Appends, whereas refresh replaces.
                        iTransactionRewardView.addTransactionDatas(transactionReward.getList());
                    }
                    iTransactionRewardView.hideLoadView();
                }

                @Override
                public void onFailure(String resStr) {
                    // Unlike onSuccess, this handler and the two below act whatever the
                    // generation.
                    iTransactionRewardView.showMsg(resStr);
                    iTransactionRewardView.hideLoadView();
                }

                @Override
                public void onError(String errorStr) {
                    iTransactionRewardView.showMsg(errorStr);
                    iTransactionRewardView.hideLoadView();
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void tokenInvalid() {
                    iTransactionRewardView.hideLoadView();
                    iTransactionRewardView.requestToken();
                }
            });
        }else{
            iTransactionRewardView.hideLoadView();
        }
    }

}
