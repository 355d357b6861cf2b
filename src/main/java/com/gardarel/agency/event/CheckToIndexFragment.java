/*
 * Immutable holder for one int index, fixed at construction with no setter.
 */
package com.gardarel.agency.event;

/**
 * 判断回退到主页哪个页面
 */
public class CheckToIndexFragment {
    private int index = 0;

    public CheckToIndexFragment(int index){
        this.index = index;
    }

    public int getIndex() {
        return index;
    }
}
