/*
 * Binds recipe scan results to grid cards. onBind writes the name, a similarity percentage and a
 * description, then sizes and loads the cover image and rebuilds the tag row. onLayout supplies
 * the card layout, and the holder's ProElement fields are the ones the matching MQBinder class
 * assigns.
 */
package com.teltalia.caipu.main.adapter;

import android.text.TextUtils;
import android.view.View;

import com.bumptech.glide.request.RequestOptions;
import com.teltalia.caipu.R;
import com.teltalia.caipu.core.common.DisplayUtils;
import com.teltalia.caipu.main.ProElement;
import com.teltalia.caipu.model.response.ScanCookResultModel;

import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.main.optimize.MQRecyclerViewAdapter;

public class CaipuItemAdapter extends MQRecyclerViewAdapter<CaipuItemAdapter.CardViewHolder, ScanCookResultModel> {

    public CaipuItemAdapter(MQManager manager) {
        super(manager);
    }

    @Override
    public void onBind(CardViewHolder viewHolder, int position, ScanCookResultModel model) {
        viewHolder.tv_caipu_title.text(model.getName());
        // The score is scaled to a whole percent and truncated, not rounded: 0.876 gives (int)
        // 87.6 = 87, so the label ends in 87%.
        viewHolder.tv_xiangsidu.text("相似度" + ((int) (model.getScore() * 100)) + "%");

        // A null or empty description falls back to a fixed placeholder text.
        viewHolder.tv_caipu_shicai.text(TextUtils.isEmpty(model.getDesc()) ? "暂没有相关信息" : model.getDesc());

        // Two covers share the screen width left after subtracting $.px(42). If the screen is 1080
        // px and that call returns 126, width is 477 and the height set below is (int) 410.22 =
        // 410.
        int width = (DisplayUtils.getScreenWith($.getContext()) - $.px(42)) / 2;
        viewHolder.iv_cover.toMQImageView().getLayoutParams().width = width;
        viewHolder.iv_cover.toMQImageView().getLayoutParams().height = (int) (width * 0.86);
        // The 200 px override applies to this load only.
        RequestOptions options = new RequestOptions().override($.px(200));
        $.imageRequestManager()
                .load(model.getImage())
                .apply(options)
                .into(viewHolder.iv_cover.toImageView());

        List<String> tagList = model.getTags();
        // Holders are recycled, so tags from a previous item would remain without this clear.
        viewHolder.wlTags.removeAllChild();
        if (tagList != null && tagList.size() > 0) {
            viewHolder.wlTags.visible(View.VISIBLE);
            viewHolder.wlTags.removeAllChild();

            for (String str : tagList) {
                if (TextUtils.isEmpty(str))
                    continue;
                MQElement tagView = $.layoutInflateResId(R.layout.view_cookbook_tag_radius);
                tagView.find(R.id.tv_tag).text(str);
                viewHolder.wlTags.add(tagView);
                // The check runs after adding, so the row holds at most four tags: the fourth add
                // makes the count 4, which exceeds 3 and stops the loop. Blank tags are skipped
                // and not counted.
                if (viewHolder.wlTags.childCount() > 3) {
                    break;
                }
            }
        }


    }

    @Override
    public int onLayout() {
        return R.layout.adapter_caipu_item_card;
    }


    public static class CardViewHolder extends MQRecyclerViewHolder {
        /**
         * 使用 @MQBindElement 注解绑定需要操作的Element, 由生成的 MQBinder 赋值
         */

        @MQBindElement(R.id.tv_caipu_title)
        ProElement tv_caipu_title;
        @MQBindElement(R.id.tv_xiangsidu)
        ProElement tv_xiangsidu;

        @MQBindElement(R.id.iv_cover)
        ProElement iv_cover;

        @MQBindElement(R.id.tv_caipu_shicai)
        ProElement tv_caipu_shicai;
        @MQBindElement(R.id.wl_tags)
        ProElement wlTags;


        public CardViewHolder(MQElement element) {
            super(element);
        }

    }
}
