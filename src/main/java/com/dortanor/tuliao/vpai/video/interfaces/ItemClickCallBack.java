/*
 * Click callbacks for a media list: by position, by Media, or camera.
 */
package com.dortanor.tuliao.vpai.video.interfaces;

import com.dortanor.tuliao.vpai.video.entity.Media;

public interface ItemClickCallBack {
    void onClick(int position);

    void onClickCamara();

    void onClick(Media media);
}
