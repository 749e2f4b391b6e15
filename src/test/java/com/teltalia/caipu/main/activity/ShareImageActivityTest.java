/*
 * Drives the image-share screen from a generated yellow picture: the share button opens a
 * four-item chooser dialog, and the save button writes one JPEG into the DCIM folder, relabels
 * itself, toasts, and hands that file's path to the media store. MediaStoreImages replaces
 * MediaStore.Images.Media.insertImage for the whole class through @Config, so the last assertion
 * can compare the saved file with what the store received.
 */
package com.teltalia.caipu.main.activity;

import static com.teltalia.caipu.main.activity.MakingSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.TextView;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.MainApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Share an image through the platform chooser, or save it to the album. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShareImageActivityTest.MediaStoreImages.class)
public class ShareImageActivityTest {

    /** The device's media store: records the picture handed to it (the host cannot decode it into a store). */
    @Implements(MediaStore.Images.Media.class)
    public static class MediaStoreImages {
        /**
         * Paths in call order; the test reads index 0 as the first and only insert it expects.
         */
        static final List<String> inserted = new ArrayList<>();

        /**
         * Returns a content URI numbered by the list size after the add, so the first insert
         * yields ".../media/1" and the second ".../media/2".
         */
        @Implementation
        protected static String insertImage(ContentResolver cr, String imagePath, String name, String description) {
            inserted.add(imagePath);
            return "content://media/external/images/media/" + inserted.size();
        }
    }

    @Test
    public void sharesThroughTheChooserAndSavesAJpegToTheAlbum() {
        File album = new File(Environment.getExternalStorageDirectory(), "DCIM");
        // File.list() gives null for a folder that does not exist, so the folder is made before
        // the screen runs and before saved.length is read.
        album.mkdirs();
        Intent intent = new Intent(MainApplication.$.getContext(), ShareImageActivity.class)
                .putExtra("path", MakingSupport.picture(Color.YELLOW).getPath());
        ShareImageActivity s = Robolectric.buildActivity(ShareImageActivity.class, intent).setup().get();

        s.findViewById(R.id.ll_action_share).performClick();
        assertEquals(4, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems().length);
        // Picks the second of the four entries; only the dialog's item count is asserted, not what
        // the pick starts.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);

        s.findViewById(R.id.ll_action_save).performClick();
        assertEquals("已保存", ((TextView) s.findViewById(R.id.tv_save)).getText().toString());
        assertEquals("图片已保存到相册，请刷新相册查看！", toast());
        String[] saved = album.list();
        assertEquals(1, saved.length);
        assertTrue(Arrays.toString(saved), saved[0].endsWith(".jpg"));
        assertEquals(new File(album, saved[0]).getPath(), MediaStoreImages.inserted.get(0));
    }
}
