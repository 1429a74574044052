/*
 * Keeps key/value settings for one named Android preferences file in two local layers: an
 * in-memory ShareValues cache (flag bit 1) and the SharedPreferences file (flag bit 2). Stores are
 * registered in a static map keyed by file name and looked up with getByName. saveObject,
 * getObject, saveRemote and queryRemote first try the RemoteShareStore from RemoteStoreHolder, and
 * fall back to saveValues or merge when it is absent or throws RemoteException. merge reads memory
 * first and opens the file only if memory did not satisfy the request, then caches what it built.
 */
package cn.jiguang.share.store;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.RemoteException;
import android.text.TextUtils;

import cn.jiguang.android.RemoteShareStore;
import cn.jiguang.android.ShareValues;
import cn.jiguang.log.Logger;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public abstract class ShareStore {

    /**
     * Log tags and messages; index 2 is used as the tag in every Logger call below.
     */
    private static final String[] strings = {
            decode(""), decode(""), decode(""), decode(""),
            decode(""), decode(""), decode(""), decode("")
    };
    private final String        prefName;
    protected final ShareValues shareValues;

    /**
     * Static registry shared by all subclasses; register replaces any earlier store with the same
     * prefName.
     */
    private static Map<String, ShareStore> instances = new HashMap<String, ShareStore>(2);
    private        SharedPreferences       prefs;

    protected ShareStore(Context context, String prefName) {
        this.prefName = prefName;
        shareValues = new ShareValues();
        prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
    }

    // Each character is XOR-ed with a key that repeats every five characters.
    private static String decode(String s) {
        // XOR is its own inverse, so running the result through this loop again gives back the
        // input. Index 7 uses key 117, because 7 % 5 == 2.
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 28;
                    break;
                case 1:
                    key = 45;
                    break;
                case 2:
                    key = 117;
                    break;
                case 3:
                    key = 16;
                    break;
                default:
                    key = 15;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

    public static void register(ShareStore shareStore) {
        if (shareStore != null) {
            instances.put(shareStore.prefName, shareStore);
        }
    }

    // Flag bit 1 keeps values in memory, bit 2 in the shared preferences file.
    private static boolean hasNoFlags(int flags) {
        // Bits above 2 are ignored, so flags 4 gives (4 & 3) == 0 and is treated as no storage at
        // all.
        return (flags & 3) == 0;
    }

    private static boolean hasFlag(int flags, int flag) {
        // Every bit of flag must be set, so a flag of 3 passes only when both layers are
        // requested.
        return (flags & flag) == flag;
    }

    public static ShareStore getByName(String prefName) {
        // Returns null for an empty name or one that was never registered.
        if (!TextUtils.isEmpty(prefName) && instances != null) {
            return instances.get(prefName);
        }

        return null;
    }

    private void saveLocal(ShareValues shareValues, int flags) {
        if (hasFlag(flags, 1)) {
            this.shareValues.putAll(shareValues, true);

            Logger.debug(strings[2], strings[6] + shareValues);
        }
    }

    /**
     * Returns false for null values or no usable flags. With bit 2 set, the result is that of
     * writeTo; a memory-only save always returns true. With flags 3, the memory cache is updated
     * before the file is written.
     */
    public final boolean saveValues(ShareValues shareValues, int flags) {
        if (shareValues == null || hasNoFlags(flags)) {
            return false;
        }

        saveLocal(shareValues, flags);

        if (hasFlag(flags, 2)) {
            Logger.debug(strings[2], strings[5] + shareValues);

            return shareValues.writeTo(prefs, true);
        }

        return true;
    }

    public final <T extends Serializable> boolean saveObject(final String key, final T value, int flags) {
        if (hasNoFlags(flags)) {
            return false;
        }

        return saveRemote(new ShareValues().put(key, value), flags);
    }

    public final <T extends Serializable> T getObject(final String key, final T defaultValue, int flags) {
        if (hasNoFlags(flags)) {
            return defaultValue;
        }

        // The default is placed in the query so the key travels with it, and get falls back to the
        // default if the result lacks the key.
        return queryRemote(new ShareValues().put(key, defaultValue), flags).get(key, defaultValue);
    }

    public final boolean saveRemote(ShareValues shareValues, int flags) {
        RemoteShareStore remote = RemoteStoreHolder.getRemoteStore();
        if (remote != null) {
            try {
                return (remote.save(prefName, shareValues, true, flags));
            } catch (RemoteException e) {
                Logger.warn(strings[2], strings[1] + e.getMessage());
            }
        } else {
            Logger.warn(strings[2], strings[0] + shareValues);
        }

        // Local fallback after a missing remote or a RemoteException. Its result is not returned,
        // so on this path the caller sees false.
        saveValues(shareValues, flags);

        return false;
    }

    public final ShareValues merge(ShareValues shareValues, int flags) {
        if (shareValues != null && !hasNoFlags(flags)) {
            // Works on a copy, so the caller's object is untouched until the result is assembled.
            ShareValues copy = new ShareValues(shareValues).clearValues();

            if (hasFlag(flags, 1)) { // in-memory values first
                copy = copy.fillFrom(this.shareValues);
                // If the memory layer reports the copy filled, it is returned at once, and the
                // file is not read even when bit 2 is set.
                if (copy.isFilled()) {
                    Logger.debug(strings[2], strings[7] + copy);
                    return copy;
                }
            }
            // then the shared preferences file
            ShareValues loaded = hasFlag(flags, 2) ? copy.fillFromPrefs(prefs) : copy;
            // A fresh copy of the caller's values with the loaded entries laid over it, using
            // putAll's false mode. It is then cached in memory when bit 1 is set.
            shareValues = new ShareValues(shareValues).putAll(loaded, false);
            saveLocal(shareValues, flags);
        }

        return shareValues;
    }

    public final ShareValues queryRemote(ShareValues shareValues, int flags) {
        RemoteShareStore remote = RemoteStoreHolder.getRemoteStore();
        if (remote != null && shareValues != null) {
            try {
                return remote.query(prefName, shareValues, flags);
            } catch (RemoteException e) {
                Logger.warn(strings[2], strings[4] + e.getMessage());
            }
        } else {
            Logger.warn(strings[2], strings[3]);
        }
        // Reached when the remote is absent, the input is null, or the remote call failed. A null
        // input returns null from merge.
        return merge(shareValues, flags);
    }

    public final void refreshContext(Context context) {
        if (context != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                // The handle fetched with MODE_MULTI_PROCESS is discarded. Requesting it makes
                // Android check the file on disk for changes made by other processes before the
                // private-mode handle is taken.
                context.getSharedPreferences(prefName, Context.MODE_MULTI_PROCESS);
            }
            prefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
            // Reloads the memory cache from the newly fetched preferences.
            shareValues.fillFromPrefs(prefs);
        }
    }
}
