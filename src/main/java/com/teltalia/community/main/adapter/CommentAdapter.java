/*
 * Renders comments with their nested replies and sends reply taps to the hosting screen. onBind
 * fills the author header, then rebuilds the reply list by inflating one view per reply into
 * ll_comments. Taps on a reply, on the comment text or on tv_reply call setReply when the host is
 * a PostActivity or a PostCommentActivity. The call passes the target's uid, the outer comment's
 * id, the name and a flag; under any other host these taps do nothing. Tapping the author area
 * opens UserCenterActivity for the author's uid.
 */
package com.teltalia.community.main.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;
import com.teltalia.community.main.activity.PostActivity;
import com.teltalia.community.main.activity.PostCommentActivity;
import com.teltalia.community.main.activity.UserCenterActivity;
import com.teltalia.community.model.CommentModel;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.main.optimize.MQRecyclerViewAdapter;

public class CommentAdapter extends MQRecyclerViewAdapter<CommentAdapter.CommentViewHolder, CommentModel> {

    public CommentAdapter(MQManager query) {
        super(query);
    }

    @Override
    public int onLayout() {
        return R.layout.community_adapter_comment;
    }

    @Override
    public void onBind(final CommentViewHolder find, int index, final CommentModel model) {
        // A blank avatar string falls back to the default image, replacing any picture a reused
        // row still shows.
        if ($.util().str().isNotBlank(model.getAuthor().getAvatar())) {
            find.iv_avatar.loadImageFadeIn(model.getAuthor().getAvatar(), true);
        } else {
            find.iv_avatar.image(R.mipmap.avatar_def);
        }

        find.tv_name.text(model.getAuthor().getName());
        find.tv_time.text(model.getCreateTime());
        find.tv_content.text(model.getContent());

        find.ll_user.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement main) {
                UserCenterActivity.open($, model.getAuthor().getUid());
            }
        });

        // Hiding first and showing only when replies exist keeps a reused row from showing another
        // comment's replies. A null or empty reply list leaves the area GONE.
        find.ll_comments.visible(View.GONE);
        if (model.getReply() != null && model.getReply().size() > 0) {
            find.ll_comments.visible(View.VISIBLE);
            // Clears the children added on an earlier bind; without this, replies would pile up
            // each time the row is rebound.
            find.ll_comments.removeAllChild();

            for(final CommentModel childModel : model.getReply()) {
                MQElement item = $.layoutInflateResId(R.layout.community_comment_reply_item);

                // Only the author name goes through htmlEncode before it is bolded, so a name A<B
                // becomes A&lt;B and shows as plain text. String.valueOf turns a null name into
                // "null".
                item.find(R.id.tv_content).text(Html.fromHtml("<b>" + TextUtils.htmlEncode(String.valueOf(childModel.getAuthor().getName())) + "：</b>" + childModel.getContent()));
                // Sets the reply target to the reply's author under the outer comment's id, with
                // the last argument true. tv_reply passes false.
                item.find(R.id.tv_content).click(new MQElement.MQOnClickListener() {
                    @Override
                    public void onClick(MQElement main) {
                        if ($.getActivity() != null && $.getActivity() instanceof PostActivity) { // 帖子详情
                            $.getActivity(PostActivity.class).setReply(childModel.getAuthor().getUid(), model.getId(), childModel.getAuthor().getName(), true);
                        } else if ($.getActivity() != null && $.getActivity() instanceof PostCommentActivity) { // 全部评论
                            $.getActivity(PostCommentActivity.class).setReply(childModel.getAuthor().getUid(), model.getId(), childModel.getAuthor().getName(), true);
                        }
                    }
                });

                find.ll_comments.add(item);
            }
        }

        find.tv_content.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement main) {
                // Calls tv_reply's no-argument click(). The tv_reply listener is set just below in
                // the same bind, so it exists before any tap can arrive.
                find.tv_reply.click();
            }
        });
        find.tv_reply.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement main) {
                if ($.getActivity() != null && $.getActivity() instanceof PostActivity) { // 帖子详情
                    // For a top-level comment the target is the comment's own author and the flag
                    // is false, unlike the reply items above.
                    $.getActivity(PostActivity.class).setReply(model.getAuthor().getUid(), model.getId(), model.getAuthor().getName(), false);
                } else if ($.getActivity() != null && $.getActivity() instanceof PostCommentActivity) { // 全部评论
                    $.getActivity(PostCommentActivity.class).setReply(model.getAuthor().getUid(), model.getId(), model.getAuthor().getName(), false);
                }
            }
        });
    }

    public static class CommentViewHolder extends MQRecyclerViewAdapter.MQRecyclerViewHolder {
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

        @MQBindElement(R.id.ll_user)
        ProElement ll_user;

        @MQBindElement(R.id.ll_comments)
        ProElement ll_comments;

        public CommentViewHolder(MQElement queryInObject) {
            super(queryInObject);
        }
    }
}
