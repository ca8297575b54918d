/*
 * Holds a brand's size chart, with field names in the underscore form of its keys, such as
 * width_list and size_list. Data carries the width options, the size tables, the proposed and
 * highlighted values, the user's own size and three int positions that start at 0. BrandSize is
 * one size table with Chinese and English names and an array of sizes. BrandWidthSize is one width
 * option. The nested types are inner, not static, so building one by hand needs an enclosing
 * BrandSizeBean.
 */
package com.privinia.android.sizetool.bean;

import java.util.List;

public class BrandSizeBean {

    /**
     * Null until set, in which case toString prints "data=null".
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // The label printed is "BrandBean", and Data has no toString of its own, so data appears
        // in Object's default class-and-hash form.
        return "BrandBean{" +
                "data=" + data +
                '}';
    }

    public class Data {

        /**
         * Both lists start null, so a chart without them gives null rather than an empty list.
         */
        private List<BrandWidthSize> width_list = null;
        private List<BrandSize> size_list = null;
        private String size_type;
        private String length;
        private String propose_size;
        private String propose_width;
        private String light_width;
        private String light_size;
        /**
         * The user's size and size type start as empty strings, so their getters return "" rather
         * than null until set otherwise.
         */
        private String user_size = "";
        private String user_size_type = "";

        public String getUser_size_type() {
            return user_size_type;
        }

        public void setUser_size_type(String user_size_type) {
            this.user_size_type = user_size_type;
        }

        public String getUser_size() {
            return user_size;
        }

        public void setUser_size(String user_size) {
            this.user_size = user_size;
        }

        /**
         * Positions start at 0; nothing here checks them against the lengths of width_list,
         * size_list or the size arrays, so callers must keep them in range.
         */
        private int widthPosition = 0;
        private int sizeTypePosition = 0;
        private int sizePosition = 0;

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

        public String getLength() {
            return length;
        }

        public void setLength(String length) {
            this.length = length;
        }

        public String getSize_type() {
            return size_type;
        }

        public void setSize_type(String size_type) {
            this.size_type = size_type;
        }

        public String getPropose_size() {
            return propose_size;
        }

        public void setPropose_size(String propose_size) {
            this.propose_size = propose_size;
        }

        public String getPropose_width() {
            return propose_width;
        }

        public void setPropose_width(String propose_width) {
            this.propose_width = propose_width;
        }

        public String getLight_width() {
            return light_width;
        }

        public void setLight_width(String light_width) {
            this.light_width = light_width;
        }

        public String getLight_size() {
            return light_size;
        }

        public void setLight_size(String light_size) {
            this.light_size = light_size;
        }

        public List<BrandWidthSize> getWidth_list() {
            return width_list;
        }

        public void setWidth_list(List<BrandWidthSize> width_list) {
            this.width_list = width_list;
        }

        public List<BrandSize> getSize_list() {
            return size_list;
        }

        public void setSize_list(List<BrandSize> size_list) {
            this.size_list = size_list;
        }
    }

    /**
     * One size table: its names in two languages, the array of size values and a proposed size
     * that starts as "".
     */
    public class BrandSize {

        private String cn_name;
        private String en_name;
        /**
         * Null until set; callers should check it before indexing with sizePosition.
         */
        private String[] list;
        private String propose_size = "";

        public String getPropose_size() {
            return propose_size;
        }

        public void setPropose_size(String propose_size) {
            this.propose_size = propose_size;
        }

        public String getEn_name() {
            return en_name;
        }

        public void setEn_name(String en_name) {
            this.en_name = en_name;
        }

        public String getCn_name() {
            return cn_name;
        }

        public void setCn_name(String cn_name) {
            this.cn_name = cn_name;
        }

        public String[] getList() {
            return list;
        }

        public void setList(String[] list) {
            this.list = list;
        }
    }

    /**
     * One width option: English and Chinese names plus a data string, all null until set.
     */
    public class BrandWidthSize {
        private String en_name;
        private String cn_name;
        private String data;

        public String getEn_name() {
            return en_name;
        }

        public void setEn_name(String en_name) {
            this.en_name = en_name;
        }

        public String getCn_name() {
            return cn_name;
        }

        public void setCn_name(String cn_name) {
            this.cn_name = cn_name;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }
    }
}
