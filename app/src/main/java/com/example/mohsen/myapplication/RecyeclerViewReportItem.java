/*
 * Supplies the report screen's rows to the shared paging adapter. For every non-null entry the
 * base inflates report_item, wraps it in CardViewHolder and passes the holder back to bind, which
 * writes the entry's date, kind and price strings as they are. Null entries are drawn by the base
 * as progress rows and never reach bind.
 */
package com.example.mohsen.myapplication;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.List;

/**
 * Report rows of the account book with paging.
 */
public class RecyeclerViewReportItem extends RecyeclerViewPaging<GeterReportItem> {
    /**
     * Only the list and the RecyclerView go to the base, which keeps the list as given rather than
     * copying it.
     */
    public RecyeclerViewReportItem(List<GeterReportItem> items, Context context, RecyclerView recyclerView) {
        super(items, recyclerView);
    }

    @Override
    int itemLayout() {
        return R.layout.report_item;
    }

    @Override
    RecyclerView.ViewHolder cardHolder(View v) {
        return new CardViewHolder(v);
    }

    @Override
    void bind(RecyclerView.ViewHolder holder, GeterReportItem item) {
        CardViewHolder card = (CardViewHolder) holder;
        card.date.setText(item.getDate());
        card.kind.setText(item.getKind());
        card.price.setText(item.getPrice());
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
}
