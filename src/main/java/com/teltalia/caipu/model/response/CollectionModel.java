package com.teltalia.caipu.model.response;

import m.query.main.MQManager;

/**
 * A collected cookbook. The collection list carries the cookbook fields (id, title, cover,
 * summary, tags), so it is shown with MyCookBookAdapter like any CookBookModel.
 */
public class CollectionModel extends CookBookModel {
    public CollectionModel(MQManager $) {
        super($);
    }
}
