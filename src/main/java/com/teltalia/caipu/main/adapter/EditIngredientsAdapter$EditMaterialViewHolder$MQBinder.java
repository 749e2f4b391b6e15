/*
 * Fills the delete button and the two edit fields of an EditMaterialViewHolder by looking up their
 * ids through the binder source, and unBind sets the same three fields back to null.
 */
package com.teltalia.caipu.main.adapter;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.ProElement;

import m.query.main.MQManager;
import m.query.manager.MQBinderManager;

public class EditIngredientsAdapter$EditMaterialViewHolder$MQBinder<T extends EditIngredientsAdapter.EditMaterialViewHolder> implements MQBinderManager.MQBinder<T> {

  @Override
  public void bind(MQManager dollar, MQBinderManager.MQBinderSource source, Object s, T target) {
    target.ivDelete = (ProElement)source.findView(dollar, s, R.id.iv_delete);
    target.etName = (ProElement)source.findView(dollar, s, R.id.et_name);
    target.etValue = (ProElement)source.findView(dollar, s, R.id.et_value);
  }

  @Override
  public void unBind(T target) {
    target.ivDelete = null;
    target.etName = null;
    target.etValue = null;
  }
}
