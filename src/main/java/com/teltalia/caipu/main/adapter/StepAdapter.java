/*
 * Lists a recipe's cooking steps, one row per StepModel. Each row shows a numbered label, the
 * step's text and its image, which is loaded through the image request manager into the row's
 * image view. StepAdapter$StepViewHolder$MQBinder supplies the holder's views.
 */
package com.teltalia.caipu.main.adapter;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;
import com.teltalia.caipu.model.response.CookBookModel;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.main.optimize.MQRecyclerViewAdapter;

public class StepAdapter extends MQRecyclerViewAdapter<StepAdapter.StepViewHolder, CookBookModel.StepModel> {



    public StepAdapter(MQManager mq) {
        super(mq);
    }

    @Override
    public int onLayout() {
        return R.layout.adapter_step;
    }

    @Override
    public void onBind(StepViewHolder viewHolder, int position, final CookBookModel.StepModel data) {
        viewHolder.tvDesp.text(data.getContent());
        // The number comes from the adapter position, not from the model: position 0 shows 步骤1 and
        // position 4 shows 步骤5, so the label always follows list order.
        viewHolder.tvStepNum.text("步骤"+(position+1));

        $.imageRequestManager().load(data.getImage()).into(viewHolder.ivPic.toImageView());

    }

    public static class StepViewHolder extends MQRecyclerViewAdapter.MQRecyclerViewHolder {
        @MQBindElement(R.id.tv_step_num)
        ProElement tvStepNum;

        @MQBindElement(R.id.tv_desp)
        ProElement tvDesp;
        @MQBindElement(R.id.iv_pic)
        ProElement ivPic;

        public StepViewHolder(MQElement $) {
            super($);
        }
    }
}
