/*
 * Reads a day's date and week strings from the day's JSON object and marks the entry as a type 2
 * row.
 */
package com.garroto.flyingfish.time.model;

import org.json.JSONObject;

/**
 * Date title of a work day, read from the day entry itself.
 */
public class DateWeekModel extends BaseTimeModel {
    private static final long serialVersionUID = -2287416539041286907L;

    private String date;
    private String week;

    @Override
    public void parse(JSONObject jsonObject) {
        // optString never returns null, so both fields are non-null after parse even when the keys
        // are absent.
        setDate(jsonObject.optString("date"));
        setWeek(jsonObject.optString("week"));
        // Type 2 selects the date title layout in the adapter.
        setType(2);
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }
}
