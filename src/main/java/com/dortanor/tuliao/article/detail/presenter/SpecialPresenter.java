/*
 * Pages through the articles of one special topic shown by a SpecialView, 20 per request, and
 * moves the page forward only after a successful load.
 */
package com.dortanor.tuliao.article.detail.presenter;

import com.dortanor.tuliao.article.detail.bean.SpecialArticle;
import com.dortanor.tuliao.article.detail.model.ArticleDetailModel;
import com.dortanor.tuliao.article.detail.view.SpecialView;
import com.dortanor.tuliao.common.base.BaseCallback;

public class SpecialPresenter {
    private SpecialView mView;
    private ArticleDetailModel articleDetailModel;
    private int page = 1;
    private int PAGESIZE = 20;
    private int pageCount = 1;


    public SpecialPresenter(SpecialView mView) {
        this.mView = mView;
        articleDetailModel = new ArticleDetailModel();
    }

    /**
     * With 2 pages, the first two calls load pages 1 and 2 and leave page at 3, so the third call
     * reaches noMore. A failure leaves page unchanged, so the next call retries that page.
     */
    public void loadSpecialArticle() {
        if (page <= pageCount) {
            String id = mView.getSpecial().getId();
            articleDetailModel.loadSpecialArticle(id, page, PAGESIZE, new BaseCallback<SpecialArticle>() {
                @Override
                public void onSuccess(SpecialArticle data) {
                    // The page total is refreshed from every response, not only the first.
                    pageCount = data.getPages();
                    mView.showSpecialArticle(data.getList());
                    page++;
                }

                @Override
                public void onFailure(String error) {
                    mView.showErrorMsg(error);
                }

                @Override
                public void onError(String errorMsg) {
                    mView.showErrorMsg(errorMsg);
                }

                @Override
                public void onComplete() {

                }

                @Override
                public void tokenInvalid() {

                }
            });
        } else {
            mView.noMore();
        }

    }
}
