/*
 * Feeds a RecyclerView from a list of CantanteModeloFav items, where a null entry marks a footer
 * slot that shows a progress bar instead of a card. getItemViewType picks the layout for each
 * position, onCreateViewHolder inflates the matching holder, and onBindViewHolder fills the six
 * card text views or sets the footer bar's visibility from the value flag. refreshAdapter swaps in
 * the new list and flag together and redraws every row.
 */
package ir.valmenia.amlak.amlak;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

public class RecyeclerViewAdaptadorFav extends RecyclerView.Adapter {
    private final int ITEM_VIEW_TYPE_BASIC = 0;
    private final int ITEM_VIEW_TYPE_FOOTER = 1;
    public List <CantanteModeloFav> cantantelistafave;
  /**
   * Footer state: false shows a spinning progress bar and true hides it.
   */
  boolean value;
    /**
     * Keeps a reference to the caller's list, so changes to that list appear after the adapter is
     * notified.
     */
    public RecyeclerViewAdaptadorFav(List<CantanteModeloFav> _cantantelistafav)
    {
        this.cantantelistafave=_cantantelistafav;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder vh;
        if (viewType == ITEM_VIEW_TYPE_BASIC)
        {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.fav_content,parent,false);
            vh=new CardViewHolder(v);
        } else
        {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.prograss_bar, parent, false);
            vh = new ProgressViewHolder(v);
        }
       return vh;

    }
    /**
     * Replaces the list and flag, then redraws every row; passing true hides the footer bar on the
     * next bind.
     */
    public void refreshAdapter(boolean _value, List<CantanteModeloFav> tempCardItem) {
        value=_value;
        this.cantantelistafave = tempCardItem;
        notifyDataSetChanged();
    }
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any holder that is not a CardViewHolder is the footer, matching the null entries that
        // getItemViewType maps to the footer type.
        if (holder instanceof CardViewHolder) {
            ((CardViewHolder) holder).cantante.setText(cantantelistafave.get(position).getContante());
            ((CardViewHolder) holder).nactionalidad.setText(cantantelistafave.get(position).getNactionalidad());
            ((CardViewHolder) holder).idcode.setText(cantantelistafave.get(position).getIdcode());
            ((CardViewHolder) holder).refrence.setText(cantantelistafave.get(position).getRefrence());
            ((CardViewHolder) holder).id.setText(cantantelistafave.get(position).getTbid());
            ((CardViewHolder) holder).date.setText(cantantelistafave.get(position).getTbdate());
        } else
        {
            // setIndeterminate(true) makes the bar spin without a fixed amount of progress.
            if (!value) {
                ((ProgressViewHolder) holder).progressBar.setVisibility(View.VISIBLE);
                ((ProgressViewHolder) holder).progressBar.setIndeterminate(true);
            } else
                ((ProgressViewHolder) holder).progressBar.setVisibility(View.GONE);

        }
    }
    @Override
    public int getItemViewType(int position) {
        // A null list entry marks the footer position; every other entry is a card.
        return cantantelistafave.get(position) != null ? ITEM_VIEW_TYPE_BASIC :ITEM_VIEW_TYPE_FOOTER;
    }
    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of throwing.
        return cantantelistafave == null? 0 : cantantelistafave.size();
    }
    /**
     * Holds the progress bar from the footer layout.
     */
    public static class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View v) {
            super(v);
            progressBar = (ProgressBar) v.findViewById(R.id.progress_baar);
        }
    }
    /**
     * Holds the six text views of one card row.
     */
    public static class CardViewHolder extends RecyclerView.ViewHolder {
        public TextView cantante;
        public TextView nactionalidad;
        public TextView idcode;
        public TextView refrence;
        public TextView id;
        public TextView date;


        public CardViewHolder(View v) {
            super(v);
            cantante = (TextView) v.findViewById(R.id.tvCantante);
            nactionalidad = (TextView) v.findViewById(R.id.tvNactionalidad);
            idcode =(TextView) v.findViewById(R.id.idCode);
            refrence=(TextView) v.findViewById(R.id.idRefrence);
            id=(TextView) v.findViewById(R.id.tbid);
            date=(TextView) v.findViewById(R.id.tbdate);
            }
    }

}
