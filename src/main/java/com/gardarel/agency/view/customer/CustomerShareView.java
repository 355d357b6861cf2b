/*
 * Share callbacks taking an untyped image result and an int share record.
 */
package com.gardarel.agency.view.customer;

import com.gardarel.agency.view.base.MvpView;

public interface CustomerShareView extends MvpView {

    /** 加载图片成功*/
    void showShareInfo(Object o);

    /** 保存分享记录*/
    void saveShareInfo(int desc);
}
