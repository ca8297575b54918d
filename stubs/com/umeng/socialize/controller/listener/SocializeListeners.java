// Stand-in for SocializeListeners of the Umeng share SDK (not served here): the share listener.
package com.umeng.socialize.controller.listener;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;

public class SocializeListeners {

    public interface SnsPostListener {
        void onStart();

        /**
         * stCode: 200 分享成功，40000 取消，其余失败。
         */
        void onComplete(SHARE_MEDIA media, int stCode, SocializeEntity entity);
    }
}
