/*
 * Row type for DbManager in table DBUserBean, with sex and uname stored as TEXT and measure_way as
 * INTEGER.
 */
package com.privinia.android.sizetool.bean.db;

/**
 * A user row. Field names are the column names.
 */
public class DBUserBean {

    /**
     * This is zero on a new user, so DbManager.save lets SQLite assign the key; the object keeps 0
     * afterwards because save does not write the new id back.
     */
    private int id;
    /**
     * "1" man, "2" woman.
     */
    private String sex;
    private String uname;
    /**
     * 0 not measured, 1 lazy, 2 accurate.
     */
    private int measure_way;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public int getMeasure_way() {
        return measure_way;
    }

    public void setMeasure_way(int measure_way) {
        this.measure_way = measure_way;
    }
}
