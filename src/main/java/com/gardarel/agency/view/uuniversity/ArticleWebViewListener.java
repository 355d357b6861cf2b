/*
 * Single-method callback that receives an article id string through call.
 */
package com.gardarel.agency.view.uuniversity;

/**
 * 调用H5方法
 */

public interface ArticleWebViewListener {
    void call(String articleId);
}
