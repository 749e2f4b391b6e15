/*
 * Binds CookBookModel entries to cards in a RecyclerView. onCreateViewHolder inflates the spot
 * card layout and ViewHolder caches its child views. onBindViewHolder fills the title, badge, tag
 * row and cover, and wires a click that opens CookBookActivity. The type set through setType
 * decides which badge is drawn. The list can be replaced with setDatas or extended with addDatas
 * and addSpots; none of these sends a change notification, so the caller refreshes the
 * RecyclerView.
 */
package com.teltalia.caipu.main.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.teltalia.caipu.R;
import com.teltalia.caipu.main.activity.CookBookActivity;
import com.teltalia.caipu.model.response.CookBookModel;

import java.util.List;

import m.query.main.MQManager;
import m.query.widget.base.MQWarpLinearLayout;

public class CardStackAdapter extends RecyclerView.Adapter<CardStackAdapter.ViewHolder> {
    /**
     * Only 2202, 2203 and 2204 pick a badge icon in onBindViewHolder; any other value leaves the
     * badge hidden.
     */
    int type;
    private LayoutInflater inflater;
    private List<CookBookModel> spots;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Kept so a card click can build a new MQManager when it opens CookBookActivity.
     */
    Context mContext;

    public CardStackAdapter(Context context, List<CookBookModel> spots) {
        inflater = LayoutInflater.from(context);
        this.spots = spots;
        mContext = context;
    }

    public void setDatas(List<CookBookModel> spots) {
        this.spots = spots;
    }

    public void addDatas(List<CookBookModel> spot) {
        // When the list is null it stays null, so this call adds nothing.
        if (this.spots != null) {
            this.spots.addAll(spot);

        }
    }

    @Override
    @NonNull
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(inflater.inflate(R.layout.adapter_card_item_spot, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        CookBookModel spot = spots.get(position);
        holder.name.setText(spot.getTitle());
        // The badge is hidden first because holders are reused; without this, a card could keep a
        // badge from an earlier bind.
        holder.tag.setVisibility(View.GONE);
        if (type == 2202) {
            holder.tag.setVisibility(View.VISIBLE);
            holder.tag.setImageResource(R.mipmap.icon_tag_caocan);
        }
        if (type == 2203) {
            holder.tag.setVisibility(View.VISIBLE);
            holder.tag.setImageResource(R.mipmap.icon_tag_wucan);
        }
        if (type == 2204) {
            holder.tag.setVisibility(View.VISIBLE);
            holder.tag.setImageResource(R.mipmap.icon_tag_wancan);
        }

        // Tag views from the previous item are cleared before the new tags are inflated.
        holder.llTagBox.removeAllViews();

        // A card without tags has a null tag list and shows no tags.
        for (String tag : spot.getTagList() != null ? spot.getTagList() : java.util.Collections.<String>emptyList()) {
            // With a null parent, the layout params of the tag layout's root are not applied, so
            // the view gets the row's defaults when it is added.
            View view = inflater.inflate(R.layout.view_card_tag, null);
            TextView textview = view.findViewById(R.id.tv_tag);
            textview.setText(tag);

            holder.llTagBox.addView(view);
        }

        Glide.with(holder.image)
                .load(spot.getCover())
                .into(holder.image);
        holder.rlCardBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                CookBookActivity.open(new MQManager(mContext), spot.getId());

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero items instead of failing.
        return spots != null ? spots.size() : 0;
    }

    public void addSpots(List<CookBookModel> spots) {
        this.spots.addAll(spots);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        View rlCardBox;
        TextView name;
        ImageView image;
        ImageView tag;
        MQWarpLinearLayout llTagBox;

        ViewHolder(View view) {
            super(view);

            tag = view.findViewById(R.id.item_tag_image);
            name = view.findViewById(R.id.item_name);
            image = view.findViewById(R.id.item_image);
            llTagBox = view.findViewById(R.id.ll_tag_box);
            rlCardBox = view.findViewById(R.id.rl_card_box);
        }
    }
}
