package com.teltalia.caipu.model.request;

import com.teltalia.caipu.model.BaseModel;

import java.util.HashMap;
import java.util.Map;

import m.query.main.MQManager;

/**
 * Form body of a daily check-in (打卡): type 1 is drinking water (number = the cup, value = ml),
 * type 2 is exercise (value = the level). day is yyyy-MM-dd.
 */
public class ClockModel extends BaseModel {
    public ClockModel(MQManager $) {
        super($);
    }

    String name;
    int value;
    int number;
    int type;
    String day;

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public Map<String, String> toBody() {
        Map<String, String> body = new HashMap<>();
        body.put("name", name);
        body.put("value", "" + value);
        body.put("number", "" + number);
        body.put("type", "" + type);
        body.put("day", day);
        return body;
    }
}
