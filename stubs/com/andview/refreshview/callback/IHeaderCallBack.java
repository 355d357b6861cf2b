// Stand-in for XRefreshView's IHeaderCallBack (com.andview.refreshview.callback; the library is not served
// here): what a custom header view passed to XRefreshView.setCustomHeaderView implements to follow the pull.
// Every method has an empty default, so a header overrides only what it shows.
package com.andview.refreshview.callback;

public interface IHeaderCallBack {

    /** Idle, or pulled less than the header height (release goes back). */
    default void onStateNormal() {
    }

    /** Pulled at least the header height (release refreshes). */
    default void onStateReady() {
    }

    /** The refresh is running. */
    default void onStateRefreshing() {
    }

    /** XRefreshView.stopRefresh ended the refresh. */
    default void onStateFinish(boolean success) {
    }

    /** The header moved: offsetY px shown, headerMovePercent = offsetY / header height, deltaY the change. */
    default void onHeaderMove(double headerMovePercent, int offsetY, int deltaY) {
    }

    /** Time (System.currentTimeMillis) of the last finished refresh; called when a refresh finishes. */
    default void setRefreshTime(long lastRefreshTime) {
    }

    /** Called when the header is back out of sight. */
    default void hide() {
    }

    /** Called when a pull starts to show the header. */
    default void show() {
    }

    /** Pull distance that triggers a refresh, in px; 0 or less means the header view's measured height. */
    default int getHeaderHeight() {
        return 0;
    }
}
