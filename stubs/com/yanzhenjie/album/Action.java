// Stand-in for Album's Action (com.yanzhenjie.album; the served 2.1.3 runs on the old support library): the
// result or cancel callback of a gallery pick.
package com.yanzhenjie.album;

public interface Action<T> {

    void onAction(T result);
}
