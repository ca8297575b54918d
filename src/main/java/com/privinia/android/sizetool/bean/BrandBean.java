/*
 * Holds the brand list parsed from a response. Each Datas entry is one brand whose sortLetters is
 * filled on the client and then used by PinyinComparator to order the list, with "#" last.
 */
package com.privinia.android.sizetool.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Response wrapper whose data holds the brand list.
 */
public class BrandBean {

    /**
     * Gson leaves this null when the response has no data key, so check it before iterating.
     */
    private List<Datas> data;

    public List<Datas> getData() {
        return data;
    }

    public void setData(List<Datas> data) {
        this.data = data;
    }

    /**
     * One brand. Static and Serializable, because it is put into an Intent. sortLetters is not
     * part of the JSON; BrandFragment sets it from the pinyin of brand_title.
     */
    public static class Datas implements Serializable {

        /**
         * Field names match the JSON keys, and every value, including the id, is kept as a string.
         */
        private String brand_id;
        private String brand_title;
        private String brand_img;
        /**
         * "0": the brand must be unlocked by sharing; "1": open.
         */
        private String is_unlock;
        /**
         * This must be set on every entry before sorting with PinyinComparator, which calls equals
         * and compareTo on it and throws NullPointerException when it is null.
         */
        private String sortLetters;

        public String getBrand_id() {
            return brand_id;
        }

        public void setBrand_id(String brand_id) {
            this.brand_id = brand_id;
        }

        public String getBrand_title() {
            return brand_title;
        }

        public void setBrand_title(String brand_title) {
            this.brand_title = brand_title;
        }

        public String getBrand_img() {
            return brand_img;
        }

        public void setBrand_img(String brand_img) {
            this.brand_img = brand_img;
        }

        /**
         * Because it is compared as a string, a missing key leaves null, which matches neither "0"
         * nor "1".
         */
        public String getIs_unlock() {
            return is_unlock;
        }

        public void setIs_unlock(String is_unlock) {
            this.is_unlock = is_unlock;
        }

        public String getSortLetters() {
            return sortLetters;
        }

        public void setSortLetters(String sortLetters) {
            this.sortLetters = sortLetters;
        }
    }
}
