/*
 * Shows ingredients as editable rows of name and amount with a delete button, and writes each edit
 * straight into that row's IngredientsModel, so the data source itself becomes the edited result.
 * Each field remembers its current watcher in its tag: watch stores it and then registers it,
 * unwatch removes whatever the tag holds, and onBind calls unwatch before filling the text and
 * watch after.
 */
package com.teltalia.caipu.main.adapter;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;
import com.teltalia.caipu.model.response.CookBookModel;

import m.query.annotation.MQBindElement;
import m.query.main.MQElement;
import m.query.main.MQManager;
import m.query.main.optimize.MQRecyclerViewAdapter;
import m.query.module.alert.MQAlert;

public class EditIngredientsAdapter extends MQRecyclerViewAdapter<EditIngredientsAdapter.EditMaterialViewHolder, CookBookModel.IngredientsModel> {

    @Override
    public int onLayout() {
        return R.layout.adapter_edit_ingredients;
    }

    @Override
    public void onBind(final EditMaterialViewHolder holder, final int position, final CookBookModel.IngredientsModel model) {
        // What is typed goes back into the item, as in the step rows; a recycled row first drops
        // the watchers of the item it showed before.
        unwatch(holder.etName);
        unwatch(holder.etValue);
        // Text is filled before the new watchers exist, so the fill itself triggers no write.
        holder.etName.text(model.getText());
        holder.etValue.text(model.getValue());
        watch(holder.etName, new Writer() {
            @Override
            public void afterTextChanged(Editable s) {
                model.setText(s.toString());
            }
        });
        watch(holder.etValue, new Writer() {
            @Override
            public void afterTextChanged(Editable s) {
                model.setValue(s.toString());
            }
        });
        holder.ivDelete.click(new MQElement.MQOnClickListener() {
            @Override
            public void onClick(MQElement target) {
                $.confirm("删除后无法恢复，确定要删除吗？", new MQAlert.MQOnClickListener() {
                    @Override
                    public void onClick() {
                        // position is the one captured when the row was bound;
                        // notifyDataSetChanged rebinds all rows so later rows pick up their
                        // shifted positions.
                        getDataSource().remove(position);
                        notifyDataSetChanged();
                    }
                }, new MQAlert.MQOnClickListener() {
                    @Override
                    public void onClick() {

                    }
                });
            }
        });
    }

    void unwatch(ProElement field) {
        // instanceof is false for a null tag, so a freshly created row skips removal.
        if (field.tag() instanceof TextWatcher) {
            field.toView(EditText.class).removeTextChangedListener((TextWatcher) field.tag());
        }
    }

    void watch(ProElement field, TextWatcher watcher) {
        // Stored before registering so the next unwatch removes this same instance.
        field.tag(watcher);
        field.textChanged(watcher);
    }

    /**
     * Leaves the two other callbacks empty so each field watcher only overrides afterTextChanged.
     */
    abstract static class Writer implements TextWatcher {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }
    }

    public static class EditMaterialViewHolder extends MQRecyclerViewAdapter.MQRecyclerViewHolder {
        @MQBindElement(R.id.iv_delete)
        ProElement ivDelete;
        @MQBindElement(R.id.et_name)
        ProElement etName;
        @MQBindElement(R.id.et_value)
        ProElement etValue;

        public EditMaterialViewHolder(MQElement target) {
            super(target);
        }

    }

    public EditIngredientsAdapter(MQManager dollar) {
        super(dollar);
    }
}
