/*
 * Serializable record of one shoe choice. Brand, group, size type, size, width, image and brand
 * name are strings that start empty. Three int positions start at 0, and the width and size lists
 * reuse BrandSizeBean's inner types. The one-argument constructor sets only the group and leaves
 * every other field at its default.
 */
package com.privinia.android.sizetool.bean;

import java.io.Serializable;
import java.util.List;

public class LazyShoesBean implements Serializable {

    /**
     * Every string starts as "", so its getter returns null only when a setter was given null.
     */
    private String brand = "";
    private String group = "";
    private String size_type = "";
    private String size = "";
    private String width_size = "";
    private String brand_img = "";
    private String brand_name = "";


    /**
     * Positions start at 0 and are not checked against the list sizes here.
     */
    private int widthPosition = 0;
    private int sizeTypePosition = 0;
    private int sizePosition = 0;

    /**
     * Both lists start null and stay null until set.
     */
    private List<BrandSizeBean.BrandWidthSize> widthSize = null;
    private List<BrandSizeBean.BrandSize> brandSize = null;

    /**
     * Leaves group as "".
     */
    public LazyShoesBean() {
    }

    public LazyShoesBean(String group) {
        this.group = group;
    }

    public int getWidthPosition() {
        return widthPosition;
    }

    public void setWidthPosition(int widthPosition) {
        this.widthPosition = widthPosition;
    }

    public int getSizeTypePosition() {
        return sizeTypePosition;
    }

    public void setSizeTypePosition(int sizeTypePosition) {
        this.sizeTypePosition = sizeTypePosition;
    }

    public int getSizePosition() {
        return sizePosition;
    }

    public void setSizePosition(int sizePosition) {
        this.sizePosition = sizePosition;
    }

    public String getBrand_name() {
        return brand_name;
    }

    public void setBrand_name(String brand_name) {
        this.brand_name = brand_name;
    }

    public List<BrandSizeBean.BrandSize> getBrandSize() {
        return brandSize;
    }

    public void setBrandSize(List<BrandSizeBean.BrandSize> brandSize) {
        this.brandSize = brandSize;
    }

    public List<BrandSizeBean.BrandWidthSize> getWidthSize() {
        return widthSize;
    }

    public void setWidthSize(List<BrandSizeBean.BrandWidthSize> widthSize) {
        this.widthSize = widthSize;
    }

    public String getBrand_img() {
        return brand_img;
    }

    public void setBrand_img(String brand_img) {
        this.brand_img = brand_img;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getSize_type() {
        return size_type;
    }

    public void setSize_type(String size_type) {
        this.size_type = size_type;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getWidth_size() {
        return width_size;
    }

    public void setWidth_size(String width_size) {
        this.width_size = width_size;
    }

    /**
     * Prints only the string fields except brand_name; positions and lists are left out.
     */
    @Override
    public String toString() {
        return "LazyShoesBean{" +
                "brand='" + brand + '\'' +
                ", group='" + group + '\'' +
                ", size_type='" + size_type + '\'' +
                ", size='" + size + '\'' +
                ", width_size='" + width_size + '\'' +
                ", brand_img='" + brand_img + '\'' +
                '}';
    }
}
