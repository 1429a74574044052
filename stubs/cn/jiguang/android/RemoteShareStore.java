// Stand-in for the JiGuang SDK's cross-process key-value store interface (cn.jiguang.android),
// used by ShareStore.
package cn.jiguang.android;

import android.os.RemoteException;

public interface RemoteShareStore {

    /** Saves the values under the store named prefName; flags as in ShareStore. */
    boolean save(String prefName, ShareValues values, boolean commit, int flags) throws RemoteException;

    /** Returns the stored values for the keys of the given values, the given ones as defaults. */
    ShareValues query(String prefName, ShareValues values, int flags) throws RemoteException;
}
