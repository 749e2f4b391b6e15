/*
 * Base for serializable, cloneable models that carry an MQManager; the field is transient, so it
 * is never written out when the model is serialized.
 */
package com.teltalia.caipu.model;

import com.teltalia.caipu.main.MainApplication;

import java.io.Serializable;

import m.query.main.MQManager;

public class BaseModel implements Serializable, Cloneable {
    private transient MQManager $;

    public BaseModel(MQManager aq) {
        this.$ = aq;
    }

    public void set$(MQManager $) {
        this.$ = $;
    }

    public MQManager $() {
        // After deserialization the transient field is null, so this getter falls back to
        // MainApplication's instance and caches it in the field.
        if ($ == null) {
            $ = MainApplication.$;
        }

        return $;
    }
}
