/*
 * Lists cookbooks as cards showing a cover, title, summary and tags; tapping a card opens that
 * cookbook. The delete icon asks for confirmation and shows a loading dialog. Depending on
 * isCreate, it then calls either the cookbook delete or the collection remove on the server, and
 * drops the row only after success. The same flag shows or hides an edit icon that opens the
 * create screen with the model.
 */
package com.teltalia.caipu.main.adapter;

import android.view.View;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;
import com.teltalia.caipu.main.activity.BaseMainActivity;
import com.teltalia.caipu.main.activity.CookBookActivity;
import com.teltalia.caipu.main.activity.CreateActivity;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.async.AsyncManagerResult;
import com.teltalia.caipu.manager.async.listeners.AsyncManagerListener;
import com.teltalia.caipu.model.response.CookBookModel;

import java.util.List;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.main.optimize.MQRecyclerViewAdapter;
import m.query.module.alert.MQAlert;

public class MyCookBookAdapter extends MQRecyclerViewAdapter<MyCookBookAdapter.MyCollectedBookViewHolder, CookBookModel> {
    public MyCookBookAdapter(MQManager mq ) {
        super(mq);
    }

    /**
     * Chooses, for delete, between the cookbook manager's delete and the collection manager's
     * remove. The edit icon is shown only when this is true.
     */
    boolean isCreate = false;

    /**
     * Rows already on screen keep their edit-icon visibility until they are bound again, while the
     * delete branch reads the flag at tap time. Set this before data is shown, or refresh the rows
     * afterwards.
     */
    public void setCreate(boolean create) {
        isCreate = create;
    }

    public static class MyCollectedBookViewHolder extends MQRecyclerViewAdapter.MQRecyclerViewHolder {

        @MQBindElement(R.id.tv_descript)
        ProElement tvDescript;

        @MQBindElement(R.id.iv_action_edit)
        ProElement ivActionEdit;

        @MQBindElement(R.id.iv_action_del)
        ProElement ivActionDel;

        @MQBindElement(R.id.tv_title)
        ProElement tvTitle;

        @MQBindElement(R.id.iv_pic)
        ProElement ivPic;

        @MQBindElement(R.id.ll_main_box)
        ProElement llMainBox;

        @MQBindElement(R.id.wl_tags)
        ProElement wlTags;

        public MyCollectedBookViewHolder(MQElement mqElement) {
            super(mqElement);
        }
    }

    @Override
    public void onBind(final MyCollectedBookViewHolder viewHolder, final int i, final CookBookModel model ) {


        viewHolder.tvDescript.text(model.getSummary());

        viewHolder.tvTitle.text(model.getTitle() );

        $.imageRequestManager()
                .load(model.getCover() )
                .into(viewHolder.ivPic.toImageView() );

        // The whole card opens the cookbook screen for this model's id.
        viewHolder.llMainBox.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement mqElement ) {

                CookBookActivity.open($, model.getId() );

            }
        });

        viewHolder.ivActionDel.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement mqElement ) {

                // The flag is read when the icon is tapped, not when the row was bound.
                if (isCreate) {


                    $.confirm("删除后无法恢复，确定要删除吗？", new MQAlert.MQOnClickListener() {
                        @Override
                        public void onClick() {


                            // The loading dialog opens before the async call and closes in
                            // onResult. The row is removed only when the server deleted it.
                            $.getActivity(BaseMainActivity.class).openLoading();
                            // Deletes the cookbook itself on the server, passing the whole model.
                            ManagerFactory.instance($).createCookBookManager()
                                    .delete(model, new AsyncManagerListener() {
                                        @Override
                                        public void onResult(AsyncManagerResult result) {

                                            $.closeLoading();
                                            // On failure the server's message is shown as a toast
                                            // and the row stays in the list.
                                            if (!result.isSuccess()) {
                                                $.toast(result.getMessage());
                                                return;
                                            }
                                            // The holder's position now, as rows above may have gone since bind.
                                            int position = getRealPosition(viewHolder);
                                            getDataSource().remove(position);
                                            notifyItemRemoved(position);
                                        }
                                    });

                        }
                    }, new MQAlert.MQOnClickListener() {
                        @Override
                        public void onClick() {

                        }
                    });


                } else {


                    $.confirm("删除后无法恢复，确定要删除吗？", new MQAlert.MQOnClickListener() {
                        @Override
                        public void onClick() {


                            $.getActivity(BaseMainActivity.class).openLoading();
                            // Removes only the collection entry, keyed by the id turned into a
                            // string with "" + id.
                            ManagerFactory.instance($).createCollectionManager()
                                    .remove("" + model.getId(), new AsyncManagerListener() {
                                        @Override
                                        public void onResult(AsyncManagerResult result) {

                                            $.closeLoading();
                                            if (!result.isSuccess()) {
                                                $.toast(result.getMessage());
                                                return;
                                            }
                                            // The position is taken from the holder when the
                                            // result arrives, not from the index i captured at
                                            // bind time.
                                            getDataSource().remove(getRealPosition(viewHolder));
                                            notifyItemRemoved(getRealPosition(viewHolder));
                                        }
                                    });

                        }
                    }, new MQAlert.MQOnClickListener() {
                        @Override
                        public void onClick() {

                        }
                    });
                }

            }
        });

        // Edit is offered only when isCreate is set, and it opens the create screen with this
        // model.
        if (isCreate) {
            viewHolder.ivActionEdit.visible(View.VISIBLE);
            viewHolder.ivActionEdit.click(new MQElement.MQOnClickListener() {
                @Override
                public void onClick(MQElement mqElement ) {

                    CreateActivity.open($, model);

                }
            });
        } else {
            viewHolder.ivActionEdit.visible(View.GONE);
        }

        // A reused holder still carries the tags of its previous model, so they are cleared before
        // the new ones are added.
        viewHolder.wlTags.removeAllChild();

        List<String> healthTagList = model.getTagList();
        // With tags, one tag view is inflated per string and the summary is cut to one line. With
        // a null or empty list, the tag area is hidden and the summary gets two lines.
        if (healthTagList != null && healthTagList.size() > 0) {
            viewHolder.wlTags.visible(View.VISIBLE);
            viewHolder.tvDescript.toTextView().setMaxLines(1);
            for (String tag : healthTagList) {
                MQElement control = $.layoutInflateResId(R.layout.view_cookbook_tag);
                control.find(R.id.tv_tag).text(tag );
                viewHolder.wlTags.add(control );
            }
        } else {
            viewHolder.wlTags.visible(View.GONE);
            viewHolder.tvDescript.toTextView().setMaxLines(2);
        }
    }

    @Override
    public int onLayout() {
        return R.layout.adapter_my_cookbook;
    }
}
