/*
 * Pays for joining a clock through Alipay. First an authenticated GET fetches the order string
 * from the server. Next the Alipay SDK's blocking payV2 runs on a new thread. Its result map is
 * then posted to a Handler, which turns the status into a success, cancel or fail code and passes
 * it to the listener.
 */
package com.teltalia.caipu.sdk.alipay;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.teltalia.caipu.manager.BaseManager;
import com.teltalia.caipu.manager.async.AsyncManagerResult;
import com.teltalia.caipu.manager.async.listeners.AsyncManagerListener;
import com.teltalia.caipu.model.response.ResponseApiModel;
import com.teltalia.clock.config.APIConfig;

import java.util.Map;

import m.query.main.MQManager;

/**
 * 支付宝
 */

public class AlipayManager extends BaseManager{

	public static final int ALIPAY_RESULT_FAIL = 0;
	public static final int ALIPAY_RESULT_SUCCESS = 1;
	public static final int ALIPAY_RESULT_CANCEL = -1;

	public interface AlipayListener{
		void onFinish(int code, AliPayResult result);
	}

	public AlipayManager(MQManager manager){
		super(manager);
	}

	/**
	 * Static, so the listener set most recently on any instance receives every payment result.
	 */
	static AlipayListener alipayListener;

	public void setAlipayListener(AlipayListener listener){
		alipayListener = listener;
	}

	public void pay(int clock_id){

		// clock_id is formatted into the join API path.
		String url = $.util().str().format(APIConfig.API_CLOCK_JOIN, clock_id);

		authGet(url, new AsyncManagerListener() {
			@Override
			public void onResult(AsyncManagerResult ret){
				if(ret.isSuccess()){
					ResponseApiModel result = ret.getResult(ResponseApiModel.class);

					// The transport succeeded; this checks whether the server accepted the request
					// and returned order data.
					if(result.isSuccess()){
						final String payInfo = result.getData();

						Runnable payRunnable = new Runnable() {

							@Override
							public void run(){
								// payV2 blocks until the user finishes paying, which is why it
								// runs on its own thread.
								PayTask alipay = new PayTask($.getActivity());
								Map<String, String> result = alipay.payV2(payInfo, true);

								Message msg = new Message();
								msg.what = AlipayConfig.SDK_PAY_FLAG;
								msg.obj = result;

								// Sends the result to mHandler, which runs on the thread that
								// created this manager.
								mHandler.sendMessage(msg);
							}
						};

						Thread payThread = new Thread(payRunnable);
						payThread.start();
					}else{
						$.toast(result.getMessage());
					}
				}else{
					$.toast(ret.getMessage());
				}
			}
		});
	}

	@SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler(){
		public void handleMessage(Message msg){
			switch(msg.what){
				case AlipayConfig.SDK_PAY_FLAG:
					AliPayResult payResult = new AliPayResult((Map<String, String>) msg.obj);
					String resultInfo = payResult.getResult();
					String resultStatus = payResult.getResultStatus();

					// The starting value is always replaced by one of the branches below.
					int code = ALIPAY_RESULT_SUCCESS;

					// For example, status "9000" gives SUCCESS, "6001" gives CANCEL, and any other
					// status, such as "4000", gives FAIL.
					if(TextUtils.equals(resultStatus, "9000")){
						// 支付成功
						code = ALIPAY_RESULT_SUCCESS;
					}else{

						// "6001" 为取消，其余为失败
						if(TextUtils.equals(resultStatus, "6001")){
							code = ALIPAY_RESULT_CANCEL;
						}else{
							code = ALIPAY_RESULT_FAIL;
						}
					}

					// When no listener is set, the result is dropped.
					if(alipayListener != null){
						alipayListener.onFinish(code, payResult);
					}

					break;
				default:
					break;
			}
		}

	};

}
