/*
 * Feeds the unit-details screen through the shared paging adapter. Non-null entries are inflated
 * from vahedha_item and bound by writing block, name, info and code into four views, while null
 * entries become progress rows in the base. It differs from the debt list only in its layout and
 * in showing info where that list shows a price.
 */
package com.example.mohsen.myapplication;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.List;

/**
 * Units of the building with their details, with paging; TbCodeVahed holds the labelled unit id.
 */
public class RecyeclerViewVahedhaItem extends RecyeclerViewPaging<GeterVahedhaItem> {
    public RecyeclerViewVahedhaItem(List<GeterVahedhaItem> items, Context context, RecyclerView recyclerView) {
        super(items, recyclerView);
    }

    @Override
    int itemLayout() {
        return R.layout.vahedha_item;
    }

    @Override
    RecyclerView.ViewHolder cardHolder(View v) {
        return new CardViewHolder(v);
    }

    @Override
    void bind(RecyclerView.ViewHolder holder, GeterVahedhaItem item) {
        // All four views are rewritten on each bind, so a recycled card keeps nothing from the
        // unit it showed before.
        CardViewHolder card = (CardViewHolder) holder;
        card.block.setText(item.getBlock());
        card.name.setText(item.getName());
        card.info.setText(item.getInfo());
        card.code.setText(item.getCode());
    }

    public static class CardViewHolder extends RecyclerView.ViewHolder {
        public TextView block, name, info, code;

        public CardViewHolder(View v) {
            super(v);

            block = (TextView) v.findViewById(R.id.TbBlock);
            name = (TextView) v.findViewById(R.id.TbName);
            info = (TextView) v.findViewById(R.id.TbInfo);
            code = (TextView) v.findViewById(R.id.TbCodeVahed);
        }
    }
}
