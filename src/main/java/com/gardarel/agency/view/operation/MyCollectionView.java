/*
 * Marker interface extending MvpView; it declares no methods of its own.
 */
package com.gardarel.agency.view.operation;

import com.gardarel.agency.view.base.MvpView;

public interface MyCollectionView extends MvpView {
}
