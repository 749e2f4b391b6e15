/*
 * Lists topics, each with a title, a picture cropped by MQCircleTransform, and an info button.
 * Tapping the button shows an alert with the row's position and title. The title and picture are
 * read through getData(position), while the alert uses the data argument captured at bind time.
 */
package com.teltalia.caipu.main.adapter;

import android.widget.ImageView;

import com.bumptech.glide.request.RequestOptions;
import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;
import com.teltalia.caipu.model.response.TopicModel;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.main.optimize.MQCircleTransform;
import m.query.main.optimize.MQRecyclerViewAdapter;

public class TopicAdapter extends MQRecyclerViewAdapter<TopicAdapter.TopicViewHolder, TopicModel> {

    public TopicAdapter(MQManager mq) {
        super(mq);
    }

    @Override
    public int onLayout() {
        return R.layout.adapter_topic;
    }

    @Override
    public void onBind(TopicViewHolder viewHolder, final int position, final TopicModel data) {
        viewHolder.tvTitle.text(getData(position).getTitle());

        RequestOptions options = new RequestOptions();
        // optionalTransform applies the circle transform only to image types that support it and
        // skips the rest instead of failing.
        options.optionalTransform(new MQCircleTransform());

        $.imageRequestManager().load(getData(position).getPic())
                .apply(options)
                .into(viewHolder.ivPic.toView(ImageView.class));

        viewHolder.btnInfo.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement view) {
                // Shows the zero-based position captured at this bind, so the first row reports 0.
                $.alert("点击位置：" + position + "\r\n标题：" + data.getTitle());
            }
        });
    }

    public static class TopicViewHolder extends MQRecyclerViewAdapter.MQRecyclerViewHolder {
        @MQBindElement(R.id.tv_title)
        ProElement tvTitle;

        @MQBindElement(R.id.btn_info)
        ProElement btnInfo;
        @MQBindElement(R.id.iv_pic)
        ProElement ivPic;

        public TopicViewHolder(MQElement $) {
            super($);
        }
    }
}
