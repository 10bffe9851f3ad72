/*
 * Drives paging of the collection list between CollectView and CollectModel. refresh and
 * getFirstArticles reset to page 1 and request with flag 0; more advances page and requests with
 * flag 1 only while page is below pageCount, which each refresh result sets from getPages. The
 * callback picks the view method from the flag and undoes the page advance when a load-more
 * request fails.
 */
package com.dortanor.tuliao.my.collect.presenter;

import com.dortanor.tuliao.common.utils.DataUtil;
import com.dortanor.tuliao.logger.LogUtil;
import com.dortanor.tuliao.my.collect.bean.CollectResult;
import com.dortanor.tuliao.my.collect.callback.CollectCallBack;
import com.dortanor.tuliao.my.collect.model.CollectModel;
import com.dortanor.tuliao.my.collect.view.CollectView;

public class CollectPresenter {

   private CollectView mView;
    private CollectModel mCollectModel;
    /**
     * Flag values compared in the callback: getFirstArticles passes 0 and more passes 1 literally,
     * so they must match these constants.
     */
    private final int refresh = 0;
    private final int more = 1;
    private final int PAGE_SIZE=20;

    /**
     * Starts at 1 so more does nothing before the first refresh has reported the real page count.
     */
    private int pageCount = 1;
    private int page = 1;


    public CollectPresenter(CollectView mView) {
        this.mView = mView;
        mCollectModel = new CollectModel();
    }

    public void getFirstArticles(){
        page=1;
        pageCount=1;
        getArticles(0,page,PAGE_SIZE);
    };

    public void refresh(){
        getFirstArticles();
    }

    /**
     * With pageCount 3 after a refresh: calls to more load pages 2 and 3, and the next call only
     * closes loading as finished without a request.
     */
    public void more() {
        if (page<pageCount){
            // The page is advanced before the request and is rolled back if the request fails.
            page++;
            getArticles(1,page,PAGE_SIZE);
        }else {
            mView.closeMore(true,true);
        }
    }
    /**
     * The page parameter shadows the field, so the callback reads the page that was requested,
     * while rollbacks go through CollectPresenter.this.page.
     */
    public void getArticles(int flag, final int page, int pageSize) {
        // The token is read from the view's user on each request and formatted by
        // DataUtil.buiderToken into the Authorization header.
        String access_token=mView.getUser_2().getOauth2AccessToken().getAccess_token();
        mCollectModel.getArticles(DataUtil.buiderToken(access_token), page, pageSize, new CollectCallBack() {
            @Override
            public void onSuccess(CollectResult result) {
                if (result!=null){
                    if (flag==refresh){//刷新
                        // Only a refresh updates pageCount; load-more results leave it unchanged.
                        pageCount = result.getPages();
                        if (result.getList()==null){
                            mView.noneDatas();
                        }else {
                            mView.refresh(result.getList());
                        }
                    }else {//加载更多
                        // isLast is true when the loaded page has reached pageCount, e.g. page 3
                        // of 3, and the view receives it as noMore.
                        boolean isLast=true;
                        if (page<pageCount){//没有到最后一页
                            isLast=false;
                        }
                        mView.more(result.getList(),isLast);
                    }
                }else {
                    // A null result counts as no more data for load-more, so the page is not
                    // rolled back here.
                    if (flag == more) {//失败，没数据了
                        mView.closeMore(true,true);
                    } else {
                        mView.noneDatas();
                    }
                }
            }

            @Override
            public void onFailure(String msg) {
                LogUtil.d("article failure");
                mView.showErrorMsg(msg);
                if (flag==refresh){
                    mView.closeRefresh(false);
                }else {
                    // Undoing the earlier increment lets the next more call request the same page
                    // again.
                    CollectPresenter.this.page--;
                    mView.closeMore(false,true);
                }

            }


            @Override
            public void onError(String errorMsg) {
                LogUtil.d("article error");
                mView.showErrorMsg(errorMsg);
                if (flag==refresh){
                    mView.closeRefresh(false);
                }else {
                    CollectPresenter.this.page--;
                    mView.closeMore(false,true);
                }
            }

            @Override
            public void onComplete() {
                LogUtil.d("article complete");
            }

            @Override
            public void tokenInvalid() {
                // Because CollectModel also calls onError after a 401, an expired token shows the
                // error, closes the loading state and, for load-more, rolls the page back too.
                mView.requestToken(0);
            }
        });
    }
}
