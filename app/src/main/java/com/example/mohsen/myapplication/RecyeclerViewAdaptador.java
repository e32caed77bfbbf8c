/*
 * Gives RecyeclerViewPaging, which receives the list and the RecyclerView, three hooks: the row
 * layout to inflate, a factory that wraps an inflated row in a CardViewHolder, and a step that
 * copies one CantanteModelo into that holder.
 */
package com.example.mohsen.myapplication;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * News rows with paging: a null entry in the list is drawn as a progress row, any other entry as
 * a card with the title, date, label (code) and picture.
 */
public class RecyeclerViewAdaptador extends RecyeclerViewPaging<CantanteModelo> {
    /**
     * Used only to start Picasso loads in bind.
     */
    private Context context;

    public RecyeclerViewAdaptador(List<CantanteModelo> items, Context context, RecyclerView recyclerView) {
        super(items, recyclerView);
        this.context = context;
    }

    @Override
    int itemLayout() {
        return R.layout.item_cantante;
    }

    @Override
    RecyclerView.ViewHolder cardHolder(View v) {
        return new CardViewHolder(v);
    }

    @Override
    void bind(RecyclerView.ViewHolder holder, CantanteModelo item) {
        // The cast holds because cardHolder always builds a CardViewHolder for card rows.
        CardViewHolder card = (CardViewHolder) holder;
        card.title.setText(item.getTitle());
        card.date.setText(item.getDate());
        card.code.setText(item.getCode());
        // fit waits for the image view's size and resizes the picture to it; centerCrop then fills
        // those bounds and cuts off the overflow.
        Picasso.with(context).load(item.getImage()).fit().centerCrop().into(card.image);
    }

    public static class CardViewHolder extends RecyclerView.ViewHolder {
        public TextView title, date, code;
        public ImageView image;

        public CardViewHolder(View v) {
            super(v);

            title = (TextView) v.findViewById(R.id.TbTitle);
            date = (TextView) v.findViewById(R.id.TbDate);
            code = (TextView) v.findViewById(R.id.TbId);
            image = (ImageView) v.findViewById(R.id.ImgList);
        }
    }
}
