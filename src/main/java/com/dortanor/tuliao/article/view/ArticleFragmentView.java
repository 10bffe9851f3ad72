/*
 * Callbacks a channel screen exposes: the channel version, the channel list to show, and an error
 * message.
 */
package com.dortanor.tuliao.article.view;

import com.dortanor.tuliao.article.bean.Channel;

import java.util.List;

public interface ArticleFragmentView {
    void channelVersion(Integer version);

    void showChannels(List<Channel> channelList);

    void showErrorMsg(String msg);
}
