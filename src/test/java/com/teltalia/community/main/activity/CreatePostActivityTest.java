/*
 * Drives posting a photo through each screen in turn. From the community tab of the home screen,
 * the nav bar's right-hand icon starts CameraShareActivity, and taking a photo starts
 * EditImageActivity. The editor turns the photo a quarter, applies one food watermark and saves,
 * which starts CreatePostActivity, where one category and a text are chosen and the post is
 * published. Robolectric records started activities without running them, so each screen is built
 * from the intent captured off the one before. The result is checked in the category feed and in
 * the user's own posts.
 */
package com.teltalia.community.main.activity;

import static com.teltalia.caipu.main.activity.Screens.tap;
import static com.teltalia.community.CommunityTesting.feed;
import static com.teltalia.community.CommunityTesting.home;
import static com.teltalia.community.CommunityTesting.layout;
import static com.teltalia.community.CommunityTesting.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.teltalia.caipu.R;
import com.teltalia.caipu.StubBackend;
import com.teltalia.caipu.main.activity.BaseActivity;
import com.teltalia.caipu.main.activity.CameraShareActivity;
import com.teltalia.caipu.main.activity.EditImageActivity;
import com.teltalia.caipu.main.activity.HomeActivity;
import com.teltalia.community.CommunityTesting;
import com.teltalia.community.model.ArticleModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Posting a photo: the camera icon of the community tab, the photo, a food watermark, the post. */
@RunWith(RobolectricTestRunner.class)
public class CreatePostActivityTest {

    /** The icon at the right of the screen's nav bar, and the text beside it. */
    static ViewGroup navRight(BaseActivity activity) {
        // The ImageViews under the nav bar are collected in tree order. The last one is taken as
        // the right-hand icon, and its parent as the group holding the icon and its text. With no
        // image at all, get(-1) throws.
        List<android.view.View> icons = new java.util.ArrayList<>();
        collectImages(activity.getNavBar(), icons);
        return (ViewGroup) icons.get(icons.size() - 1).getParent();
    }

    /**
     * Depth-first and pre-order, so a parent image comes before its children.
     */
    static void collectImages(android.view.View v, List<android.view.View> into) {
        if (v instanceof ImageView) {
            into.add(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collectImages(((ViewGroup) v).getChildAt(i), into);
            }
        }
    }

    static Intent next(Activity from) {
        Intent[] next = new Intent[1];
        // The assignment inside the condition keeps the intent that ended the wait. Polling is
        // needed because a click may start the next screen only after asynchronous work.
        StubBackend.waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    static BitmapFactory.Options size(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // With inJustDecodeBounds set, decodeFile reads no pixels and only fills outWidth and
        // outHeight, which is all the size check needs.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return options;
    }

    @Test
    public void postAPhoto() {
        StubBackend.signIn();
        HomeActivity home = home(0);
        tap(home, "社区");
        // In this group child 1 is the camera icon. On the post screen child 0 is the one clicked
        // to publish.
        View icon = navRight(home).getChildAt(1);
        assertTrue("the camera icon is shown", icon.isShown());
        icon.performClick();
        Intent camera = next(home);
        assertEquals(CameraShareActivity.class.getName(), camera.getComponent().getClassName());

        CameraShareActivity shoot = Robolectric.buildActivity(CameraShareActivity.class, camera).setup().get();
        shoot.findViewById(R.id.iv_takephoto).performClick();
        Intent edit = next(shoot);
        assertEquals(EditImageActivity.class.getName(), edit.getComponent().getClassName());

        // A quarter turn from the main menu's 旋转, the watermark page, a food watermark, then done
        EditImageActivity editor = Robolectric.buildActivity(EditImageActivity.class, edit).setup().get();
        // The assignment compiles only because the app's editor extends the library's
        // EditImageActivity. Through that type the test reaches the library's bottomGallery,
        // mRotateFragment and mStickerView.
        com.xinlan.imageeditlibrary.editimage.EditImageActivity library = editor;
        // A layout pass is done before each set of clicks so that lists and fragment views have
        // made their children.
        layout(editor);
        editor.findViewById(R.id.rl_action_show_rotate).performClick();
        // Page 4 of the bottom gallery is the rotate tools. The first control turns the photo and
        // apply returns to the main menu, page 0.
        assertEquals(4, library.bottomGallery.getCurrentItem());
        View rotate = library.mRotateFragment.getView();
        ((ViewGroup) rotate.findViewById(R.id.imageedit_tool_controls)).getChildAt(0).performClick();
        rotate.findViewById(R.id.imageedit_tool_apply).performClick();
        assertEquals(0, library.bottomGallery.getCurrentItem());
        layout(editor);
        editor.findViewById(R.id.ll_action_watermark).performClick();
        assertEquals(1, library.bottomGallery.getCurrentItem());
        // Without this pass the stickers list has no child rows yet, and getChildAt(0) would
        // return null.
        layout(editor);
        RecyclerView stickers = editor.findViewById(R.id.stickers_list);
        stickers.getChildAt(0).performClick();
        assertEquals(1, library.mStickerView.getBank().size());
        editor.findViewById(R.id.iv_edit_done).performClick();
        // Applying the watermark finishes asynchronously. Afterwards the sticker bank is emptied
        // and the gallery is back on page 0.
        StubBackend.waitFor(() -> library.mStickerView.getBank().isEmpty() && library.bottomGallery.getCurrentItem() == 0);
        editor.findViewById(R.id.iv_done).performClick();
        Intent create = next(editor);
        assertEquals(CreatePostActivity.class.getName(), create.getComponent().getClassName());
        BitmapFactory.Options shot = size(edit.getStringExtra("file_path"));
        BitmapFactory.Options saved = size(edit.getStringExtra("extra_output"));
        // A quarter turn swaps the sides, so the saved height x width must equal the shot's width
        // x height. For example, a 640x480 shot must give a saved file of 480x640, and "640x480"
        // is compared with "640x480".
        assertEquals(shot.outWidth + "x" + shot.outHeight, saved.outHeight + "x" + saved.outWidth);

        CreatePostActivity post = Robolectric.buildActivity(CreatePostActivity.class, create).setup().get();
        assertNotNull(((ImageView) post.findViewById(R.id.iv_image)).getDrawable());
        // The categories arrive from the backend, so the test waits until the chosen category is
        // shown before ticking boxes.
        StubBackend.waitFor(() -> shown(post).contains("减脂打卡"));
        ViewGroup categories = post.findViewById(R.id.ll_categorys);
        // Every box is set, not just the wanted one, so only that category stays checked.
        for (int i = 0; i < categories.getChildCount(); i++) {
            CheckBox box = (CheckBox) categories.getChildAt(i);
            box.setChecked("减脂打卡".contentEquals(box.getText()));
        }
        ((EditText) post.findViewById(R.id.et_content)).setText("水煮鸡胸配西兰花");
        navRight(post).getChildAt(0).performClick();
        // Publishing is asynchronous, and the screen finishing marks that it succeeded.
        StubBackend.waitFor(post::isFinishing);
        assertEquals("发布成功", ShadowToast.getTextOfLatestToast());

        // The new post must head category 2's feed, and its excerpt is the text that was typed.
        ArticleModel made = feed(0, "2").get(0);
        assertEquals("水煮鸡胸配西兰花", made.getExcerpt());
        assertFalse(made.getImage().isEmpty());
        assertEquals(made.getId(), CommunityTesting.mine().get(0).getId());
    }
}
