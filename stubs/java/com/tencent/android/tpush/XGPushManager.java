/* Stand-in for Tencent XG push's XGPushManager, written for this project from its caller (JMXGPushManager): push is an outside service, so registration makes a device token and accounts are bound in this app's preferences; messages arrive as broadcasts (see XGPushBaseReceiver). */
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

/**
 * Each operation reports to its callback on the calling thread.
 */
public class XGPushManager {
    static final String PREFS = "xg_push_stand_in";
    static final String KEY_TOKEN = "token";
    static final String KEY_ACCOUNTS = "accounts";

    static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Registers this device; the token is made once and kept.
     */
    public static void registerPush(Context context, XGIOperateCallback callback) {
        String token = XGPushConfig.getToken(context);
        if (token.isEmpty()) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs(context).edit().putString(KEY_TOKEN, token).apply();
        }
        if (callback != null) callback.onSuccess(token, 0);
    }

    /**
     * Binds an account to this device, registering it first if needed.
     */
    public static void bindAccount(Context context, String account, XGIOperateCallback callback) {
        if (account == null || account.isEmpty()) {
            if (callback != null) callback.onFail(account, -1, "empty account");
            return;
        }
        registerPush(context, null);
        Set<String> accounts = new HashSet<>(prefs(context).getStringSet(KEY_ACCOUNTS, new HashSet<String>()));
        accounts.add(account);
        prefs(context).edit().putStringSet(KEY_ACCOUNTS, accounts).apply();
        if (callback != null) callback.onSuccess(XGPushConfig.getToken(context), 0);
    }

    public static void delAccount(Context context, String account, XGIOperateCallback callback) {
        Set<String> accounts = new HashSet<>(prefs(context).getStringSet(KEY_ACCOUNTS, new HashSet<String>()));
        accounts.remove(account);
        prefs(context).edit().putStringSet(KEY_ACCOUNTS, accounts).apply();
        if (callback != null) callback.onSuccess(account, 0);
    }

    public static void delAllAccount(Context context, XGIOperateCallback callback) {
        prefs(context).edit().remove(KEY_ACCOUNTS).apply();
        if (callback != null) callback.onSuccess(null, 0);
    }
}
