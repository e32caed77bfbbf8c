/*
 * Feeds the unit-debt screen through the shared paging adapter. Each non-null entry is inflated
 * from vahed_item and bound by writing its block, name, price and code strings into four views,
 * and null entries are left to the base as progress rows. Page requests come from the base's
 * scroll listener once the caller sets onLoadMoreListener.
 */
package com.example.mohsen.myapplication;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.List;

/**
 * Units of the building with their debt, with paging; TbCodeVahed holds the unit id.
 */
public class RecyeclerViewVahedItem extends RecyeclerViewPaging<GeterVahedItem> {
    public RecyeclerViewVahedItem(List<GeterVahedItem> items, Context context, RecyclerView recyclerView) {
        super(items, recyclerView);
    }

    @Override
    int itemLayout() {
        return R.layout.vahed_item;
    }

    @Override
    RecyclerView.ViewHolder cardHolder(View v) {
        return new CardViewHolder(v);
    }

    @Override
    void bind(RecyclerView.ViewHolder holder, GeterVahedItem item) {
        // Values are written unformatted, so any number formatting has to be in the strings the
        // getters return.
        CardViewHolder card = (CardViewHolder) holder;
        card.block.setText(item.getBlock());
        card.name.setText(item.getName());
        card.price.setText(item.getPrice());
        card.code.setText(item.getCode());
    }

    public static class CardViewHolder extends RecyclerView.ViewHolder {
        public TextView block, name, price, code;

        public CardViewHolder(View v) {
            super(v);

            block = (TextView) v.findViewById(R.id.TbBlock);
            name = (TextView) v.findViewById(R.id.TbName);
            price = (TextView) v.findViewById(R.id.TbPrice);
            code = (TextView) v.findViewById(R.id.TbCodeVahed);
        }
    }
}
