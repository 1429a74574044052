// Stand-in for the WeChat SDK (com.tencent.mm.sdk), which is not in a registry: only the members the
// app calls. Payment always ends unpaid (user cancelled) unless a test sets WXAPIFactory.testOnlyPaid.
package com.tencent.mm.sdk.constants;

/**
 * Command types of requests and responses.
 */
public final class ConstantsAPI {
    public static final int COMMAND_PAY_BY_WX = 5;

    private ConstantsAPI() {
    }
}
