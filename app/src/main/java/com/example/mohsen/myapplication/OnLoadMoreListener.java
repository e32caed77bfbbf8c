/*
 * Callback the list adapters call when scrolling nears the loaded end.
 */
package com.example.mohsen.myapplication;

public interface OnLoadMoreListener {
    void onLoadMore();
}
