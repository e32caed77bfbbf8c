/*
 * Lists GeterSendtem records in a RecyclerView, each as a card of twenty text fields, and requests
 * further data as the user scrolls down. getItemViewType maps null entries to a progress row and
 * all others to a card, and onCreateViewHolder inflates the matching layout. A scroll listener
 * added in the constructor calls the OnLoadMoreListener and sets loading, which stays set until
 * the owner calls setLoaded. Scrolling triggers nothing unless the RecyclerView had a
 * LinearLayoutManager, or a subclass of it, when this adapter was built.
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

public class RecyeclerViewSendAdaptador extends RecyclerView.Adapter {
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;

    public List<GeterSendtem> geterSendtems;

    public OnLoadMoreListener onLoadMoreListener;
    public boolean loading;
    /**
     * This is how many rows short of the end the last visible row may be before a load fires. It
     * is public, so the owner can widen it.
     */
    public int visibleThreshold = 2;
    private int lastVisibleItem, totalItemCount;

    /**
     * The listener compares the item count with counter * 10, so it treats each page as ten rows.
     * counter is not advanced here, and at its default of 1, any list under ten rows keeps loading
     * set and requests nothing more.
     */
    public int counter = 1;



    public RecyeclerViewSendAdaptador(List<GeterSendtem> geterSendtems, Context context, RecyclerView recyclerView) {
        this.geterSendtems = geterSendtems;

        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    // Only downward scrolls are checked, so scrolling back up never triggers a
                    // load.
                    if (dy > 0) //check for scroll down
                    {

                        lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                        totalItemCount = linearLayoutManager.getItemCount();

                        if (!loading) {
                            // With a threshold of 2, a list of 20 rows triggers once the last
                            // visible position reaches 18, because 20 <= 18 + 2.
                            if (totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                                if (onLoadMoreListener != null) {
                                    onLoadMoreListener.onLoadMore();
                                    // Setting loading right after the call keeps the following
                                    // scroll events from firing onLoadMore again while the first
                                    // request is pending.
                                    loading = true;
                                }
                            }
                        }
                        // This check runs after the trigger, so on the scroll that first finds
                        // fewer than counter * 10 rows, onLoadMore may fire once before loading is
                        // forced true. Null progress rows count toward the total.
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
        // Any view type other than VIEW_ITEM gets the shared progress layout.
        if (viewType == VIEW_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.send_item, parent, false);

            vh = new CardViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.prograss_bar, parent, false);

            vh = new ProgressViewHolder(v);
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // getPricenew becomes Total's hint, so it appears only while Total has no text.
        if (holder instanceof CardViewHolder) {
            GeterSendtem item = geterSendtems.get(position);


            ((CardViewHolder) holder).Code.setText(item.getCode());
            ((CardViewHolder) holder).FixCharje.setText(item.getFixCharje());
            ((CardViewHolder) holder).PriceAb.setText(item.getPriceAb());
            ((CardViewHolder) holder).PriceBargh.setText(item.getPriceBargh());
            ((CardViewHolder) holder).PriceGaz.setText(item.getPriceGaz());
            ((CardViewHolder) holder).PriceBedehi.setText(item.getPriceBedehi());
            ((CardViewHolder) holder).PriceHazineh1.setText(item.getPriceHazineh1());
            ((CardViewHolder) holder).PriceHazineh2.setText(item.getPriceHazineh2());
            ((CardViewHolder) holder).PriceHazineh3.setText(item.getPriceHazineh3());
            ((CardViewHolder) holder).Vahed.setText(item.getVahed());
            ((CardViewHolder) holder).Total.setText(item.getTotal());
            ((CardViewHolder) holder).TextFixCharje.setText(item.getTextFixCharje());
            ((CardViewHolder) holder).TextPriceAb.setText(item.getTextPriceAb());
            ((CardViewHolder) holder).TextPriceBargh.setText(item.getTextPriceBargh());
            ((CardViewHolder) holder).TextPriceGaz.setText(item.getTextPriceGaz());
            ((CardViewHolder) holder).TextPriceBedehi.setText(item.getTextPriceBedehi());
            ((CardViewHolder) holder).TextPriceHazineh1.setText(item.getTextPriceHazineh1());
            ((CardViewHolder) holder).TextPriceHazineh2.setText(item.getTextPriceHazineh2());
            ((CardViewHolder) holder).TextPriceHazineh3.setText(item.getTextPriceHazineh3());
            ((CardViewHolder) holder).MahSal.setText(item.getMahSal());
            ((CardViewHolder) holder).Total.setHint(item.getPricenew());

        } else {
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
        }
    }

    /**
     * The owner calls this once requested data has been added, which lets the next load fire. The
     * next downward scroll sets loading again if the list is still under counter * 10 rows.
     */
    public void setLoaded() {
        loading = false;
    }

    /**
     * Swaps in the given list and redraws all rows without touching loading.
     */
    public void refreshAdapter(boolean value, List<GeterSendtem> tempCardItem) {
        this.geterSendtems = tempCardItem;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        return geterSendtems.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }

    @Override
    public int getItemCount() {
        // The count includes null entries, so a trailing progress row counts as an item.
        return geterSendtems.size();
    }

    public static class CardViewHolder extends RecyclerView.ViewHolder {
        /**
         * Each view is looked up once when its send_item row is inflated, so binding only has to
         * set text.
         */
        public TextView Code,Vahed,FixCharje, PriceAb, PriceBargh, PriceGaz, PriceBedehi, PriceHazineh1,PriceHazineh2,PriceHazineh3,Total,TextFixCharje,TextPriceAb,TextPriceBargh,TextPriceGaz,TextPriceBedehi,TextPriceHazineh1,TextPriceHazineh2,TextPriceHazineh3,MahSal;

        public CardViewHolder(View v) {
            super(v);

            Code = (TextView) v.findViewById(R.id.TBIdvaheds);
            Vahed = (TextView) v.findViewById(R.id.TbInfos);
            FixCharje = (TextView) v.findViewById(R.id.TbFixCharjes);
            PriceAb = (TextView) v.findViewById(R.id.TbAbs);
            PriceBargh = (TextView) v.findViewById(R.id.TbBarghs);
            PriceGaz = (TextView) v.findViewById(R.id.TbGazs);
            PriceBedehi = (TextView) v.findViewById(R.id.TbBedehis);
            PriceHazineh1 = (TextView) v.findViewById(R.id.TbMazad1s);
            PriceHazineh2 = (TextView) v.findViewById(R.id.TbMazad2s);
            PriceHazineh3 = (TextView) v.findViewById(R.id.TbMazad3s);
            Total = (TextView) v.findViewById(R.id.TbTotals);
            TextFixCharje = (TextView) v.findViewById(R.id.TbTextFixCharjes);
            TextPriceAb = (TextView) v.findViewById(R.id.TbTextAbs);
            TextPriceBargh = (TextView) v.findViewById(R.id.TbTextBarghs);
            TextPriceGaz = (TextView) v.findViewById(R.id.TbTextGazs);
            TextPriceBedehi = (TextView) v.findViewById(R.id.TbTextBedehis);
            TextPriceHazineh1 = (TextView) v.findViewById(R.id.TbTextMazad1s);
            TextPriceHazineh2 = (TextView) v.findViewById(R.id.TbTextMazad2s);
            TextPriceHazineh3 = (TextView) v.findViewById(R.id.TbTextMazad3s);
            MahSal  = (TextView) v.findViewById(R.id.TbMahSal);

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
