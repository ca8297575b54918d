/*
 * Holds an app link, a tool link and a picture under a nested data object; its getters return ""
 * and its setters do nothing while data is null.
 */
package com.privinia.android.sizetool.bean;

import com.privinia.android.sizetool.base.BaseBean;

public class ShareUrlBean extends BaseBean {

    private Data data;

    public String getApp_url() {
        // A data object whose field is unset still yields null, not "".
        return data != null ? data.app_url : "";
    }

    public void setApp_url(String app_url) {
        // The setter never creates data, so a value set before data exists is dropped.
        if (data != null)
            data.app_url = app_url;
    }

    public String getTool_url() {
        return data != null ? data.tool_url : "";
    }

    public void setTool_url(String tool_url) {
        if (data != null)
            data.tool_url = tool_url;
    }

    public String getPic() {
        return data != null ? data.pic : "";
    }

    public void setPic(String pic) {
        if (data != null)
            data.pic = pic;
    }

    public class Data {
        String app_url;
        String tool_url;
        String pic;
    }
}
