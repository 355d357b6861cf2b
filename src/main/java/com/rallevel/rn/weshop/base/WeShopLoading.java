/*
 * Lets code show a loading indicator, with or without text, and dismiss it.
 */
package com.rallevel.rn.weshop.base;

public interface WeShopLoading {
    void showWSLoading();
    void showWSLoading(String msg);
    void dismissWSLoading();
}
