/*
 * Edits flow back into the list. Each holder's two text watchers are installed once, when the
 * holder is built. They write the title and price into whichever GeterHesabItem the holder was
 * last bound to, so the list objects themselves carry the user's changes.
 */
package com.example.mohsen.myapplication;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

/**
 * One row per unit of a month's calculation. Title and price stay editable; what is typed is kept
 * in the row's item, and saving reads it back from the items.
 */
public class RecyeclerViewHesabItem extends RecyclerView.Adapter {
    /**
     * Public so the saving screen can read the edited Title and Price straight from these objects.
     */
    public List<GeterHesabItem> geterHesabItems;


    public RecyeclerViewHesabItem(List<GeterHesabItem> geterHesabItems, Context context, RecyclerView recyclerView) {
        this.geterHesabItems = geterHesabItems;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.hesab_item, parent, false);
        return new CardViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        GeterHesabItem item = geterHesabItems.get(position);

        ((CardViewHolder) holder).item = item;
        ((CardViewHolder) holder).vahed.setText(item.getVahed());
        ((CardViewHolder) holder).code.setText(item.getCodeVahed());
        ((CardViewHolder) holder).title.setText(item.getTitle());
        ((CardViewHolder) holder).price.setText(item.getPrice());
    }

    @Override
    public int getItemCount() {
        // One row per item; this adapter never adds or removes items, it only changes their
        // fields.
        return geterHesabItems.size();
    }

    public static class CardViewHolder extends RecyclerView.ViewHolder {
        public TextView vahed, code;
        public EditText title, price;
        /**
         * Null until the first bind; row text is only set during a bind, after this is assigned.
         */
        GeterHesabItem item;

        public CardViewHolder(View v) {
            super(v);

            vahed = (TextView) v.findViewById(R.id.TbVahed);
            code = (TextView) v.findViewById(R.id.TbCodeVahed);
            title = (EditText) v.findViewById(R.id.editTextTitle);
            price = (EditText) v.findViewById(R.id.editTextPrice);
            // The bound item follows the row's text, so the typed title and price are saved.
            title.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
                public void onTextChanged(CharSequence s, int start, int before, int count) { }
                public void afterTextChanged(Editable s) { item.Title = s.toString(); }
            });
            price.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
                public void onTextChanged(CharSequence s, int start, int before, int count) { }
                // Price is kept as the raw typed string with no number check, so an emptied field
                // stores an empty string.
                public void afterTextChanged(Editable s) { item.Price = s.toString(); }
            });
        }
    }
}
