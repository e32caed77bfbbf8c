/*
 * Binds listing rows into a RecyclerView and asks for more rows as the user scrolls near the end.
 * A null entry in cantantelista is drawn as a progress row. The scroll listener calls
 * onLoadMoreListener when the last visible position comes within visibleThreshold of the end and
 * loading is false. The caller must clear loading with setLoaded once its rows are in. The caller
 * also raises counter each page, so a page shorter than 10 rows leaves loading stuck at true and
 * ends paging.
 */
package ir.valmenia.amlak.amlak;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

public class RecyeclerViewAdaptador extends RecyclerView.Adapter {

    public List<CantanteModelo> cantantelista;
    /**
     * Row types returned by getItemViewType: a real listing is VIEW_ITEM and a null placeholder is
     * VIEW_PROG.
     */
    private final int VIEW_ITEM = 1;
    private final int VIEW_PROG = 0;
    /**
     * Number of pages the caller has asked for; starts at 1 for the first page and is compared
     * against counter*10 items.
     */
    public int counter;
    public OnLoadMoreListener onLoadMoreListener;
    public boolean loading;
    private Context context;
    private int lastVisibleItem, totalItemCount;
    public int visibleThreshold = 2;

    public RecyeclerViewAdaptador(List<CantanteModelo> _cantantelista, Context context, RecyclerView recyclerView) {
        counter=1;
        this.cantantelista = _cantantelista;
        this.context = context;

        // The load-more listener is added only when the layout manager is already a
        // LinearLayoutManager at construction; otherwise paging never triggers.
        if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // Only downward scrolls are checked, so an upward scroll or a layout pass with
                    // dy 0 never asks for a page.
                    if (dy > 0) //check for scroll down
                    {
                        lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

                        totalItemCount = linearLayoutManager.getItemCount();


                        // With 10 rows (positions 0..9) and a threshold of 2, the call fires once
                        // the last visible position reaches 8, since 10 <= 8 + 2. loading is set
                        // right after, so repeated scroll events do not ask again before
                        // setLoaded.
                        if (!loading && totalItemCount <= (lastVisibleItem + visibleThreshold)) {
                            if (onLoadMoreListener != null) {
                                onLoadMoreListener.onLoadMore();
                                loading = true;
                            }
                        }
                        // A short page means no more rows. For example, with counter 2 and only 15
                        // rows, 15 < 20 keeps loading true from then on.
                        if(totalItemCount < counter*10 )
                            loading=true;
                    }
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder vh;
        if (viewType == VIEW_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cantante, parent, false);
            vh = new CardViewHolder(v);
        } else
        {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.prograss_bar, parent, false);
            vh = new ProgressViewHolder(v);

        }
        return vh;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Placeholder rows get a ProgressViewHolder, so the cast in the else branch holds as long
        // as getItemViewType and onCreateViewHolder agree on null.
        if (holder instanceof CardViewHolder) {
            CantanteModelo item = cantantelista.get(position);
            ((CardViewHolder) holder).title.setText(item.getTitle());
            ((CardViewHolder) holder).price.setText(item.getPrice());
            ((CardViewHolder) holder).code.setText(item.getCode());
            ((CardViewHolder) holder).region.setText(item.getRegion());
            ((CardViewHolder) holder).date.setText(item.getDate());
            ((CardViewHolder) holder).hide.setText(item.getHide());
            // fit() and centerCrop() scale each photo to the ImageView's laid-out size and crop
            // the overflow.
            Picasso.with(context).load(item.getFori()).fit().centerCrop().into(((CardViewHolder) holder).fori);
            Picasso.with(context).load(item.getImage()).fit().centerCrop().into(((CardViewHolder) holder).image);
        } else
            ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);

    }
    public void setLoaded() {
        loading = false;
    }
    /**
     * Swaps in tempCardItem as the list every later bind and count reads; _value is not read.
     */
    public void refreshAdapter(boolean _value,List<CantanteModelo> tempCardItem) {
        this.cantantelista = tempCardItem;
        notifyDataSetChanged();
    }
    @Override
    public int getItemViewType(int position) {
        // The only place that tells a row from a placeholder: null maps to VIEW_PROG.
        return cantantelista.get(position) != null ? VIEW_ITEM : VIEW_PROG;
    }


    @Override
    public int getItemCount() {
        return cantantelista.size();

    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public static class CardViewHolder extends RecyclerView.ViewHolder {
        public TextView title;
        public TextView price;
        public TextView code;
        public TextView region;
        public TextView date;
        public ImageView image;
        public ImageView fori;
        public TextView hide;

        public CardViewHolder(View v) {
            super(v);
            title = (TextView) v.findViewById(R.id.TbTitle);
            price = (TextView) v.findViewById(R.id.TbPrice);
            code = (TextView) v.findViewById(R.id.TbCode);
            region = (TextView) v.findViewById(R.id.TbRegion);
            date = (TextView) v.findViewById(R.id.TbDate);
            image = (ImageView) v.findViewById(R.id.ImgList);
            fori = (ImageView) v.findViewById(R.id.ImgFori);
            hide = (TextView) v.findViewById(R.id.TbHide);
        }
    }

    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progress_baar);
        }
    }

}
