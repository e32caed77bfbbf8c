/*
 * Feeds the service-group screen through the shared paging adapter. Each non-null entry is
 * inflated from service_item, held by CardViewHolder and bound by copying the group's title into
 * TbItem and its code into TbCode. The base handles the null progress rows and the load-more
 * requests.
 */
package com.example.mohsen.myapplication;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.List;

/**
 * Service groups with paging; TbCode carries the group code the task list is opened with.
 */
public class RecyeclerViewServiceItem extends RecyeclerViewPaging<GeterServiceItem> {
    public RecyeclerViewServiceItem(List<GeterServiceItem> items, Context context, RecyclerView recyclerView) {
        super(items, recyclerView);
    }

    @Override
    int itemLayout() {
        return R.layout.service_item;
    }

    @Override
    RecyclerView.ViewHolder cardHolder(View v) {
        return new CardViewHolder(v);
    }

    @Override
    void bind(RecyclerView.ViewHolder holder, GeterServiceItem item) {
        // The cast holds because the base calls bind only with holders made by cardHolder here,
        // never with the progress holder.
        CardViewHolder card = (CardViewHolder) holder;
        card.title.setText(item.getTitleService());
        card.code.setText(item.getCodeService());
    }

    public static class CardViewHolder extends RecyclerView.ViewHolder {
        public TextView title, code;

        public CardViewHolder(View v) {
            super(v);

            title = (TextView) v.findViewById(R.id.TbItem);
            code = (TextView) v.findViewById(R.id.TbCode);
        }
    }
}
