/*
 * Row type for DbManager: its declared fields become the columns of a table named DBAccurateBean,
 * and the float fields are stored as REAL.
 */
package com.privinia.android.sizetool.bean.db;

/**
 * The accurate measurement of user uid, in centimetres. id 0 lets the database number the row.
 */
public class DBAccurateBean {

    private int id;
    private int uid;
    private float length;
    private float width;
    private float round;

    /**
     * DbManager.query builds rows through this no-argument constructor by reflection, so it must
     * stay.
     */
    public DBAccurateBean() {
    }

    /**
     * This constructor leaves id and uid at 0, so set uid before saving; a zero id makes DbManager
     * omit the column so that SQLite assigns one.
     */
    public DBAccurateBean(float length, float width, float round) {
        this.length = length;
        this.width = width;
        this.round = round;
    }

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

    public float getLength() {
        return length;
    }

    public void setLength(float length) {
        this.length = length;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getRound() {
        return round;
    }

    public void setRound(float round) {
        this.round = round;
    }
}
