/*
 * Contract for presenters that bind to and release a typed MvpView.
 */
package com.gardarel.agency.presenter.base;

import com.gardarel.agency.view.base.MvpView;

public interface IPresenter<V extends MvpView> {
    void attachView(V view);

    void detachView();
}
