package com.dalbenia.kbschool.utils;

/**
 * Listener, which is triggered when we need load more
 */
public interface OnLoadMoreListener {
    void onLoadMore();
}
