/*
 * Loads the list of channels, and separately a channel version number, through ArticleModel and
 * hands each result to the view. Failures of the channel request are logged and shown as a
 * message, while version failures are only logged. Neither request handles an invalid token.
 */
package com.dortanor.tuliao.article.presenter;

import com.dortanor.tuliao.article.bean.Channel;
import com.dortanor.tuliao.article.model.ArticleModel;
import com.dortanor.tuliao.article.view.ArticleFragmentView;
import com.dortanor.tuliao.common.base.BaseCallback;
import com.dortanor.tuliao.logger.LogUtil;

import java.util.List;

public class ArticlePresenter {
    private ArticleFragmentView mArticleFragmentView;
    private ArticleModel mArticleModel;

    public ArticlePresenter(ArticleFragmentView articleFragmentView) {
        mArticleFragmentView = articleFragmentView;
        mArticleModel = new ArticleModel();
    }

    /**
     * Passes the model's channel list to showChannels as it arrives, and shows the error text on
     * failure or error.
     */
    public void getChannels() {
        mArticleModel.getChannels(new BaseCallback<List<Channel>>() {

            @Override
            public void onSuccess(List<Channel> data) {
                LogUtil.d("get channle list success");
                mArticleFragmentView.showChannels(data);
            }

            @Override
            public void onFailure(String errorMsg) {
                LogUtil.d("channle failure");
                mArticleFragmentView.showErrorMsg(errorMsg);
            }

            @Override
            public void onError(String errorMsg) {
                LogUtil.d("channle error");
                mArticleFragmentView.showErrorMsg(errorMsg);
            }

            @Override
            public void onComplete() {
                LogUtil.d("channle complete");
            }

            @Override
            public void tokenInvalid() {

            }
        });
    }

    /**
     * Sends the version number to channelVersion. Its failures reach the log only, so the view
     * gets no message.
     */
    public void getChannelsVersion() {
        mArticleModel.getChannelsVersion(new BaseCallback<Integer>() {
            @Override
            public void onSuccess(Integer data) {
                LogUtil.d("get channle list success");
                mArticleFragmentView.channelVersion(data);
            }

            @Override
            public void onFailure(String errorMsg) {
                LogUtil.d("channle failure");
            }

            @Override
            public void onError(String errorMsg) {
                LogUtil.d("channle error");
            }

            @Override
            public void onComplete() {
                LogUtil.d("channle complete");
            }

            @Override
            public void tokenInvalid() {

            }
        });
    }
}
