// Stand-in for the WeChat SDK (com.tencent.mm.sdk), which is not in a registry: only the members the
// app calls.
package com.tencent.mm.sdk.modelbase;

/**
 * WeChat's answer to a request, handed to IWXAPIEventHandler.onResp.
 */
public abstract class BaseResp {
    public static final class ErrCode {
        public static final int ERR_OK = 0;
        public static final int ERR_USER_CANCEL = -2;

        private ErrCode() {
        }
    }

    public int errCode;

    public abstract int getType();
}
