/*
 * Lists UserCenterModel users with an avatar, a nickname and an action button whose look and
 * behaviour depend on the type set on the adapter. In type 520 each button starts in its followed
 * style. After confirmation it calls the user manager, and on success it removes the row from the
 * data source. In any other type, both the button and the whole row open the user's center screen.
 * Holders are recycled, so onBind sets the button's text, background, color and listener on every
 * bind.
 */
package com.teltalia.community.main.adapter;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;
import com.teltalia.caipu.main.activity.BaseMainActivity;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.async.AsyncManagerResult;
import com.teltalia.caipu.manager.async.listeners.AsyncManagerListener;
import com.teltalia.community.main.activity.UserCenterActivity;
import com.teltalia.community.model.UserCenterModel;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.main.optimize.MQRecyclerViewAdapter;
import m.query.module.alert.MQAlert;

public class UserItemAdapter extends MQRecyclerViewAdapter<UserItemAdapter.UserItemViewHolder, UserCenterModel> {
    /**
     * Takes effect at the next bind, so rows already on screen change mode only after the list is
     * refreshed.
     */
    public void setType(int type) {
        this.type = type;
    }

    /**
     * Compared only against 520. The default 0 and every other value select the view-profile
     * branch.
     */
    int type;

    public UserItemAdapter(MQManager manager) {
        super(manager);
    }

    @Override
    public int onLayout() {
        return R.layout.community_adapter_user_item;
    }


    @Override
    public void onBind(UserItemViewHolder holder, final int position, final UserCenterModel t) {
        holder.iv_avatar.loadImageFadeIn(t.getAvatar());
        holder.iv_nickname.text(t.getNickName());
        if (type == 520) {
            holder.setFollow(true);
            holder.tv_guanzhu.click(new MQElement.MQOnClickListener() {
                @Override
                public void onClick(MQElement e) {
                    $.confirm("\u4e0d\u518d\u5173\u6ce8\u8be5\u7528\u6237\uff1f", new MQAlert.MQOnClickListener() {
                        @Override
                        public void onClick() {
                            // Loading opens before the network call and is closed in the callback
                            // whatever the result.
                            $.getActivity(BaseMainActivity.class).openLoading();
                            ManagerFactory.instance($).createCommnuityUserManager().follow(t.getId(), new AsyncManagerListener() {
                                @Override
                                public void onResult(AsyncManagerResult rs) {
                                    $.closeLoading();
                                    if (rs.isSuccess()) {
                                        // position is the one captured at bind time. The full
                                        // notifyDataSetChanged rebinds every row, so later rows
                                        // get fresh positions. For example, removing index 1 from
                                        // three users leaves two, and the former index 2 is
                                        // rebound as 1.
                                        getDataSource().remove(position);
                                        notifyDataSetChanged();
                                    } else {
                                        $.toast(rs.getMessage());
                                    }
                                }
                            });
                        }
                    }, new MQAlert.MQOnClickListener() {
                        // The cancel listener is empty, so cancelling only dismisses the dialog.
                        @Override
                        public void onClick() {

                        }
                    });
                }
            });
        } else {
            // All three properties and the click listener are set because holders are recycled.
            // Otherwise a row previously styled by setFollow(true) would keep that look.
            holder.tv_guanzhu.click(new MQElement.MQOnClickListener() {
                @Override
                public void onClick(MQElement e) {
                    UserCenterActivity.open($, t.getId());
                }
            });
            holder.tv_guanzhu.text("\u67e5\u770b");
            holder.tv_guanzhu.background(R.drawable.bg_guanzhu);
            holder.tv_guanzhu.textColor(holder.tv_guanzhu.util().color().parse("#fff"));
        }
        // Set in both modes, so tapping ll_action always opens the user's center screen.
        holder.ll_action.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement e) {
                UserCenterActivity.open($, t.getId());
            }
        });
    }

    public static class UserItemViewHolder extends MQRecyclerViewHolder {

        public UserItemViewHolder(MQElement element) {
            super(element);
        }

        @MQBindElement(R.id.ll_action)
        ProElement ll_action;
        // 头像
        @MQBindElement(R.id.iv_avatar)
        ProElement iv_avatar;
        // 昵称
        @MQBindElement(R.id.iv_nickname)
        ProElement iv_nickname;
        // 关注
        @MQBindElement(R.id.tv_guanzhu)
        ProElement tv_guanzhu;

        /**
         * The false branch uses the same drawable and white text as the non-520 branch of onBind,
         * but a different label.
         */
        public void setFollow(boolean follow) {
            if (follow) {
                tv_guanzhu.text("\u5df2\u5173\u6ce8");
                tv_guanzhu.background(R.drawable.bg_guanzhu_yes);
                tv_guanzhu.textColor(tv_guanzhu.util().color().parse("#e5ac74"));
            } else {
                tv_guanzhu.text("\u5173\u6ce8");
                tv_guanzhu.background(R.drawable.bg_guanzhu);
                tv_guanzhu.textColor(tv_guanzhu.util().color().parse("#fff"));
            }
        }

    }

}
