/*
 * Home screen callback receiving the count of unread messages.
 */
package com.gardarel.agency.view.houses;

import com.gardarel.agency.view.base.MvpView;

/**
 * @Description 首页
 */
public interface NewHouseView extends MvpView {

    void showUnReadMsg(int size);
}
