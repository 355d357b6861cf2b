/*
 * Single-method callback that receives a boolean checked state when editing changes.
 */
package com.gardarel.agency.view.operation;

public interface ICollectionEditListener {
    /*
        编辑的回调
     */
    void changeState(boolean isCheck);
}
