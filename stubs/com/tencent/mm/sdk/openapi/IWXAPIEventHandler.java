// Stand-in for the WeChat SDK (com.tencent.mm.sdk), which is not in a registry: only the members the
// app calls.
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelbase.BaseResp;

/**
 * Receives WeChat's answers read back by IWXAPI.handleIntent.
 */
public interface IWXAPIEventHandler {
    void onResp(BaseResp resp);
}
