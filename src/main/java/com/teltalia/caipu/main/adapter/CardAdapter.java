/*
 * Feeds CookBookModel entries to a swipe card view. The card library asks getCount for the size,
 * inflates the layout from getCardLayoutId, and calls onBindData with a position and the card view
 * to fill. onBindData wraps child views with the stored MQManager, rebuilds the tag row, shows or
 * hides the health text and loads the cover. setCards replaces the list given to the constructor.
 */
package com.teltalia.caipu.main.adapter;

import android.view.View;

import com.bumptech.glide.request.RequestOptions;
import com.huxq17.swipecardsview.BaseCardAdapter;
import com.teltalia.caipu.R;
import com.teltalia.caipu.model.response.CookBookModel;

import java.util.List;

import m.query.main.MQElement;
import m.query.main.MQManager;

public class CardAdapter extends BaseCardAdapter<CookBookModel> {

    private List<CookBookModel> cards;
    private MQManager manager;

    public CardAdapter(MQManager manager,List<CookBookModel> cards) {
        super();
        this.cards = cards;
        this.manager = manager;
    }

    int mode;

    public void setMt(int mode) {
        this.mode = mode;
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    public List<CookBookModel> getCards() {
        return cards;
    }

    public void setCards(List<CookBookModel> cards) {
        this.cards = cards;
    }

    @Override
    public int getVisibleCardCount() {
        return super.getVisibleCardCount();
    }

    @Override
    public int getCardLayoutId() {
        return R.layout.adapter_card_item;
    }

    @Override
    public void onBindData(int i, View cardview) {
        // A null or empty list returns before any view is touched, so the card keeps whatever it
        // showed before.
        if (cards == null || cards.size() == 0) {
            return;
        }

        CookBookModel cardModel = getCards().get(i);

        MQElement imageView = manager.element(cardview.findViewById(R.id.iv_pic));
        MQElement rl_card_box = manager.element(cardview.findViewById(R.id.rl_card_box));
        MQElement txtName = manager.element(cardview.findViewById(R.id.tv_name));
        MQElement txtGongXiao = manager.element(cardview.findViewById(R.id.tv_gx));
        MQElement ll_tag_box = manager.element(cardview.findViewById(R.id.ll_tag_box));

        // Cards are reused, so old tag views are removed before the new ones are added.
        ll_tag_box.removeAllChild();

        // A card without tags has a null tag list and shows no tags.
        for (String tag : cardModel.getTagList() != null ? cardModel.getTagList() : java.util.Collections.<String>emptyList()) {
            MQElement view = manager.layoutInflateResId(R.layout.view_card_tag);
            view.find(R.id.tv_tag).text(tag);
            ll_tag_box.add(view);
        }


        // When the manager's string helper finds the health text not blank it is shown; otherwise
        // the line is set GONE so it takes no room in the card.
        if (manager.util().str().isNotBlank(cardModel.getHealthTags())) {
            txtGongXiao.text(cardModel.getHealthTags());
            txtGongXiao.visible(View.VISIBLE);
        } else {
            txtGongXiao.visible(View.GONE);
        }
        txtName.text(cardModel.getTitle());

        // The 200 px override applies to this load only.
        RequestOptions options = new RequestOptions().override(manager.px(200));
        manager.imageRequestManager()
                .load(cardModel.getCover())
                .apply(options)
                .into(imageView.toImageView());

    }
}
