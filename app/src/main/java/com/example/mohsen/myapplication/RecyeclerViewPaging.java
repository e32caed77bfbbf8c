/*
 * A scroll listener shares the loading flag with setLoaded. It calls onLoadMore once and sets
 * loading, and the caller clears the flag with setLoaded after adding the page. getItemViewType
 * picks the type from whether an entry is null, onCreateViewHolder inflates the card or progress
 * layout for it, and onBindViewHolder hands only cards to bind. The adapter keeps the list it is
 * given and reads it on each call.
 */
package com.example.mohsen.myapplication;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import java.util.List;

/**
 * A list with paging, shared by the screens' adapters: a null entry is drawn as a progress row,
 * any other entry as the subclass's card, and a downward scroll near the end asks
 * onLoadMoreListener for the next page.
 */
public abstract class RecyeclerViewPaging<T> extends RecyclerView.Adapter {
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;

    final List<T> items;

    public OnLoadMoreListener onLoadMoreListener;
    public boolean loading;
    private int visibleThreshold = 2;
    private int lastVisibleItem, totalItemCount;

    public int counter = 1;

    RecyeclerViewPaging(List<T> items, RecyclerView recyclerView) {
        this.items = items;

        // The listener is added only if the RecyclerView already has a LinearLayoutManager when
        // the adapter is built; with any other layout manager onLoadMore is never called.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // Only downward scrolls are checked, so scrolling back up never asks for a
                    // page or changes loading.
                    if (dy > 0) {
                        lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                        totalItemCount = linearLayoutManager.getItemCount();

                        // This fires when the end is within visibleThreshold rows: with 10 rows
                        // and last visible position 8, 10 <= 8 + 2 asks for more; at position 7,
                        // 10 <= 9 does not.
                        if (!loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                            if (onLoadMoreListener != null) {
                                onLoadMoreListener.onLoadMore();
                                // Loading is set only when a listener exists, so without one every
                                // downward scroll near the end checks again.
                                loading = true;
                            }
                        }
                        // A short last page keeps loading set so paging stops.
                        if (totalItemCount < counter * 10) {
                            // With counter 2, a list of 15 rows is under 20, so each downward
                            // scroll sets loading again and a call to setLoaded holds only until
                            // the next scroll.
                            loading = true;
                        }
                    }
                }
            });
        }
    }

    /** The layout of a card. */
    abstract int itemLayout();

    abstract RecyclerView.ViewHolder cardHolder(View v);

    abstract void bind(RecyclerView.ViewHolder holder, T item);

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == VIEW_ITEM) {
            return cardHolder(inflater.inflate(itemLayout(), parent, false));
        }
        return new ProgressViewHolder(inflater.inflate(R.layout.prograss_bar, parent, false));
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ProgressViewHolder) {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        } else {
            bind(holder, items.get(position));
        }
    }

    public void setLoaded() {
        loading = false;
    }

    @Override
    public int getItemViewType(int position) {
        // A null entry gives VIEW_PROG, which onCreateViewHolder turns into a ProgressViewHolder
        // that bind never receives.
        return items.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {

        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);

            progressBar = (ProgressBar) v.findViewById(R.id.progress_baar);
        }
    }
}
