/*
 * Shows GeterCountItem entries in a RecyclerView and asks for more data as the user scrolls toward
 * the end. A null entry is drawn as a progress row and any other entry as an item card. The
 * constructor attaches a scroll listener that calls the OnLoadMoreListener and then sets loading,
 * which blocks further calls until the owner calls setLoaded. The listener is attached only if the
 * RecyclerView already has a LinearLayoutManager, or a subclass of it, when the adapter is built.
 */
package com.example.mohsen.myapplication;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

public class RecyeclerViewAcountItem extends RecyclerView.Adapter {
    /**
     * getItemViewType returns these two values, and onCreateViewHolder picks the layout from them.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;

    public List<GeterCountItem> geterCountItems;

    public OnLoadMoreListener onLoadMoreListener;
    public boolean loading;
    public int visibleThreshold = 2;
    private int lastVisibleItem, totalItemCount;

    /**
     * counter is not changed in this class. counter * 10 is the item count below which the scroll
     * listener keeps loading set, so with counter left at 1, a list of 7 rows never requests more.
     */
    public int counter = 1;




    public RecyeclerViewAcountItem(List<GeterCountItem> geterCountItems, Context context, RecyclerView recyclerView) {
        this.geterCountItems = geterCountItems;

        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    if (dy > 0) //check for scroll down
                    {

                        lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                        totalItemCount = linearLayoutManager.getItemCount();

                        if (!loading) {
                            // A load fires once the last visible position plus visibleThreshold
                            // reaches the item count. With 10 rows and a threshold of 2, a last
                            // visible position of 8 gives 10 <= 10 and triggers it.
                            if (totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                                if (onLoadMoreListener != null) {
                                    onLoadMoreListener.onLoadMore();
                                    loading = true;
                                }
                            }
                        }
                        // This runs after the trigger check, so on the scroll that first finds a
                        // short list, onLoadMore may still fire once before loading is forced
                        // true. The count includes any null progress rows.
                        if (totalItemCount < counter * 10) {

                            loading = true;
                        }
                    }

                }
            });
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == VIEW_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.count_item, parent, false);

            vh = new CardViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.prograss_bar, parent, false);

            vh = new ProgressViewHolder(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Only non-null entries reach this branch, because getItemViewType sends nulls to the
        // progress holder. getBabatid becomes block's hint, so it shows only while block has no
        // text.
        if (holder instanceof CardViewHolder) {
            GeterCountItem item = geterCountItems.get(position);

            ((CardViewHolder) holder).block.setText(item.getBlock());
            ((CardViewHolder) holder).variz.setText(item.getKind());
            ((CardViewHolder) holder).date.setText(item.getDate());
            ((CardViewHolder) holder).price.setText(item.getPrice());
            ((CardViewHolder) holder).codevahed.setText(item.getCode());
            ((CardViewHolder) holder).idcode.setText(item.getIdcode());
            ((CardViewHolder) holder).kindid.setText(item.getKindId());
            ((CardViewHolder) holder).block.setHint(item.getBabatid());

        } else {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    public void setLoaded() {
        loading = false;
    }

    /**
     * Replaces the list reference and redraws every row. loading is left as it is, so the caller
     * still has to call setLoaded.
     */
    public void refreshAdapter(boolean value, List<GeterCountItem> tempCardItem) {
        this.geterCountItems = tempCardItem;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return geterCountItems.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    @Override
    public int getItemCount() {
        return geterCountItems.size();
    }

    public static class CardViewHolder extends RecyclerView.ViewHolder {
        public TextView block, variz, date, price, codevahed, idcode, kindid;

        public CardViewHolder(View v) {
            super(v);

            block = (TextView) v.findViewById(R.id.TbBlock);
            date = (TextView) v.findViewById(R.id.TbDateAcount);
            variz = (TextView) v.findViewById(R.id.TbVariz);
            price = (TextView) v.findViewById(R.id.TbPay);
            codevahed = (TextView) v.findViewById(R.id.TbCodeCount);
            idcode = (TextView) v.findViewById(R.id.TbIdCode);
            kindid = (TextView) v.findViewById(R.id.TbKindId);
        }
    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {

        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);

            progressBar = (ProgressBar) v.findViewById(R.id.progress_baar);
        }
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }
}
