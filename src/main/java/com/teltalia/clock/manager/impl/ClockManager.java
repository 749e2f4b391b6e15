/*
 * Wraps the check-in challenge endpoints. Each request method builds a URL from APIConfig and
 * sends it through authGet when the user is logged in, or as a plain GET otherwise; it then parses
 * the reply as a ResponseApiModel and reports the outcome to the caller's listener. list, and info
 * when waitNetwork is false, first hand back any cached response for the same key and then request
 * fresh data, storing a successful reply in that cache, so the listener can be called twice. clock
 * and currInfo refuse at once without a login, while dialog and userLogs never check it. addAlert
 * makes no request; it schedules local morning alarms that broadcast to ClockReceiver.
 */
package com.teltalia.clock.manager.impl;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.teltalia.caipu.manager.BaseManager;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.async.AsyncManagerResult;
import com.teltalia.caipu.manager.async.listeners.AsyncManagerListener;
import com.teltalia.caipu.model.response.ResponseApiModel;
import com.teltalia.clock.config.APIConfig;
import com.teltalia.clock.manager.interfaces.IClockManager;
import com.teltalia.clock.model.ClockDialogModel;
import com.teltalia.clock.model.ClockInfoModel;
import com.teltalia.clock.model.ClockLogModel;
import com.teltalia.clock.model.ClockModel;
import com.teltalia.clock.receiver.ClockReceiver;

import java.util.Calendar;

import m.query.main.MQManager;
import m.query.manager.MQHttpRequestManager;
import m.query.utils.DateUtils;

@SuppressWarnings("unused")
public class ClockManager extends BaseManager implements IClockManager {
    public ClockManager(MQManager manager) {
        super(manager);
    }

    @Override
    public void dialog(AsyncManagerListener asyncManagerListener) {
        final String key = APIConfig.API_CLOCK_DIALOG;
        // No login check and no cache; a server refusal passes its message on, while a transport
        // failure reports an error with no message.
        $.get(key, new MQHttpRequestManager.MQHttpRequestListener() {
            @Override
            public void onSuccess(MQHttpRequestManager.MQHttpResult mqHttpResult) {
                ResponseApiModel result = ResponseApiModel.create($, mqHttpResult.getResult());
                if (result.isSuccess()) {
                    callBackSuccessResult(asyncManagerListener, result.getData(ClockDialogModel.class));
                } else {
                    callBackError(asyncManagerListener, result.getMessage());
                }
            }

            @Override
            public void onFailure(MQHttpRequestManager.MQHttpResult mqHttpResult) {
                callBackError(asyncManagerListener);
            }
        });
    }

    @Override
    public void list(AsyncManagerListener asyncManagerListener) {
        // The logged-in and anonymous branches use different keys, so their cached replies stay
        // apart; the {TOKEN} text is part of the cache key as well as of the request URL.
        final String key = APIConfig.API_CLOCK_ALL;
        if (ManagerFactory.instance($)
                .createUserAuthManager()
                .isAuth()) {

            final String key2 = key + "?token={TOKEN}";
            ResponseApiModel responseApiModel = ResponseApiModel.createForCache($, key2);
            // A cached list is delivered at once, before the request below; the listener then gets
            // the network outcome as a second call, which may be an error after stale data was
            // already shown.
            if (responseApiModel != null) {
                callBackSuccessResult(asyncManagerListener, responseApiModel.getDataList(ClockInfoModel.class));
            }

            // authGet hands back an AsyncManagerResult whose payload is the parsed
            // ResponseApiModel; its own failure message is passed on, as is a server refusal's.
            authGet(key2, new AsyncManagerListener() {
                @Override
                public void onResult(AsyncManagerResult asyncManagerResult) {

                    if (asyncManagerResult.isSuccess()) {
                        ResponseApiModel result = asyncManagerResult.getResult(ResponseApiModel.class);

                        if (result.isSuccess()) {
                            // Only successful replies are cached, under the same key the lookup
                            // above used.
                            result.setCache(key2);
                            callBackSuccessResult(asyncManagerListener, result.getDataList(ClockInfoModel.class));
                        } else {
                            callBackError(asyncManagerListener, result.getMessage());
                        }

                    } else {
                        callBackError(asyncManagerListener, asyncManagerResult.getMessage());
                    }
                }
            });
        } else {

            // Same cache-then-network order as the logged-in branch, but the bare URL is both the
            // key and the target of a plain GET.
            ResponseApiModel responseApiModel = ResponseApiModel.createForCache($, key);
            if (responseApiModel != null) {
                callBackSuccessResult(asyncManagerListener, responseApiModel.getDataList(ClockInfoModel.class));
            }

            $.get(key, new MQHttpRequestManager.MQHttpRequestListener() {
                @Override
                public void onSuccess(MQHttpRequestManager.MQHttpResult mqHttpResult) {
                    ResponseApiModel result = ResponseApiModel.create($, mqHttpResult.getResult());
                    if (result.isSuccess()) {
                        result.setCache(key);
                        callBackSuccessResult(asyncManagerListener, result.getDataList(ClockInfoModel.class));
                    } else {
                        callBackError(asyncManagerListener, result.getMessage());
                    }
                }

                @Override
                public void onFailure(MQHttpRequestManager.MQHttpResult mqHttpResult) {
                    callBackError(asyncManagerListener);
                }
            });
        }
    }


    @Override
    public void clock(int id, int postId, String remark, AsyncManagerListener asyncManagerListener) {
        // remark is URL-encoded before being formatted into the URL.
        String clockUrl = $.util().str().format(APIConfig.API_CLOCK, id, postId, Uri.encode(remark));
        // Check-ins require a login; without one the listener gets an error at once and no request
        // is sent.
        if (ManagerFactory.instance($).createUserAuthManager().isAuth()) {

            authGet(clockUrl, new AsyncManagerListener() {
                @Override
                public void onResult(AsyncManagerResult asyncManagerResult) {
                    if (asyncManagerResult.isSuccess()) {
                        ResponseApiModel result = asyncManagerResult.getResult(ResponseApiModel.class);
                        // Success carries no data, and a server refusal is reported without its
                        // message, unlike in list and dialog.
                        if (result.isSuccess()) {
                            callBackSuccess(asyncManagerListener);
                        } else {
                            callBackError(asyncManagerListener);
                        }
                    } else {
                        callBackError(asyncManagerListener);
                    }
                }
            });
        } else {
            callBackError(asyncManagerListener, "必须要登录");
        }
    }

    @Override
    public void currInfo(int id, AsyncManagerListener asyncManagerListener) {
        // Same login rule as clock, and no cache is read or written; success yields a single
        // ClockModel.
        if (ManagerFactory.instance($).createUserAuthManager().isAuth()) {

            authGet($.util().str().format(APIConfig.API_CLOCK_CURR_INFO, id), new AsyncManagerListener() {
                @Override
                public void onResult(AsyncManagerResult asyncManagerResult) {
                    if (asyncManagerResult.isSuccess()) {
                        ResponseApiModel result = asyncManagerResult.getResult(ResponseApiModel.class);
                        if (result.isSuccess()) {
                            callBackSuccessResult(asyncManagerListener, result.getData(ClockModel.class));
                        } else {
                            callBackError(asyncManagerListener);
                        }
                    } else {
                        callBackError(asyncManagerListener);
                    }
                }
            });
        } else {
            callBackError(asyncManagerListener, "必须要登录");
        }
    }

    @Override
    public void info(int id, boolean waitNetwork, AsyncManagerListener asyncManagerListener) {
        String clockUrl = $.util().str().format(APIConfig.API_CLOCK_INFO, id);

        if (ManagerFactory.instance($).createUserAuthManager().isAuth()) {

            // The cache key and the request URL are the same string, so a cached entry belongs to
            // this challenge id and to the logged-in path.
            String key2 = clockUrl + "&token={TOKEN}";

            ResponseApiModel responseApiModel = ResponseApiModel.createForCache($, key2);
            // With waitNetwork true a cached copy is ignored and the caller sees only the network
            // outcome; with false it may see the cached copy first and the fresh one after.
            if (!waitNetwork && responseApiModel != null) {
                callBackSuccessResult(asyncManagerListener, responseApiModel.getData(ClockModel.class));
            }

            authGet(key2, new AsyncManagerListener() {
                @Override
                public void onResult(AsyncManagerResult asyncManagerResult) {
                    if (asyncManagerResult.isSuccess()) {
                        ResponseApiModel result = asyncManagerResult.getResult(ResponseApiModel.class);
                        if (result.isSuccess()) {
                            result.setCache(key2);
                            callBackSuccessResult(asyncManagerListener, result.getData(ClockModel.class));
                        } else {
                            // Failures here drop the server message and leave the cache unchanged,
                            // so a later call can still show the older copy.
                            callBackError(asyncManagerListener);
                        }
                    } else {
                        callBackError(asyncManagerListener);
                    }
                }
            });
        } else {

            // The anonymous path mirrors the logged-in one but keys the cache by the bare URL.
            ResponseApiModel responseApiModel = ResponseApiModel.createForCache($, clockUrl);
            if (!waitNetwork && responseApiModel != null) {
                callBackSuccessResult(asyncManagerListener, responseApiModel.getData(ClockModel.class));
            }

            $.get(clockUrl, new MQHttpRequestManager.MQHttpRequestListener() {
                @Override
                public void onSuccess(MQHttpRequestManager.MQHttpResult mqHttpResult) {
                    ResponseApiModel result = ResponseApiModel.create($, mqHttpResult.getResult());
                    if (result.isSuccess()) {
                        result.setCache(clockUrl);
                        callBackSuccessResult(asyncManagerListener, result.getData(ClockModel.class));
                    } else {
                        callBackError(asyncManagerListener);
                    }
                }

                @Override
                public void onFailure(MQHttpRequestManager.MQHttpResult mqHttpResult) {
                    callBackError(asyncManagerListener);
                }
            });
        }
    }

    @Override
    public void addAlert(int clockId, long startTime, long endTime) {
        // Counts whole days, truncating any remainder. For example, a span of 216,000,000 ms is
        // 2.5 days, so diff is 2 and alarms are set for day offsets 0 and 1. A zero or negative
        // span sets no alarms, and a day whose 08:00 has passed gets none.
        int diff = (int) ((endTime - startTime) / 1000 / 60 / 60 / 24);
        // One pass per whole day in the span; i is both the day offset and part of the request
        // code below.
        for (int i = 0; i < diff; i++) {

            // Each pass starts again from startTime, so offsets do not accumulate. For example, a
            // start at 15:00 on the 10th gives 08:00 on the 10th for i = 0, which is skipped as
            // already past, and 08:00 on the 11th for i = 1.
            Calendar calendar = $.util().date().parse(startTime);
            calendar.set(Calendar.HOUR_OF_DAY, 8);
            calendar.set(Calendar.MINUTE, 00);
            // A day past the month's end, such as 30 + 3, is left to the Calendar to carry into
            // the following month.
            calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DATE) + i);
            $.util().log().debug(ClockManager.class, $.util().date().toString(calendar, DateUtils.DatePattern.ALL_TIME.getValue()));
            if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
                continue;
            }

            Intent intent = new Intent($.getContext(), ClockReceiver.class);
            // one request code per challenge and day (under 1000 days), so each alarm keeps its
            // own PendingIntent
            PendingIntent pendingIntent = PendingIntent.getBroadcast($.getContext(), clockId * 1000 + i, intent, 0);
            AlarmManager am = (AlarmManager) $.getContext().getSystemService(Context.ALARM_SERVICE);
            // Setting an alarm with an equal PendingIntent replaces the earlier one, so a later
            // addAlert call for the same challenge reschedules its days rather than adding to them.
            am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);
        }
    }

    /**
     * Sends the challenge id and the user id in the URL without a login check. A server-side
     * failure passes its message on.
     */
    @Override
    public void userLogs(int clockId, int uid, AsyncManagerListener asyncManagerListener){
        String userUrl = $.util().str().format(APIConfig.API_CLOCK_LOG,  clockId, uid);
        $.get(userUrl, new MQHttpRequestManager.MQHttpRequestListener() {
            @Override
            public void onSuccess(MQHttpRequestManager.MQHttpResult mqHttpResult) {
                ResponseApiModel result = ResponseApiModel.create($, mqHttpResult.getResult());
                if (result.isSuccess()) {
                    // A transport failure reports an error with no message; success yields the
                    // entries as a list of ClockLogModel.
                    callBackSuccessResult(asyncManagerListener, result.getDataList(ClockLogModel.class));
                } else {
                    callBackError(asyncManagerListener, result.getMessage());
                }
            }

            @Override
            public void onFailure(MQHttpRequestManager.MQHttpResult mqHttpResult) {
                callBackError(asyncManagerListener);
            }
        });
    }

}
