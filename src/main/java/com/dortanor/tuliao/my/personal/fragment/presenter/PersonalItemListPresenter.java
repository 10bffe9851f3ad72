/*
 * Drives a paged article list for one user. It keeps the current page number, asks
 * PersonalItemListModel for a page and routes each outcome to PersonalItemListFragmentView.
 * getFirstArticles and refresh restart at page 1, and more advances by one page. Each request
 * reads the type and the user from the view at the moment it is made. The callbacks run on the
 * main thread, which is where page is read and changed.
 */
package com.dortanor.tuliao.my.personal.fragment.presenter;

import com.dortanor.tuliao.common.bean.User;
import com.dortanor.tuliao.logger.LogUtil;
import com.dortanor.tuliao.my.personal.bean.PersonalArticle;
import com.dortanor.tuliao.my.personal.callback.PersonalItemListCallBack;
import com.dortanor.tuliao.my.personal.fragment.model.PersonalItemListModel;
import com.dortanor.tuliao.my.personal.fragment.view.PersonalItemListFragmentView;

import java.util.List;

public class PersonalItemListPresenter {
    private PersonalItemListModel mArticleListModel;
    private PersonalItemListFragmentView mArticleListFragmentView;
    /**
     * Request kinds passed as flag: refresh replaces the shown list and more appends to it.
     */
    private final int refresh = 0;
    private final int more = 1;
    private final int PAGE_SIZE = 20;
    private int pageCount = 1;
    /**
     * Last page number requested. more() raises it before asking, and a failed more request may
     * lower it again.
     */
    private int page = 1;

    public PersonalItemListPresenter(PersonalItemListFragmentView articleListFragmentView) {
        this.mArticleListFragmentView = articleListFragmentView;
        this.mArticleListModel = new PersonalItemListModel();
    }

    /**
     * 获取第一页数据
     */
    public void getFirstArticles() {
        // Resets paging before the request, so a later more() continues from page 2.
        page = 1;
        pageCount = 1;
        getArticles(refresh, page, PAGE_SIZE);
    }

    /**
     * （刷新） 重新获取第一页的数据
     */
    public void refresh() {
        getFirstArticles();
    }

    /**
     * 下一页
     */
    public void more() {
        page++;
        getArticles(more, page, PAGE_SIZE);
    }

    public void getArticles(final int flag, final int requestPage, int requestPageSize) {

        int type = mArticleListFragmentView.getType();
        User user = mArticleListFragmentView.getUser();
        // Without a user, nothing is sent and no view method is called.
        if (user == null) {
            return;
        }
        LogUtil.d("type:" + type + " userId:" + user.getUserId() + " NickName:" + user.getNickName());
        mArticleListModel.getArticles(user.getUserId(), type, requestPage, requestPageSize,
                new PersonalItemListCallBack() {
                    @Override
                    public void onSuccess(List<PersonalArticle> result, int page, int pageSize) {
                        // On refresh, an empty list shows the no-data state. On more, even an
                        // empty list is handed to the view.
                        if (result != null) {
                            if (flag == refresh) {
                                if (result.size() == 0) {
                                    mArticleListFragmentView.noneData();
                                } else {
                                    mArticleListFragmentView.refresh(result);
                                }
                            } else {
                                mArticleListFragmentView.more(result, false);
                            }
                        } else {
                            // A null list calls closeMore(true, true) in either mode, preceded by
                            // noneData on refresh.
                            if (flag == refresh) {
                                mArticleListFragmentView.noneData();
                            }
                            mArticleListFragmentView.closeMore(true, true);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        LogUtil.d("article failure");
                        mArticleListFragmentView.showErrorMsg(msg);

                        if (flag == refresh) {
                            mArticleListFragmentView.closeRefresh(false);
                        } else {
                            // Steps page back only if no newer request has moved it. Example:
                            // more() sets page to 3 and that request fails, so page becomes 2 and
                            // the next more() retries page 3. If refresh has reset page to 1 in
                            // the meantime, 1 differs from 3 and page is left alone.
                            if (page == requestPage) {
                                page--;
                            }
                            mArticleListFragmentView.closeMore(false, true);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        LogUtil.d("article error");
                        mArticleListFragmentView.showErrorMsg(msg);

                        if (flag == refresh) {
                            mArticleListFragmentView.closeRefresh(false);
                        } else {
                            if (page == requestPage) {
                                page--;
                            }
                            mArticleListFragmentView.closeMore(false, true);
                        }
                    }

                    @Override
                    public void onComplete() {
                        LogUtil.d("article complete");
                    }

                    @Override
                    public void tokenInvalid() {

                    }
                });
    }

}
