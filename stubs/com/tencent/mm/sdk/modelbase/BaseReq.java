// Stand-in for the WeChat SDK (com.tencent.mm.sdk), which is not in a registry: only the members the
// app calls.
package com.tencent.mm.sdk.modelbase;

/**
 * A request sent to WeChat through IWXAPI.sendReq.
 */
public abstract class BaseReq {
}
