/*
 * Like the news adapter, this hands RecyeclerViewPaging a row layout, a holder factory and a
 * binding step, here for GeterTask rows with a title, subtitle, city, star text and picture.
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
 * Tasks of one service group with paging; the task code rides in the hint of TbTitleTask.
 */
public class RecyeclerViewListTask extends RecyeclerViewPaging<GeterTask> {
    /**
     * Used only to start Picasso loads in bind.
     */
    private Context context;

    public RecyeclerViewListTask(List<GeterTask> items, Context context, RecyclerView recyclerView) {
        super(items, recyclerView);
        this.context = context;
    }

    @Override
    int itemLayout() {
        return R.layout.task_item;
    }

    @Override
    RecyclerView.ViewHolder cardHolder(View v) {
        return new CardViewHolder(v);
    }

    @Override
    void bind(RecyclerView.ViewHolder holder, GeterTask item) {
        CardViewHolder card = (CardViewHolder) holder;
        card.title.setText(item.getTitle());
        // The task code is stored as the title's hint. A TextView draws its hint only when its
        // text is empty, so with a title present the code stays hidden but can still be read
        // through getHint.
        card.title.setHint(item.getCodeTask());
        card.subTitle.setText(item.getSubTitle());
        card.city.setText(item.getCity());
        card.star.setText(item.getStar());
        // The picture is fitted and center-cropped to the ImgList view, as in the news rows.
        Picasso.with(context).load(item.getImage()).fit().centerCrop().into(card.image);
    }

    public static class CardViewHolder extends RecyclerView.ViewHolder {
        public TextView title, subTitle, city, star;
        public ImageView image;

        public CardViewHolder(View v) {
            super(v);

            title = (TextView) v.findViewById(R.id.TbTitleTask);
            subTitle = (TextView) v.findViewById(R.id.TbSubTitleTask);
            city = (TextView) v.findViewById(R.id.TbCityTask);
            star = (TextView) v.findViewById(R.id.TbStarTask);
            image = (ImageView) v.findViewById(R.id.ImgList);
        }
    }
}
