/*
 * A callback interface with one no-argument method, onLoadMore, for listeners to implement.
 */
package ir.valmenia.amlak.amlak;

public interface OnLoadMoreListener {
    public void onLoadMore();
}
