/*
 * Callback contract for channel list edits: a move, a deletion carrying a title, an addition and a
 * selection of a Channel.
 */
package com.dortanor.tuliao.article.interfaces;

import com.dortanor.tuliao.article.bean.Channel;

public interface IChannelMoreItemTouch {

    void move();

    void del(String title, Channel channel);

    void add(Channel channel);

    void select(Channel item);
}
