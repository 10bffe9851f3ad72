/*
 * Same shape as the article callback, but each successful page carries VPai items with page index
 * and data count.
 */
package com.dortanor.tuliao.my.personal.callback;

import com.dortanor.tuliao.vpai.entity.VPai;

import java.util.List;

public interface PersonalVPaiListCallBack {
    void onSuccess(List<VPai> vPaiList, int pageIndex, int dataCount);
    void onError(String msg);
    void onFailure(String msg);
    void tokenInvalid();

    void onComplete();
}
