package com.gardarel.agency.presenter.base;

import com.gardarel.agency.view.base.MvpView;

/**
 * Base of every presenter: holds the attached view between attachView and detachView.
 * Subclasses reach the view through getMvpView() (or the mMvpView field) and check it for null
 * in request callbacks, because a screen may have been closed while a request was in flight.
 */
public class BasePresenter<V extends MvpView> implements IPresenter<V> {

    /**
     * The attached view, or null before attachView and after detachView.
     */
    protected V mMvpView;

    @Override
    public void attachView(V mvpView) {
        this.mMvpView = mvpView;
    }

    /**
     * Drops the view. Requests already sent still complete; their callbacks then see a null view.
     */
    @Override
    public void detachView() {
        this.mMvpView = null;
    }

    public V getMvpView() {
        return mMvpView;
    }
}
