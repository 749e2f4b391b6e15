/*
 * Shows CommentModel rows with author, time and HTML-rendered content, each linking to its post.
 * onBind writes the author header and wires tv_post to open PostActivity for the comment's postId.
 * It also wires tv_reply to pass the post id, author uid, comment id and author name to
 * MyPostActivity.setReply. When the host is any other activity, the reply tap does nothing.
 */
package com.teltalia.community.main.adapter;

import android.text.Html;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;
import com.teltalia.community.main.activity.MyPostActivity;
import com.teltalia.community.main.activity.PostActivity;
import com.teltalia.community.model.CommentModel;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.main.optimize.MQRecyclerViewAdapter;

public class ReplyMeAdapter extends MQRecyclerViewAdapter<ReplyMeAdapter.ReplyMeViewHolder, CommentModel> {

    public ReplyMeAdapter(MQManager mqManager) {
        super(mqManager);
    }

    @Override
    public int onLayout() {
        return R.layout.community_adapter_reply_me;
    }

    @Override
    public void onBind(ReplyMeViewHolder find, int index, final CommentModel model) {
        // A blank avatar string falls back to the default image, so a reused row does not keep the
        // previous author's picture.
        if ($.util().str().isNotBlank(model.getAuthor().getAvatar())) {
            find.iv_avatar.loadImageFadeIn(model.getAuthor().getAvatar(), true);
        } else {
            find.iv_avatar.image(R.mipmap.avatar_def);
        }

        find.tv_name.text(model.getAuthor().getName());
        find.tv_time.text(model.getCreateTime());
        // The content is parsed with Html.fromHtml, so markup in it is rendered rather than shown
        // as literal text.
        find.tv_content.text(Html.fromHtml(model.getContent()));
        // tv_post is the only field checked for null. When it is null, the row gets no post link
        // and the rest of the bind still runs.
        if (find.tv_post != null) {
            find.tv_post.click(new MQElement.MQOnClickListener() {
                @Override
                public void onClick(MQElement main) {
                    PostActivity.open($, model.getPostId());
                }
            });
        }

        find.tv_reply.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement main) {
                // Unlike CommentAdapter, this setReply call takes the post id first and passes no
                // boolean flag.
                if ($.getActivity() != null && $.getActivity() instanceof MyPostActivity) {
                    $.getActivity(MyPostActivity.class).setReply(model.getPostId(), model.getAuthor().getUid(), model.getId(), model.getAuthor().getName());
                }
            }
        });
    }

    /**
     * Six element fields bound by id through ReplyMeAdapter$ReplyMeViewHolder$MQBinder. tv_post is
     * the link that opens the comment's post.
     */
    public static class ReplyMeViewHolder extends MQRecyclerViewAdapter.MQRecyclerViewHolder {
        @MQBindElement(R.id.iv_avatar)
        ProElement iv_avatar;

        @MQBindElement(R.id.tv_name)
        ProElement tv_name;

        @MQBindElement(R.id.tv_time)
        ProElement tv_time;

        @MQBindElement(R.id.tv_reply)
        ProElement tv_reply;

        @MQBindElement(R.id.tv_content)
        ProElement tv_content;

        @MQBindElement(R.id.tv_post)
        ProElement tv_post;

        public ReplyMeViewHolder(MQElement queryInObject) {
            super(queryInObject);
        }
    }
}
