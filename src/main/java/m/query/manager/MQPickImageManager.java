/*
 * Starts the system image picker, the camera, or a uCrop session, all pointed at one fixed file
 * Uri, and hands the cropped result back as a Bitmap. Picking and capturing report through the
 * caller's onActivityResult, which typically passes the image Uri on to cropImage. cropImage needs
 * the context to be an Activity that is an MQActivity, because it starts uCrop from that activity
 * and registers its result callback there.
 */
package m.query.manager;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.Toast;

import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.model.AspectRatio;

import m.query.activity.MQActivity;
import m.query.main.MQManager;

public class MQPickImageManager {
    private static final String IMAGE_FILE_LOCATION = "file:///sdcard/b600db3ffd88acf2d038723ab3ab960f";
    private static final Uri IMAGE_URI = Uri.parse(IMAGE_FILE_LOCATION);
    /**
     * takeImage and the one-argument pickImage both use this code, so a result carrying it does
     * not say which source produced the image.
     */
    public static final int REQUEST_PICK = 9162;

    private static final String FILE_LOCATION = "sdcard/b600db3ffd88acf2d038723ab3ab960f";
    Context context;
    MQManager manager;

    public MQPickImageManager(Context context) {
        this.context = context;
        manager = new MQManager(this.context);
    }

    public static MQPickImageManager create(Context context) {
        return new MQPickImageManager(context);
    }

    public void pickImage(Activity activity) {
        pickImage(activity, REQUEST_PICK);
    }

    private Intent getImagePicker() {
        Intent picIntent = new Intent(Intent.ACTION_GET_CONTENT);
        picIntent.setType("image/*");
        // The picker, the camera and the crop output all use this same IMAGE_URI.
        picIntent.putExtra(MediaStore.EXTRA_OUTPUT, IMAGE_URI);
        return picIntent;
    }

    public void pickImage(Activity activity, int requestCode) {
        try {
            activity.startActivityForResult(getImagePicker(), requestCode);
        } catch (ActivityNotFoundException ignored) {
            showImagePickerError(activity);
        }
    }

    private void showImagePickerError(Context activity) {
        Toast.makeText(activity.getApplicationContext(),
                "无效的图片", Toast.LENGTH_SHORT).show();
    }

    public void takeImage(Activity activity) {
        try {
            activity.startActivityForResult(getCameraPicker(activity), REQUEST_PICK);
        } catch (ActivityNotFoundException ignored) {
            showImagePickerError(activity);
        }
    }

    private Intent getCameraPicker(Context activity) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, IMAGE_URI);
        return intent;
    }

    public Uri getImageUri() {
        return IMAGE_URI;
    }


    public void cropImage(Uri uri, UCrop.Options options, final MQOnCropPhotoListener onCropPhotoListener) {
        UCrop uCrop = UCrop.of(uri, IMAGE_URI);
        // Quality 90 and a 1080x1080 cap are set here on whatever options are passed in, so a
        // caller's own values for these are replaced.
        options.setCompressionQuality(90);
        uCrop = uCrop.withOptions(options);
        uCrop = uCrop.withMaxResultSize(1080, 1080);
        // The cast requires that context be an Activity; uCrop returns its result to that
        // activity.
        uCrop.start((Activity) context);
        // The callback is held by the MQActivity. Only an OK result with UCrop.REQUEST_CROP yields
        // a Bitmap; a cancel, or an OK with any other request code, gives the listener null.
        manager.getActivity(MQActivity.class).setActivityResult(new MQActivity.MQOnActivityResult() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                manager.getActivity();
                if (resultCode == Activity.RESULT_OK) {
                    if (requestCode == UCrop.REQUEST_CROP) {
                        if (onCropPhotoListener != null) {
                            final Uri resultUri = UCrop.getOutput(data);
                            // uCrop reports the cropped file's Uri, which the manager's image
                            // utility decodes into the Bitmap handed to the listener.
                            onCropPhotoListener.onResult(manager.util().image().parse(manager.getContext(), resultUri));
                        }
                    } else {
                        if (onCropPhotoListener != null) {
                            onCropPhotoListener.onResult(null);
                        }
                    }
                } else {
                    if (onCropPhotoListener != null) {
                        onCropPhotoListener.onResult(null);
                    }
                }
            }
        });
    }


    public void cropImage(Uri uri, final MQOnCropPhotoListener onCropPhotoListener) {
        UCrop.Options options = new UCrop.Options();
        // The default crop offers a single 1:1 ratio, saves as JPEG and hides the bottom controls.
        options.setAspectRatioOptions(0, new AspectRatio("ASPECT", 1, 1));
        options.setCompressionFormat(Bitmap.CompressFormat.JPEG);

        options.setHideBottomControls(true);
        cropImage(uri, options, onCropPhotoListener);
    }

    public interface MQOnCropPhotoListener {
        void onResult(Bitmap bitmap);
    }
}
