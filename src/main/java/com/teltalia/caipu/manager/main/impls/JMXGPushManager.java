/*
 * Binds this device to an account alias using the Tencent XG push SDK. alias() first removes every
 * account bound to the device, then aliasReal binds the new one, registering the device first if
 * it has no usable token. When a bind fails, the caller's OnAliasListener is told at once, and a
 * single retry runs on a background thread after a two-second pause with a callback that only
 * logs. removeAlias unbinds one alias, and in all the shown calls the listener receives null for
 * the tag set.
 */
package com.teltalia.caipu.manager.main.impls;

import com.teltalia.caipu.manager.BaseManager;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushConfig;
import com.tencent.android.tpush.XGPushManager;

import java.util.Set;

import m.query.main.MQManager;
import m.query.utils.ThreadUtils;

public class JMXGPushManager extends BaseManager {
    public JMXGPushManager(MQManager $) {
        super($);
    }

    /**
     * Returns a new object on each call. Instances keep no state of their own beyond the
     * MQManager.
     */
    public static JMXGPushManager instance(MQManager $) {
        return new JMXGPushManager($);
    }

    public void init() {
        XGPushConfig.enableDebug(this.$.getContext(), true);
        XGPushConfig.enableOtherPush(this.$.getContext(), true);
    }

    /**
     * Every shown call passes null here, so implementations must not rely on the set.
     */
    public interface OnAliasListener {
        void onSuccess(Set<String> tags);

        void onFail(Set<String> tags);
    }

    /**
     * Both outcomes of delAllAccount lead to aliasReal, so a failed unbind never stops the new
     * alias from being bound.
     */
    public void alias(final String alias, final OnAliasListener onAliasListener) {
        XGPushManager.delAllAccount(this.$.getContext(), new XGIOperateCallback() {
            @Override
            public void onSuccess(Object o, int i) {
                aliasReal(alias, onAliasListener);
            }

            @Override
            public void onFail(Object o, int i, String s) {
                aliasReal(alias, onAliasListener);
            }
        });


    }


    /**
     * The listener is optional. Each callback checks it for null before use.
     */
    public void removeAlias(final String alias, final OnAliasListener onAliasListener) {
        XGPushManager.delAccount(this.$.getContext(), alias, new XGIOperateCallback() {
            @Override
            public void onSuccess(Object o, int i) {
                if(onAliasListener!=null){
                    onAliasListener.onSuccess(null);
                }
            }

            @Override
            public void onFail(Object o, int i, String s) {
                if(onAliasListener!=null){
                    onAliasListener.onFail(null);
                }
            }
        });
    }

    /**
     * Runs on a worker thread through the thread helper, waiting 2000 ms before binding again.
     * Exceptions, including an interrupted sleep, are printed and swallowed, and onFinish does
     * nothing, so the bind's outcome is seen only through the callback passed in.
     */
    void threadAlias(final String alias, final XGIOperateCallback callback) {
        $.util().thread().run(new ThreadUtils.MQThreadListener() {
            @Override
            public Object run() {
                try {
                    Thread.sleep(2000);
                    XGPushManager.bindAccount($.getContext(), alias, callback);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return null;
            }

            @Override
            public void onFinish(Object result) {

            }
        });
    }

    void aliasReal(final String alias, final OnAliasListener onAliasListener) {
        // The current push token decides whether the device must register before binding.
        final String deviceToken = XGPushConfig.getToken(this.$.getContext());
        // cc only logs. It is passed to the delayed retry, so the retry's result never reaches
        // onAliasListener.
        final XGIOperateCallback cc = new XGIOperateCallback() {
            @Override
            public void onSuccess(Object o, int i) {
                $.util().log().debug(JMXGPushManager.class, "aliasReal onSuccess = " + i);
            }

            @Override
            public void onFail(Object o, int i, String s) {
                $.util().log().debug(JMXGPushManager.class, "aliasReal onFail = " + s);
            }
        };

        $.util().log().debug(JMXGPushManager.class, "xg deviceToken = " + deviceToken);
        // A blank token or the literal "0" is treated as unregistered. In that case the device
        // registers first and binds only after registration succeeds.
        if ($.util().str().isBlank(deviceToken) || deviceToken.equals("0")) {
            XGPushManager.registerPush(this.$.getContext(), new XGIOperateCallback() {
                @Override
                public void onSuccess(Object o, int i) {
                    $.util().log().debug(JMXGPushManager.class, "registerPush onSuccess = " + o);
                    XGPushManager.bindAccount($.getContext(), alias, new XGIOperateCallback() {
                        @Override
                        public void onSuccess(Object o, int i) {
                            if(onAliasListener!=null){
                                onAliasListener.onSuccess(null);
                            }
                        }

                        @Override
                        public void onFail(Object o, int i, String s) {
                            // The retry is started and the listener is told of the failure
                            // straight away, before the retry's result is known.
                            threadAlias(alias, cc);
                            if(onAliasListener!=null){
                                onAliasListener.onFail(null);
                            }
                        }
                    });
                }

                @Override
                public void onFail(Object o, int i, String s) {
                    // A registration failure reports failure to the listener and starts no retry.
                    $.util().log().debug(JMXGPushManager.class, "registerPush onFail = " + o + "==" + i + "==" + s);
                    if(onAliasListener!=null){
                        onAliasListener.onFail(null);
                    }
                }
            });
        } else {
            XGPushManager.bindAccount(this.$.getContext(), alias, new XGIOperateCallback() {
                @Override
                public void onSuccess(Object o, int i) {
                    $.util().log().debug(JMXGPushManager.class, " bindAccount = onSuccess" + o + " alias = " + alias);
                    if(onAliasListener!=null){
                        onAliasListener.onSuccess(null);
                    }
                }

                @Override
                public void onFail(Object o, int i, String s) {
                    $.util().log().debug(JMXGPushManager.class, " bindAccount = onFail" + o);
                    // This matches the registration path: one delayed retry with the logging
                    // callback and an immediate failure report.
                    threadAlias(alias, cc);
                    if(onAliasListener!=null){
                        onAliasListener.onFail(null);
                    }
                }
            });
        }
    }
}
