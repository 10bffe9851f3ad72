package com.dortanor.tuliao.common.api;

/**
 * A paged reply: {code, msg, data, page, pagesize}.
 */
public class WrapperRspEntityPage<T> extends WrapperRspEntity<T> {
    private int page;
    private int pagesize;

    public int getPage() {
        return page;
    }

    public int getPagesize() {
        return pagesize;
    }
}
