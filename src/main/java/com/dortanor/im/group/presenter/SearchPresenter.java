/*
 * Forwards SearchModel results to a Searchview: list data goes to onsuccess, and both failure
 * messages and network errors go to showErrorMsg. Unlike the other presenters here, it checks no
 * id before sending the request.
 */
package com.dortanor.im.group.presenter;

import com.dortanor.im.group.bean.SearchBean;
import com.dortanor.im.group.model.SearchModel;
import com.dortanor.im.group.view.Searchview;
import com.dortanor.tuliao.common.base.BaseCallback;

import java.util.List;

public class SearchPresenter {
    private Searchview searchview;
    private SearchModel searchModel;
    public SearchPresenter(Searchview searchview){
        this.searchview = searchview;
        searchModel = new SearchModel();
    }

    /**
     * Each call starts a new request, because the presenter keeps no subscription it could reuse
     * or cancel.
     */
    public void getSearchList(){
        searchModel.getSearchList(new BaseCallback<List<SearchBean>>() {
            @Override
            public void onSuccess(List<SearchBean> data) {
                searchview.onsuccess(data);
            }

            @Override
            public void onFailure(String message) {
                searchview.showErrorMsg(message);
            }

            @Override
            public void onError(String error) {
                searchview.showErrorMsg(error);

            }

            @Override
            public void onComplete() {

            }

            @Override
            public void tokenInvalid() {

            }
        });
    }
}
