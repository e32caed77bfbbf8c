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

/**
 * Report rows of the account book with paging.
 */
public class RecyeclerViewReportItem extends RecyclerView.Adapter {
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;

    public List<GeterReportItem> geterReportItems;

    public OnLoadMoreListener onLoadMoreListener;
    public boolean loading;
    /**
     * More rows are asked for once the last visible position is within this many rows of the end.
     */
    private int visibleThreshold = 2;
    private int lastVisibleItem, totalItemCount;

    /**
     * Pages are taken to hold 10 rows; counter times 10 is the row count expected after counter
     * full pages.
     */
    public int counter = 1;

    private Context context;

    public RecyeclerViewReportItem(List<GeterReportItem> geterReportItems, Context context, RecyclerView recyclerView) {
        this.geterReportItems = geterReportItems;
        this.context = context;

        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // Only downward scrolls can trigger a load.
                    if (dy > 0) {
                        lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                        totalItemCount = linearLayoutManager.getItemCount();

                        if (!loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                            if (onLoadMoreListener != null) {
                                onLoadMoreListener.onLoadMore();
                                loading = true;
                            }
                        }
                        // A short last page keeps loading set so paging stops.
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
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.report_item, parent, false);

            vh = new CardViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.prograss_bar, parent, false);

            vh = new ProgressViewHolder(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CardViewHolder) {
            GeterReportItem singleStudent = geterReportItems.get(position);

            // Report_Activity passes (title, date, price), so getDate() holds the title.
            ((CardViewHolder) holder).date.setText(singleStudent.getKind());
            ((CardViewHolder) holder).kind.setText(singleStudent.getDate());
            ((CardViewHolder) holder).price.setText(singleStudent.getPrice());
        } else {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    /**
     * Call after a page arrives to allow the next load request.
     */
    public void setLoaded() {
        loading = false;
    }

    @Override
    public int getItemViewType(int position) {
        // Null entries stand for the progress row at the end of the list.
        return geterReportItems.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    @Override
    public int getItemCount() {
        return geterReportItems.size();
    }

    public static class CardViewHolder extends RecyclerView.ViewHolder {
        public TextView date, kind, price;

        public CardViewHolder(View v) {
            super(v);

            date = (TextView) v.findViewById(R.id.TbDate);
            kind = (TextView) v.findViewById(R.id.TbKind);
            price = (TextView) v.findViewById(R.id.TbPrice);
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
