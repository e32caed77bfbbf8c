/*
 * Feeds the ticket screen through the shared paging adapter. Non-null entries are inflated from
 * ticket_item and bound by copying the title, ticket code and open text into the card's three
 * views. Null entries stay progress rows drawn by the base, and scrolling near the end asks the
 * base's listener for another page.
 */
package com.example.mohsen.myapplication;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.List;

/**
 * Support tickets with paging; TbCodeticket holds the ticket id.
 */
public class RecyeclerViewTicketItem extends RecyeclerViewPaging<GeterTicketItem> {
    public RecyeclerViewTicketItem(List<GeterTicketItem> items, Context context, RecyclerView recyclerView) {
        super(items, recyclerView);
    }

    @Override
    int itemLayout() {
        return R.layout.ticket_item;
    }

    @Override
    RecyclerView.ViewHolder cardHolder(View v) {
        return new CardViewHolder(v);
    }

    @Override
    void bind(RecyclerView.ViewHolder holder, GeterTicketItem item) {
        // Every view is set on each bind because a recycled holder still carries the previous
        // ticket's text.
        CardViewHolder card = (CardViewHolder) holder;
        card.title.setText(item.getTitle());
        card.code.setText(item.getCode());
        card.open.setText(item.getOpen());
    }

    public static class CardViewHolder extends RecyclerView.ViewHolder {
        public TextView title, code, open;

        public CardViewHolder(View v) {
            super(v);

            title = (TextView) v.findViewById(R.id.TbTitle);
            code = (TextView) v.findViewById(R.id.TbCodeticket);
            open = (TextView) v.findViewById(R.id.TbOpen);
        }
    }
}
