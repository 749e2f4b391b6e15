/*
 * Shows a list of CategoryModel entries and treats a null entry as an add tile; every other entry
 * shows its image, name and a delete icon. Tapping the add tile opens ingredient search and
 * inserts the chosen result before the last entry. Tapping delete asks for confirmation and then
 * drops that entry from the data source. Because holders are reused, each branch of onBind resets
 * the listeners and visibility that the other branch sets.
 */
package com.teltalia.caipu.main.adapter;

import android.view.View;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;
import com.teltalia.caipu.main.activity.SearchIngredientsActivity;
import com.teltalia.caipu.model.response.CategoryModel;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.main.optimize.MQRecyclerViewAdapter;
import m.query.module.alert.MQAlert;

public class KouweiAdapter extends MQRecyclerViewAdapter<KouweiAdapter.KouweiViewHolder, CategoryModel> {
    public KouweiAdapter(MQManager mq) {
        super(mq);
    }

    public static class KouweiViewHolder extends MQRecyclerViewAdapter.MQRecyclerViewHolder {

        @MQBindElement(R.id.iv_img)
        ProElement iv_img;

        @MQBindElement(R.id.iv_del)
        ProElement iv_del;

        @MQBindElement(R.id.tv_title)
        ProElement tv_title;

        @MQBindElement(R.id.rl_action)
        ProElement rl_action;


        public KouweiViewHolder(MQElement mqElement) {
            super(mqElement);
        }
    }

    @Override
    public void onBind(KouweiViewHolder viewHolder, final int i, final CategoryModel object) {

        // A null entry is drawn as the add tile. Its delete icon is hidden, a fixed icon and label
        // are shown, and tapping the whole tile opens the search.
        if (object == null) {

            viewHolder.rl_action.click(new MQElement.MQOnClickListener() {
                @Override
                public void onClick(MQElement mqElement) {
                    SearchIngredientsActivity.open($, "", 3, new SearchIngredientsActivity.OnSelectIngredientsListener() {
                        @Override
                        public void onSelect(int id, String name, String image) {
                            CategoryModel model = new CategoryModel($);
                            model.setName(name);
                            model.setId(id);
                            model.setImage(image);
                            // Index getDataSize()-1 puts the new entry just before the last one.
                            // With [A, B, null] it lands at 2, giving [A, B, C, null], so an add
                            // tile kept last stays last. The full refresh then redraws every row.
                            getDataSource().add(getDataSize() - 1, model);
                            notifyDataSetChanged();
                        }
                    });
                }
            });

            viewHolder.iv_del.visible(View.GONE);
            viewHolder.iv_img.image(R.mipmap.icon_kouwei_zdy);

            viewHolder.tv_title.text("添加");

        } else {


            viewHolder.iv_del.visible(View.VISIBLE);
            // Clears the listener left over from when this reused holder showed the add tile, so
            // tapping a normal entry's tile no longer opens the search.
            viewHolder.rl_action.click(null);
            // A blank image string falls back to the bundled default icon instead of loading the
            // string with a fade-in.
            if ($.util().str().isBlank(object.getImage())) {
                viewHolder.iv_img.image(R.mipmap.def_kouwei);
            } else {
                viewHolder.iv_img.loadImageFadeIn(object.getImage(), true);
            }
            viewHolder.tv_title.text(object.getName());


            viewHolder.iv_del.click(new MQElement.MQOnClickListener() {
                @Override
                public void onClick(MQElement mqElement) {


                    // The second listener is the cancel choice and leaves the list unchanged.
                    $.confirm("确定要移除吗？", new MQAlert.MQOnClickListener() {
                        @Override
                        public void onClick() {
                            // Removes the bound object itself, not whatever entry is at index i
                            // now, and the tile where it stands now, not where it was bound.
                            getDataSource().remove(object);
                            notifyItemRemoved(viewHolder.getAdapterPosition());
                        }
                    }, new MQAlert.MQOnClickListener() {
                        @Override
                        public void onClick() {

                        }
                    });


                }
            });

        }


    }

    @Override
    public int onLayout() {
        return R.layout.adapter_kouwei;
    }
}
