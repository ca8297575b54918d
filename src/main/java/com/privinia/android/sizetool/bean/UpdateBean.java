/*
 * Holds an update check: version name and code, lowest supported code, minimum platform level,
 * download link, release text, an int flag and ad filter rules, all kept under a private nested
 * Data. The top-level getters read data's fields directly with no null check, so each one throws
 * NullPointerException when data is absent. Int fields that were never set read as 0. Each ad rule
 * pairs a domain with a list of filters, and each filter holds an element name, a tag name and a
 * tag value.
 */
package com.privinia.android.sizetool.bean;

import com.privinia.android.sizetool.base.BaseBean;

import java.util.List;

public class UpdateBean extends BaseBean {

    private Data data;

    /**
     * 版本名称
     */
    public String getVersion() {
        // Reads straight through data; there is no empty-string fallback here, unlike
        // ShareUrlBean.
        return data.version;
    }

    /**
     * 下载地址
     */
    public String getApp_url() {
        return data.app_url;
    }

    /**
     * 当前版本内容
     */
    public String getContent() {
        return data.content;
    }

    /**
     * 版本号
     */
    public int getVersion_code() {
        // 0 when the field was never set, so compare it against the installed code only after
        // confirming data arrived.
        return data.version_code;
    }

    /**
     * 最低支持版本
     */
    public int getSupport_lowest_version_code() {
        // Also 0 when unset, so a comparison that needs a lower installed code never holds in that
        // case.
        return data.support_lowest_version_code;
    }

    /**
     * 应用运行的最低安卓版本
     */
    public int getMin_sdk() {
        return data.min_sdk;
    }

    /**
     * Returns the raw int as stored; 0 when it was never set.
     */
    public int getGoto_gome_app() {
        return data.goto_gome_app;
    }


    /**
     * 广告过滤规则
     */
    public List<ADFilterBean> getAd_filter() {
        // Null when no rules were set; callers must check before iterating.
        return data.ad_filter;
    }

    /**
     * 广告过滤Bean
     */
    public class ADFilterBean {

        /**
         * Both fields are package-private and null until set.
         */
        String domain;
        List<InnerFiltersBean> filters;

        public String getDomain() {
            return domain;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public List<InnerFiltersBean> getFilters() {
            return filters;
        }

        public void setFilters(List<InnerFiltersBean> filters) {
            this.filters = filters;
        }
    }

    /**
     * 广告过滤Bean
     */
    public class InnerFiltersBean {

        /**
         * All three are null until set; nothing here checks that they are present together.
         */
        String element_name;
        String tag_name;
        String tag_value;

        public String getElement_name() {
            return element_name;
        }

        public void setElement_name(String element_name) {
            this.element_name = element_name;
        }

        public String getTag_name() {
            return tag_name;
        }

        public void setTag_name(String tag_name) {
            this.tag_name = tag_name;
        }

        public String getTag_value() {
            return tag_value;
        }

        public void setTag_value(String tag_value) {
            this.tag_value = tag_value;
        }
    }


    /**
     * Private, so outside code reaches these values only through the outer class's getters, which
     * read the fields directly rather than calling the methods below.
     */
    private class Data {
        /**
         * 版本号
         */
        int version_code;
        /**
         * 最低支持版本号
         */
        int support_lowest_version_code;
        /**
         * 版本名称
         */
        String version;
        /**
         * 下载地址
         */
        String app_url;
        /**
         * 应用运行的最低安卓版本
         */
        int min_sdk;
        /**
         * 当前版本内容
         */
        String content;
        /**
         * Like the other int fields, it stays 0 when it was never set.
         */
        int goto_gome_app;

        /**
         * 广告过滤规则
         */
        List<ADFilterBean> ad_filter;

        public int getMin_sdk() {
            return min_sdk;
        }

        public void setMin_sdk(int min_sdk) {
            this.min_sdk = min_sdk;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getApp_url() {
            return app_url;
        }

        public void setApp_url(String app_url) {
            this.app_url = app_url;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getVersion_code() {
            return version_code;
        }

        public void setVersion_code(int version_code) {
            this.version_code = version_code;
        }

        public int getSupport_lowest_version_code() {
            return support_lowest_version_code;
        }

        public void setSupport_lowest_version_code(int support_lowest_version_code) {
            this.support_lowest_version_code = support_lowest_version_code;
        }

        public int getGoto_gome_app() {
            return goto_gome_app;
        }

        public void setGoto_gome_app(int goto_gome_app) {
            this.goto_gome_app = goto_gome_app;
        }

        public List<ADFilterBean> getAd_filter() {
            return ad_filter;
        }

        public void setAd_filter(List<ADFilterBean> ad_filter) {
            this.ad_filter = ad_filter;
        }
    }
}
