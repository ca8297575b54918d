/*
 * Row type for DbManager in table DBLazyBean; json is stored as TEXT and must be parsed back into
 * the shoe list by the caller.
 */
package com.privinia.android.sizetool.bean.db;

/**
 * The lazy measurement of user uid: its list of LazyShoesBean as JSON. id 0 lets the database
 * number the row.
 */
public class DBLazyBean {

    private int id;
    private int uid;
    private String json;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }
}
