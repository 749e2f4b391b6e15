/*
 * Shows a list of recipe ingredients. Each row puts the ingredient's text and value into two text
 * views, and tapping the name opens the ingredient screen for that text. The holder's fields are
 * filled by the matching MQBinder class before onBind reads them.
 */
package com.teltalia.caipu.main.adapter;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;
import com.teltalia.caipu.main.activity.IngredientActivity;
import com.teltalia.caipu.model.response.CookBookModel;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.main.optimize.MQRecyclerViewAdapter;

public class IngredientsAdapter extends MQRecyclerViewAdapter<IngredientsAdapter.MaterialViewHolder, CookBookModel.IngredientsModel> {
    public IngredientsAdapter(MQManager mq) {
        super(mq);
    }

    /**
     * Holds the three row views. The matching MQBinder sets these package-private fields by
     * resource id and nulls them on unbind.
     */
    public static class MaterialViewHolder extends MQRecyclerViewAdapter.MQRecyclerViewHolder {

        @MQBindElement(R.id.tv_name)
        ProElement etName;

        @MQBindElement(R.id.rl_action_detail)
        ProElement rlActionDetail;

        @MQBindElement(R.id.tv_value)
        ProElement etValue;


        public MaterialViewHolder(MQElement mqElement) {
            super(mqElement);
        }
    }

    @Override
    public void onBind(MaterialViewHolder viewHolder, final int i, final CookBookModel.IngredientsModel object) {


        viewHolder.etName.text(object.getText());
        viewHolder.etValue.text(object.getValue());

        viewHolder.etName.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement mqElement) {

                // The listener captures the object passed to this bind, so a tap opens the screen
                // for the ingredient most recently bound to this row.
                IngredientActivity.open($, object.getText());

            }
        });
    }

    @Override
    public int onLayout() {
        return R.layout.adapter_ingredients;
    }
}
