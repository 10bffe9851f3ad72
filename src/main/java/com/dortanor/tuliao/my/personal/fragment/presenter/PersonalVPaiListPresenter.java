/*
 * Drives a paged list of a user's short videos. It keeps the current page, asks
 * PersonalVPaiListModel for each page and forwards the outcome to PersonalVPaiListFragmentView.
 * getFirstArticles and refresh start again at page 1, while more moves one page forward. The type
 * and the user are taken from the view on every request, and the callbacks run on the main thread,
 * where page is changed.
 */
package com.dortanor.tuliao.my.personal.fragment.presenter;

import com.dortanor.tuliao.common.bean.User;
import com.dortanor.tuliao.logger.LogUtil;
import com.dortanor.tuliao.my.personal.callback.PersonalVPaiListCallBack;
import com.dortanor.tuliao.my.personal.fragment.model.PersonalVPaiListModel;
import com.dortanor.tuliao.my.personal.fragment.view.PersonalVPaiListFragmentView;
import com.dortanor.tuliao.vpai.entity.VPai;

import java.util.List;

public class PersonalVPaiListPresenter {
    private PersonalVPaiListModel mVPaiListModel;
    private PersonalVPaiListFragmentView vPaiListFragmentView;
    private final int refresh = 0;
    private final int more = 1;
    private final int PAGE_SIZE = 20;
    private int pageCount = 1;
    /**
     * Page most recently asked for. It starts at 1 and is raised by more().
     */
    private int page = 1;

    public PersonalVPaiListPresenter(PersonalVPaiListFragmentView vPaiListFragmentView) {
        this.vPaiListFragmentView = vPaiListFragmentView;
        this.mVPaiListModel = new PersonalVPaiListModel();
    }

    /**
     * 获取第一页数据
     */
    public void getFirstArticles() {
        // Page is reset first, so this request always asks for page 1.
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
        // Page is raised before the request, so a failure callback can lower it back to its
        // earlier value.
        page++;
        getArticles(more, page, PAGE_SIZE);
    }

    public void getArticles(final int flag, int requestPage, int requestPageSize) {

        int type = vPaiListFragmentView.getType();
        User user = vPaiListFragmentView.getUser();
        // A missing user stops the request silently, and the view gets no callback.
        if (user == null) {
            return;
        }
        LogUtil.d("type:" + type + " userId:" + user.getUserId() + " NickName:" + user.getNickName());
        mVPaiListModel.getVPais(user.getUserId(), type, requestPage, requestPageSize,
                new PersonalVPaiListCallBack() {
                    @Override
                    public void onSuccess(List<VPai> result, int page, int pageSize) {
                        // On refresh, an empty list shows the no-data state and a non-empty list
                        // replaces the shown items. On more, the list is appended even when empty.
                        if (result != null) {
                            if (flag == refresh) {
                                if (result.size() == 0) {
                                    vPaiListFragmentView.noneData();
                                } else {
                                    vPaiListFragmentView.refresh(result);
                                }
                            } else {
                                vPaiListFragmentView.more(result, false);
                            }
                        } else {
                            // A null list calls closeMore(true, true) in either mode, with
                            // noneData before it on refresh.
                            if (flag == refresh) {
                                vPaiListFragmentView.noneData();
                            }
                            vPaiListFragmentView.closeMore(true, true);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        LogUtil.d("article failure");
                        vPaiListFragmentView.showErrorMsg(msg);

                        if (flag == refresh) {
                            vPaiListFragmentView.closeRefresh(false);
                        } else {
                            // Steps page back by one. Example: with page at 4 after more(), a
                            // failure sets it to 3, so the next more() asks for page 4 again.
                            page--;
                            vPaiListFragmentView.closeMore(false, true);
                        }
                    }

                    @Override
                    public void onError(String msg) {
                        LogUtil.d("article error");
                        vPaiListFragmentView.showErrorMsg(msg);

                        if (flag == refresh) {
                            vPaiListFragmentView.closeRefresh(false);
                        } else {
                            // The same step back as in onFailure, here for errors thrown during
                            // the request.
                            page--;
                            vPaiListFragmentView.closeMore(false, true);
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
