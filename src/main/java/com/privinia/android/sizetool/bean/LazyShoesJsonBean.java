/*
 * Holds the five values of one shoe entry for serialization and has only setters, so its values
 * are read back only by reflective serialization such as Gson, which uses the field names as keys.
 */
package com.privinia.android.sizetool.bean;

/**
 * The part of a LazyShoesBean that is sent to the server as JSON; the field names are the keys.
 */
public class LazyShoesJsonBean {

    private String brand;
    private String size;
    private String size_type;
    private String group;
    private String width_size;

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setSize_type(String size_type) {
        this.size_type = size_type;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public void setWidth_size(String width_size) {
        this.width_size = width_size;
    }
}
