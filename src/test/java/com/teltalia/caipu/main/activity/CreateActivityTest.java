/*
 * Drives the recipe editor through full user flows with stub backend data: a new recipe is
 * published, an unfinished draft is kept and reopened, and an existing recipe is edited. Each test
 * signs in, builds a CreateActivity from an Intent, then works on its views through the
 * MakingSupport helpers. It waits on the activity's cookBookModel or on isFinishing, because
 * uploads and saves finish asynchronously. The last step of each test reads the user's recipes
 * back from the server. The shared firstStage helper must run on a fresh activity, because it
 * starts from the empty cover box.
 */
package com.teltalia.caipu.main.activity;

import static com.teltalia.caipu.main.activity.MakingSupport.answer;
import static com.teltalia.caipu.main.activity.MakingSupport.clickText;
import static com.teltalia.caipu.main.activity.MakingSupport.photo;
import static com.teltalia.caipu.main.activity.MakingSupport.rows;
import static com.teltalia.caipu.main.activity.MakingSupport.sheet;
import static com.teltalia.caipu.main.activity.MakingSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.teltalia.caipu.R;
import com.teltalia.caipu.StubBackend;
import com.teltalia.caipu.core.config.TypeConfig;
import com.teltalia.caipu.main.MainApplication;
import com.teltalia.caipu.main.adapter.touch.ItemTouchHelperAdapter;
import com.teltalia.caipu.main.adapter.touch.SimpleItemTouchHelperCallback;
import com.teltalia.caipu.model.response.CookBookModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** Create a recipe with photos, edit one. */
@RunWith(RobolectricTestRunner.class)
public class CreateActivityTest {

    /**
     * setup() runs the full create, start, resume and visible sequence, so views and the nav bar
     * exist when this returns.
     */
    static CreateActivity open(Intent intent) {
        return Robolectric.buildActivity(CreateActivity.class, intent).setup().get();
    }

    /**
     * Looks the EditText up under the given row, or under the whole decor view when that is
     * passed, so the same id can be typed into inside one list row.
     */
    static void type(View row, int id, String text) {
        ((EditText) row.findViewById(id)).setText(text);
    }

    /**
     * Completes the first stage: adds a red cover photo, waits until the model holds a cover, then
     * fills the name and description and presses 继续. Callers may then use the second-stage box
     * (ll_next_box) that it asserts is visible.
     */
    static void firstStage(CreateActivity a, String title) {
        a.findViewById(R.id.rl_add_image_box).performClick();
        photo(a, false, Color.RED);
        StubBackend.waitFor(() -> a.cookBookModel.getCover() != null);
        assertEquals(View.GONE, a.findViewById(R.id.ll_add_image).getVisibility());
        type(a.getWindow().getDecorView(), R.id.et_name, title);
        type(a.getWindow().getDecorView(), R.id.et_description, "小时候的味道");
        clickText(a.getNavBar(), "继续");
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_next_box).getVisibility());
    }

    @Test
    public void publishesACookbookWithCoverIngredientsAndOrderedSteps() {
        StubBackend.signIn();
        CreateActivity a = open(new Intent(MainApplication.$.getContext(), CreateActivity.class));
        // A fresh editor starts on stage one, and 继续 is refused with a toast until a cover exists.
        assertEquals(View.GONE, a.findViewById(R.id.ll_next_box).getVisibility());
        clickText(a.getNavBar(), "继续");
        assertEquals("请上菜谱的传封面图片", toast());
        firstStage(a, "番茄鸡蛋面");

        // guessed from the title; amounts typed into the rows
        StubBackend.waitFor(() -> rows(a.findViewById(R.id.rv_major), R.id.et_value).size() == 2);
        // Row 0 gets an amount and row 1 gets a new name, so the final check expects "鸡蛋 2个" for
        // the first row and the renamed "大番茄" for the second.
        type(rows(a.findViewById(R.id.rv_major), R.id.et_value).get(0), R.id.et_value, "2个");
        type(rows(a.findViewById(R.id.rv_major), R.id.et_value).get(1), R.id.et_name, "大番茄");
        a.findViewById(R.id.tv_add_minor).performClick();
        // Adding a minor ingredient opens the ingredient search with the Minor type. The test runs
        // that screen itself from the captured Intent.
        Intent pick = MakingSupport.started(a, SearchIngredientsActivity.class);
        assertEquals(SearchIngredientsActivity.Minor, pick.getIntExtra("type", 0));
        SearchIngredientsActivity s = Robolectric.buildActivity(SearchIngredientsActivity.class, pick).setup().get();
        type(s.getWindow().getDecorView(), R.id.et_keyword, "葱");
        s.findViewById(R.id.iv_search).performClick();
        StubBackend.waitFor(() -> rows(s.findViewById(R.id.rv_search_result), R.id.tv_name).size() == 1);
        rows(s.findViewById(R.id.rv_search_result), R.id.tv_name).get(0).performClick();
        // Picking a result closes the search and adds the ingredient as row 0 of rv_minor, which
        // then gets its amount.
        assertTrue(s.isFinishing());
        type(rows(a.findViewById(R.id.rv_minor), R.id.et_value).get(0), R.id.et_value, "1根");

        // three steps, each photographed or picked; the second dragged above the first, the third deleted
        View steps = a.findViewById(R.id.rv_step);
        // Two clicks plus the row already present give the three rows the loop reads.
        a.findViewById(R.id.tv_add_step).performClick();
        a.findViewById(R.id.tv_add_step).performClick();
        String[] texts = {"煮面", "炒番茄鸡蛋", "装盘"};
        for (int i = 0; i < 3; i++) {
            View row = rows(steps, R.id.et_step_description).get(i);
            type(row, R.id.et_step_description, texts[i]);
            // Only steps 0 and 1 get images, the first from the true source and the second from
            // the false source. Step 2 stays without one and is the row deleted below.
            if (i < 2) {
                row.findViewById(R.id.rl_add_setp_image_box).performClick();
                photo(a, i == 0, i == 0 ? Color.BLUE : Color.GREEN);
                // Copied into a local so the lambda can capture it.
                int step = i;
                StubBackend.waitFor(() -> a.cookBookModel.getSteps().get(step).getImage() != null);
            }
        }
        RecyclerView rv = (RecyclerView) steps;
        // Calling onMove directly swaps rows 1 and 0, so the order becomes 炒番茄鸡蛋, 煮面, 装盘. The
        // image travels with its step.
        new SimpleItemTouchHelperCallback((ItemTouchHelperAdapter) rv.getAdapter()).onMove(rv,
                rv.getChildViewHolder(rows(steps, R.id.et_step_description).get(1)), rv.getChildViewHolder(rows(steps, R.id.et_step_description).get(0)));
        // Edit mode shows the delete icons. Deleting row 2 (装盘) and confirming leaves two steps.
        a.findViewById(R.id.tv_edit_step).performClick();
        rows(steps, R.id.et_step_description).get(2).findViewById(R.id.iv_delete).performClick();
        answer(true);
        assertEquals(2, rows(steps, R.id.et_step_description).size());

        type(a.getWindow().getDecorView(), R.id.et_jiqiao, "面要过凉水");
        // The craft and flavour dialogs take item 0. Time and heat are picked from bottom sheets
        // by their TypeConfig labels.
        a.findViewById(R.id.rl_gongyi).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        a.findViewById(R.id.rl_weidao).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        a.findViewById(R.id.rl_time).performClick();
        sheet(TypeConfig.CookingTime[1]);
        a.findViewById(R.id.rl_reliang).performClick();
        sheet(TypeConfig.ReLiang[0]);
        clickText(a.getNavBar(), "上传");
        StubBackend.waitFor(a::isFinishing);
        assertEquals("菜谱上传成功，您还可以到我的菜谱里面编辑哦！", toast());

        // Entry 0 of the user's recipes is read back from the server to check what was stored.
        CookBookModel c = MakingSupport.mine().get(0);
        assertEquals("番茄鸡蛋面", c.getTitle());
        // The uploaded cover and step images are stored as server paths containing /upload/.
        assertTrue(c.getCover().contains("/upload/"));
        assertEquals("鸡蛋 2个", c.getMajor().get(0).getText() + " " + c.getMajor().get(0).getValue());
        assertEquals("大番茄", c.getMajor().get(1).getText());
        assertEquals("葱 1根", c.getMinor().get(0).getText() + " " + c.getMinor().get(0).getValue());
        assertEquals(2, c.getSteps().size());
        assertEquals("炒番茄鸡蛋", c.getSteps().get(0).getContent());
        assertEquals("煮面", c.getSteps().get(1).getContent());
        assertTrue(c.getSteps().get(1).getImage().contains("/upload/"));
        assertEquals(TypeConfig.CookingTime[1], c.getCookingTime());
    }

    @Test
    public void leavingKeepsTheDraftAndAnUnfinishedStepIsRefused() {
        StubBackend.signIn();
        CreateActivity a = open(new Intent(MainApplication.$.getContext(), CreateActivity.class));
        firstStage(a, "番茄面");
        // Confirming the leave prompt finishes the activity while the first-stage input stays
        // saved as a draft.
        a.finish();
        answer(true);
        assertTrue(a.isFinishing());

        // A second editor restores the draft title and reopens on stage two. Upload is then
        // refused because step 1 has no image.
        CreateActivity b = open(new Intent(MainApplication.$.getContext(), CreateActivity.class));
        assertEquals("番茄面", ((EditText) b.findViewById(R.id.et_name)).getText().toString());
        assertEquals(View.VISIBLE, b.findViewById(R.id.ll_next_box).getVisibility());
        clickText(b.getNavBar(), "上传");
        assertEquals("请上传菜谱步骤第1步的步骤图", toast());
    }

    @Test
    public void editSavesThroughTheUpdateCall() {
        StubBackend.signIn();
        MakingSupport.publish("旧名字");
        // Passing a recipe as the "model" extra opens the editor in edit mode with that recipe's
        // fields filled in.
        Intent intent = new Intent(MainApplication.$.getContext(), CreateActivity.class).putExtra("model", MakingSupport.mine().get(0));
        CreateActivity a = open(intent);
        assertEquals("旧名字", ((EditText) a.findViewById(R.id.et_name)).getText().toString());
        type(a.getWindow().getDecorView(), R.id.et_name, "新名字");
        a.finish();
        // Declining the leave prompt keeps the editor open, so the edit can still be saved with
        // 保存.
        answer(false);
        assertTrue(!a.isFinishing());
        clickText(a.getNavBar(), "保存");
        StubBackend.waitFor(a::isFinishing);
        assertEquals("菜谱更新成功了！", toast());
        assertEquals("新名字", MakingSupport.mine().get(0).getTitle());
    }
}
