// Stand-in for the JiGuang SDK's holder of the cross-process store (cn.jiguang.share.store), used
// by ShareStore.
package cn.jiguang.share.store;

import cn.jiguang.android.RemoteShareStore;

class RemoteStoreHolder {

    /**
     * This app runs no store process, so there is never a remote store: ShareStore then keeps its
     * values in memory and in its own shared preferences.
     */
    static RemoteShareStore getRemoteStore() {
        return null;
    }
}
