/*
 * Presenter for the collection view with no members beyond BasePresenter.
 */
package com.gardarel.agency.presenter.cooperation;

import com.gardarel.agency.presenter.base.BasePresenter;
import com.gardarel.agency.view.operation.MyCollectionView;

public class MyCollectionPresenter extends BasePresenter<MyCollectionView> {

}
