/*
 * A single callback taking the clicked view plus section and position indices.
 */
package com.dortanor.tuliao.vpai.meishe.selectmedia.interfaces;

import android.view.View;

public interface OnItemClick {
    void OnHeadClick(View view, int section, int pos);
}
