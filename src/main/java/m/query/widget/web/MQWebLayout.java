/*
 * Hosts a web page inside a pull-to-refresh layout, with a thin progress bar above it, and
 * forwards page events to optional listeners. The chrome client set up in initView drives most of
 * the flow: it animates the bar, fires load and finish callbacks, and handles geolocation prompts
 * and full-screen video. For file uploads, onShowFileChooser stores the page's callback and opens
 * a camera or gallery chooser. The result then passes through setActivityResult and cutImage,
 * which crops the image and hands it back to the page. mFilePathCallback is the state shared along
 * that path, and each branch clears it once it has answered the page.
 */
package m.query.widget.web;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Message;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.andview.refreshview.XRefreshView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import m.query.R;
import m.query.activity.MQActivity;
import m.query.main.MQElement;
import m.query.manager.MQPickImageManager;
import m.query.widget.base.MQWebView;
import m.query.widget.refresh.MQRefreshLayout;

public class MQWebLayout extends MQRefreshLayout {

	/**
	 * Non-null only while a custom view is shown full screen; hideCustomView removes it from the
	 * decor view.
	 */
	private FrameLayout fullscreenContainer;
	private WebChromeClient.CustomViewCallback customViewCallback;

	/**
	 * One shared params instance, used both for the custom view inside the holder and for the
	 * holder inside the decor view.
	 */
	protected static final FrameLayout.LayoutParams COVER_SCREEN_PARAMS = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
	private ValueCallback<Uri> mUploadMessage;
	private ValueCallback<Uri[]> mFilePathCallback;
	/**
	 * Set by createImageFile to a bare absolute path, then overwritten with a "file:" prefixed
	 * path; cutImage compares against the prefixed form.
	 */
	private String mCameraPhotoPath;
	public static final int INPUT_FILE_REQUEST_CODE = 1;
	private static final int FILECHOOSER_RESULTCODE = 2;

	/**
	 * Acts as the full-screen flag: showCustomView rejects a second view while this is set, and
	 * hideCustomView does nothing beyond the orientation change while it is null.
	 */
	private View customView;

	MQElement $box;
	MQElement webElement;
	MQElement $progress;

	/**
	 * Kept so each new progress event can cancel the bar animation still running from the previous
	 * one.
	 */
	ValueAnimator animation;

	boolean mAllowRefresh = true;
	/**
	 * Checked first by the web view touch listener; when false the listener returns at once
	 * without tracking the gesture.
	 */
	boolean mRefreshEnable = true;
	boolean enableProgress = true;

	public MQWebLayout(Context context) {
		super(context);
		initView();
	}

	public MQWebLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	OnLoadListener onLoadListener;
	OnLoadFinishListener onLoadFinishListener;
	OnWindowListener onWindowListener;

	MQOnPullRefreshListener onPullRefreshListener;

	OnReceivedTitleListener onReceivedTitleListener;
	OnProgressChangedListener onProgressChangedListener;

	OnCutImageListener onCutImageListener;

	public void setOnLoadListener(OnLoadListener onLoadListener) {
		this.onLoadListener = onLoadListener;
	}

	public void setOnLoadFinishListener(OnLoadFinishListener onLoadFinishListener) {
		this.onLoadFinishListener = onLoadFinishListener;
	}

	public void setOnCutImageListener(OnCutImageListener onCutImageListener) {
		this.onCutImageListener = onCutImageListener;
	}

	public void setOnWindowListener(OnWindowListener onWindowListener) {
		this.onWindowListener = onWindowListener;
	}

	public void setOnPullRefreshListener(MQOnPullRefreshListener onPullRefreshListener) {
		this.onPullRefreshListener = onPullRefreshListener;
	}

	public void setOnReceivedTitleListener(OnReceivedTitleListener onReceivedTitleListener) {
		this.onReceivedTitleListener = onReceivedTitleListener;
	}

	public void setOnProgressChangedListener(OnProgressChangedListener onProgressChangedListener) {
		this.onProgressChangedListener = onProgressChangedListener;
	}

	public boolean isEnableProgress() {
		return enableProgress;
	}

	/**
	 * Called by both constructors. It inflates the layout, finds the web view and progress bar by
	 * id, and installs the chrome client and touch listener that the rest of the class relies on.
	 */
	void initView() {
		$box = $.layoutInflateName("widget_mq_weblayout");
		$.add($box);
		webElement = $box.find(R.id.wvMain);
		$progress = $box.find(R.id.viewProgress);
		webElement.webAllowOpenUrlInApp();
		webElement.webResponsive();
		// DOM storage must be enabled explicitly for pages that use localStorage or
		// sessionStorage.
		webElement.webSettings().setDomStorageEnabled(true);
		webElement.webChromeClient(new WebChromeClient(){

			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);

				// Progress 0 marks the start of a load, so the load listener fires here and not at
				// each update.
				if(newProgress == 0){

					if(onLoadListener != null){
						onLoadListener.onLoad(webElement);
					}

				}

				if(onProgressChangedListener != null){
					onProgressChangedListener.onProgressChanged(view, newProgress);
				}

				if(isEnableProgress()){
					if(animation != null){
						animation.cancel();
					}

					// A fresh load first collapses the bar and then animates it to 5%, so the bar
					// shows movement at once.
					if (newProgress == 0) {
						$progress.width($.px(0));
						newProgress = 5;
					}

					float fPercent = (float) newProgress / (float) 100.0;

					// 进度条目标宽度
					int widthPercent = (int) ((float) $.displaySize().getWidth() * fPercent);

					animation = ValueAnimator.ofInt($progress.width(),widthPercent);
					animation.setDuration(500);
					animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
						@Override
						public void onAnimationUpdate(ValueAnimator animation) {
							int nValue = (int) animation.getAnimatedValue();
							// 更新进度条长度
							$progress.width(nValue);

							// Only the 100% case reaches the full display width, so the bar is
							// hidden once it has filled the screen.
							if(nValue == $.displaySize().getWidth()){
								$progress.width($.px(0));
							}

						}
					});

					animation.start();

				}

				// The progress may have been raised from 0 to 5 above, but it never equals 100
				// there, so this check is unaffected. Finishing runs onLoadFinish, then the
				// listener, then ends any pull-to-refresh in progress.
				if(newProgress == 100){
					onLoadFinish();
					if(onLoadFinishListener != null){
						onLoadFinishListener.onLoadFinish(webElement);
					}
					stopRefresh();
				}

			}

			public boolean onCreateWindow(WebView view, boolean isDialog,
										  boolean isUserGesture, android.os.Message resultMsg) {

				if(onWindowListener != null){
					onWindowListener.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
				}

				// The listener is told about the request, but the return value comes from the
				// default chrome client, which opens no new window.
				return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);

			}

			public void onCloseWindow(WebView window) {
				if(onWindowListener != null){
					onWindowListener.onCloseWindow(window);
				}
				super.onCloseWindow(window);
			}

			@Override
			public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {

				// make sure there is no existing message

				setActivityResult();
				// A request that is still pending is answered with null before it is replaced, so
				// the page is not left waiting on it.
				if (mFilePathCallback != null) {
					mFilePathCallback.onReceiveValue(null);
				}

				mFilePathCallback = filePathCallback;
				Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
				// Ensure that there's a camera activity to handle the intent
				if (takePictureIntent.resolveActivity(getContext().getPackageManager()) != null) {
					// Create the File where the photo should go
					File photoFile = null;
					try {
						photoFile = createImageFile();
						takePictureIntent.putExtra("PhotoPath", mCameraPhotoPath);
					} catch (Exception ex) {

					}
					// Continue only if the File was successfully created
					if (photoFile != null) {
						mCameraPhotoPath = "file:" + photoFile.getAbsolutePath();
						takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT,
								Uri.fromFile(photoFile));
					} else {
						// With a null camera intent, the chooser below offers only the gallery.
						takePictureIntent = null;
					}
				}

				Intent contentSelectionIntent = new Intent(Intent.ACTION_GET_CONTENT);
				contentSelectionIntent.addCategory(Intent.CATEGORY_OPENABLE);
				contentSelectionIntent.setType("image/*");

				Intent[] intentArray;
				if (takePictureIntent != null) {
					intentArray = new Intent[]{takePictureIntent};
				} else {
					intentArray = new Intent[0];
				}

				// The gallery picker for images is the main intent, and the camera is added as an
				// extra initial choice.
				Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
				chooserIntent.putExtra(Intent.EXTRA_INTENT, contentSelectionIntent);
				chooserIntent.putExtra(Intent.EXTRA_TITLE, "选择");
				chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentArray);

				$.getActivity().startActivityForResult(chooserIntent, INPUT_FILE_REQUEST_CODE);

				// Returning true tells the web view that this client now owns filePathCallback and
				// will answer it later.
				return true;

			}

			public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
				new AlertDialog.Builder($.getActivity())
						.setMessage(origin + " 请求获取您的位置信息")
						.setPositiveButton("允许", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The third argument is the retain flag; false means the decision
								// applies only to this request.
								callback.invoke(origin, true, false);
							}
						})
						.setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								callback.invoke(origin, false, false);
							}
						})
						.setOnCancelListener(new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								// Dismissing the dialog without choosing is treated as a refusal.
								callback.invoke(origin, false, false);
							}
						})
						.show();
			}

			// Returns an empty full-size layout as the view shown while a video loads.
			public View getVideoLoadingProgressView() {

				FrameLayout frameLayout = new FrameLayout($.getContext());
				frameLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

				return frameLayout;

			}

			public void onShowCustomView(View view, CustomViewCallback callback) {
				showCustomView(view,callback);
			}
			public void onHideCustomView() {
				hideCustomView();
			}

			@Override
			public void onReceivedTitle(WebView view, String title) {
				super.onReceivedTitle(view, title);

				if(onReceivedTitleListener != null){
					onReceivedTitleListener.onReceivedTitle(view, title);
				}

			}
		});

		// Every path returns false, so the web view still receives every touch. When the page is
		// scrolled to the bottom, the listener tracks the gesture and toggles whether the parent
		// may intercept it.
		webElement.toView(MQWebView.class).setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(!mRefreshEnable){
					return false;
				}
				MQWebView webView = webElement.toView(MQWebView.class);
				if(webView.isScrollTop()){
					$.util().log().debug(MQWebView.class,"mWebView isScrollTop");
				}else if(webView.isScrollBottom()){
					if(event.getAction() == MotionEvent.ACTION_DOWN){
						// Records where the finger went down; ACTION_MOVE compares against it to
						// find the drag direction.
						mCurrY = event.getY();
						disallowInterceptTouchEvent(true);
					}else if(event.getAction() == MotionEvent.ACTION_MOVE){
						if (event.getY() - mCurrY > 0) {
							if(webView.isScrollTop()){
								setAllowRefresh(true);
							}
						} else if (event.getY() - mCurrY < 0) {
							if(webView.isScrollBottom()){
								setAllowRefresh(true);
							}
						}
					}else if(event.getAction() == MotionEvent.ACTION_UP){
						// On release, refresh is allowed again only if the page is at its top or
						// bottom edge; in mid-page the parent stays blocked from intercepting.
						if(webView.isScrollTop() || webView.isScrollBottom()){
							setAllowRefresh(true);
						}else{
							setAllowRefresh(false);
						}
					}
				}
				return false;
			}
		});

	}

	public MQElement getWebView(){
		return webElement;
	}

	public MQElement getProgress(){
		return $progress;
	}

	/**
	 * Y of the last ACTION_DOWN seen while the page was at the bottom.
	 */
	float mCurrY;

	public void loadUrl(String url){
		// The bar is reset before every load, so the first progress animation starts from empty.
		$progress.width(0);
		webElement.webLoadUrl(url);
	}

	public void loadHtml(String data){
		$progress.width(0);
		webElement.webLoadHtml(data);
	}

	public void loadHtml(String data, String baseUrl, String mimeType, String encoding, String historyUrl){
		$progress.width(0);
		// The arguments are reordered for the element call, which takes baseUrl before data.
		webElement.webLoadHtml(baseUrl, data, mimeType, encoding, historyUrl);
	}

	/**
	 * Disabling refresh blocks the parent from intercepting touches. Enabling it turns off
	 * pull-to-load-more and installs a listener that forwards refresh events to
	 * onPullRefreshListener; disabling leaves any earlier listener in place.
	 */
	public void setRefreshEnable(boolean b){
		this.mRefreshEnable = b;
		disallowInterceptTouchEvent(!b);
		if(mRefreshEnable){
			setPullLoadEnable(false);
			setPinnedTime(200);
			setPinnedContent(true);
			this.setXRefreshViewListener(new XRefreshView.SimpleXRefreshListener() {
				@Override
				public void onRefresh() {
					if(onPullRefreshListener != null){
						onPullRefreshListener.onRefresh();
					}
				}

				@Override
				public void onLoadMore(boolean isSlience) {
					if(onPullRefreshListener != null){
						onPullRefreshListener.onLoadMore(isSlience);
					}
				}
			});
		}
	}

	public void setAllowRefresh(boolean b){
		this.mAllowRefresh = b;
		disallowInterceptTouchEvent(!b);
	}

	private void showCustomView(View view, WebChromeClient.CustomViewCallback callback) {
		// if a view already exists then immediately terminate the new one
		if (customView != null) {
			callback.onCustomViewHidden();
			return;
		}

		Window window = $.getActivity().getWindow();
		View decor = window.getDecorView();

		// Full-screen video is forced to landscape; hideCustomView sets portrait again.
		$.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		FrameLayout decor1 = (FrameLayout) $.getActivity().getWindow().getDecorView();
		// The holder is added on top of the whole window through the decor view, so it covers the
		// toolbar and the page.
		fullscreenContainer = new FullscreenHolder($.getActivity());
		fullscreenContainer.addView(view, COVER_SCREEN_PARAMS);
		decor1.addView(fullscreenContainer, COVER_SCREEN_PARAMS);
		customView = view;

		setStatusBarVisibility(false);

		customViewCallback = callback;
	}

	private void hideCustomView() {
		// Portrait is requested even when no custom view is showing, because this runs before the
		// null check.
		$.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		if (customView == null) {
			return;
		}

		setStatusBarVisibility(true);
		FrameLayout decor = (FrameLayout) $.getActivity().getWindow().getDecorView();
		decor.removeView(fullscreenContainer);
		fullscreenContainer = null;
		customView = null;
		// Tells the web view the full-screen view is gone, using the callback stored by
		// showCustomView.
		customViewCallback.onCustomViewHidden();
		$.visible(View.VISIBLE);
	}

	private void setStatusBarVisibility(boolean visible) {
		final int flag = visible ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;
		// Only the FLAG_FULLSCREEN bit is in the mask, so visible clears that bit and hidden sets
		// it; other window flags are left unchanged.
		$.getActivity().getWindow().setFlags(flag, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	/**
	 * 全屏容器界面
	 */
	static class FullscreenHolder extends FrameLayout {

		/**
		 * Black backdrop for full-screen video. Its onTouchEvent always returns true, so touches
		 * that the video view does not handle stop here and never reach views beneath it.
		 */
		public FullscreenHolder(Context ctx) {
			super(ctx);
			setBackgroundColor(ctx.getResources().getColor(android.R.color.black));
		}

		@Override
		public boolean onTouchEvent(MotionEvent evt) {
			return true;
		}

	}

	private void setActivityResult(){

		// The host activity must be an MQActivity for this cast to work. The handler is registered
		// each time a chooser opens.
		$.getActivity(MQActivity.class).setActivityResult(new MQActivity.MQOnActivityResult() {
			@Override
			public void onActivityResult(int requestCode, int resultCode, Intent intent) {

				if (requestCode == FILECHOOSER_RESULTCODE) {

					if (null == mUploadMessage){
						return;
					}

					Uri result = intent == null || resultCode != $.getActivity().RESULT_OK ? null : intent.getData();
					if(result != null){
						String path = $.util().file().path(getContext(), result);
						if(!$.util().str().isBlank(path)){
							result = Uri.parse("file:///" + path);
						}
					}
					if(result != null){
						String realPath = getRealFilePath(getContext(), result);
						cutImage(realPath);
					}else{
						mUploadMessage.onReceiveValue(result);
						mUploadMessage = null;
					}

				}else if(requestCode == INPUT_FILE_REQUEST_CODE){

					if (mFilePathCallback == null) {
						return;
					}

					// Check that the response is a good one
					if (resultCode == Activity.RESULT_OK) {
						// With no returned intent or no returned data, the camera wrote to the
						// file named by EXTRA_OUTPUT, so the stored photo path is read instead.
						if (intent == null || intent.getDataString() == null) {
							// If there is not data, then we may have taken a photo
							if (mCameraPhotoPath != null) {
								String realPath = getRealFilePath(getContext(), Uri.parse(mCameraPhotoPath));
								cutImage(realPath);

							}
						} else {

							String realPath = getRealFilePath(getContext(), Uri.parse(intent.getDataString()));
							cutImage(realPath);

						}
					}else{

						mFilePathCallback.onReceiveValue(null);
						mFilePathCallback = null;

					}

				}

			}
		});

	}

	private String getRealFilePath( Context context, Uri uri ) {
		return $.util().file().path(context, uri);
	}

	@SuppressLint("SdCardPath")
	private File createImageFile() {
		// Every capture reuses the same fixed tmp.png in external storage, so a new photo
		// overwrites the previous one. A failed createNewFile is only printed, and the File is
		// still returned.
		File imageFile = new File(Environment.getExternalStorageDirectory() + "/", "tmp.png");
		mCameraPhotoPath = imageFile.getAbsolutePath();
		if (!imageFile.exists()) {
			try {
				imageFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return imageFile;
	}

	/**
	 * Decodes the chosen image, converts it to a URI and hands it to the crop screen. The page's
	 * file callback is answered with the cropped image, or with null when the file is missing,
	 * decoding fails or cropping returns nothing.
	 */
	void cutImage(String realPath){

		try {

			final File file = new File(realPath);
			if(file.exists()){

				FileInputStream fileInputStream = new FileInputStream(realPath);
				Bitmap bitmap;
				try {
					bitmap = $.util().image().parse(fileInputStream);
				} finally {
					// The stream is closed even when decoding throws; that exception then reaches
					// the outer catch, which answers the page with null.
					fileInputStream.close();
				}
				final Uri cropUri = $.bitmapToUri(bitmap);

				$.cropPhoto(cropUri, new MQPickImageManager.MQOnCropPhotoListener() {
					@Override
					public void onResult(Bitmap bitmap) {

						// The crop input is temporary and is removed whatever the outcome. The
						// temporary camera photo is deleted only when cropping produced a bitmap.
						String realPath = getRealFilePath(getContext(), cropUri);
						File cropTempFile = new File(realPath);
						if(cropTempFile.exists()){
							cropTempFile.delete();
						}

						if(bitmap != null){

							// Only the camera's temporary photo matches the stored "file:" path,
							// so images picked from the gallery are never deleted.
							if(("file:" + file.getAbsolutePath()).equals(mCameraPhotoPath)){
								file.delete();
							}

							Uri[] results = {
									$.bitmapToUri(bitmap)
							};

							if(onCutImageListener != null){
								onCutImageListener.onFinish(results);
							}

							// The listener sees the same URI array as the page, and the page is
							// answered only after it.
							mFilePathCallback.onReceiveValue(results);
							mFilePathCallback = null;

						}else{

							mFilePathCallback.onReceiveValue(null);
							mFilePathCallback = null;

						}

					}
				});

			}else{

				mFilePathCallback.onReceiveValue(null);
				mFilePathCallback = null;

			}

		}catch (Exception e){

			mFilePathCallback.onReceiveValue(null);
			mFilePathCallback = null;

			e.printStackTrace();
		}


	}

	/**
	 * Called from onProgressChanged at 100% before the load-finish listener; it is empty here and
	 * public, so a subclass override runs at that point.
	 */
	public void onLoadFinish(){

	}

	public interface OnLoadListener {
		public void onLoad(MQElement $);
	}

	public interface OnLoadFinishListener {
		public void onLoadFinish(MQElement $);
	}

	/**
	 * Forwarded from the chrome client's window callbacks; the chrome client ignores the boolean
	 * result.
	 */
	public interface OnWindowListener {
		public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg);
		public void onCloseWindow(WebView view);
	}

	public interface OnReceivedTitleListener{
		public void onReceivedTitle(WebView view, String title);
	}

	public interface OnProgressChangedListener{
		public void onProgressChanged(WebView view, int newProgress);
	}

	/**
	 * Receives the URIs of the cropped image just before they are returned to the page.
	 */
	public interface OnCutImageListener{
		void onFinish(Uri[] uris);
	}

	/**
	 * Installed by setRefreshEnable(true) and fed by the layout's refresh and load-more events.
	 */
	public interface MQOnPullRefreshListener{
		public void onRefresh();
		public void onLoadMore(boolean isSlience);
	}

}
