/*
 * View callbacks for an image URL result and a channel-join success.
 */
package com.gardarel.agency.view.cooperation;

import com.gardarel.agency.view.base.MvpView;

public interface CooperationView extends MvpView {

    void getImgUrlSucess(String imgUrl);

    /**
     * 加入渠道请求成功
     */
    void addChannelReqSucess();
}
