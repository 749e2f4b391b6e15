/*
 * Opens Home against the stub backend and waits until the HomeContentView header has everything
 * loaded. That means the meal's card stack has children, the solar-term advice has text, the news
 * title shows and the banner is visible with images. Each tap is then checked by the intent it
 * starts: a banner slide, the top card, three tiles and the health report. The protein and
 * carbohydrate labels are compared with figures fetched from the home manager. Finally the test
 * scrolls to the last news row and opens its community post.
 */
package com.teltalia.caipu.main.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.teltalia.caipu.R;
import com.teltalia.caipu.StubBackend;
import com.teltalia.caipu.main.MainApplication;
import com.teltalia.caipu.main.Screens;
import com.teltalia.caipu.main.activity.CookBookActivity;
import com.teltalia.caipu.main.activity.HomeActivity;
import com.teltalia.caipu.main.activity.LoginActivity;
import com.teltalia.caipu.main.activity.SearchActivity;
import com.teltalia.caipu.main.activity.ShiliaoActivity;
import com.teltalia.caipu.main.activity.ZuCaiActivity;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.model.response.EvaHealthInfoModel;
import com.teltalia.community.main.activity.PostActivity;
import com.teltalia.community.main.view.Banner;
import com.yuyakaido.android.cardstackview.CardStackView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Home recommendations: banner, the meal's card stack, solar-term advice, tiles and the news list. */
@RunWith(RobolectricTestRunner.class)
public class HomeContentViewTest {

    @Test
    public void homeTabShowsRecommendationsAndOpensThem() {
        StubBackend.start();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent()).setup().get();
        View root = Screens.root(home);
        StubBackend.waitFor(() -> {
            // Each poll lays the screen out again, so newly bound views can be found.
            Screens.layout(home);
            // The header may not be in the hierarchy yet, so null stands for "not yet" and the
            // wait goes on.
            HomeContentView header = Screens.all(root, HomeContentView.class).isEmpty() ? null
                    : Screens.all(root, HomeContentView.class).get(0);
            return header != null
                    && ((RecyclerView) header.findViewById(R.id.card_stack_view)).getChildCount() > 0
                    && ((TextView) header.findViewById(R.id.tv_jijie_jianyi)).length() > 0
                    && Screens.text(root, "健康资讯") != null
                    && header.findViewById(R.id.banner).getVisibility() == View.VISIBLE
                    && !Screens.all(header.findViewById(R.id.banner), ImageView.class).isEmpty();
        });
        HomeContentView header = Screens.all(root, HomeContentView.class).get(0);
        Screens.clearStarted();

        // a "search_<keyword>" slide opens the search for that keyword
        Banner banner = header.findViewById(R.id.banner);
        // The first slide holds a "search_" link, so its click searches for the keyword after the
        // prefix.
        Screens.all(banner, ImageView.class).get(0).performClick();
        Intent search = Screens.started();
        assertEquals(SearchActivity.class.getName(), Screens.screen(search));
        assertEquals("番茄", search.getStringExtra("key"));

        // the top card of the meal's stack opens its recipe
        CardStackView cards = header.findViewById(R.id.card_stack_view);
        // The top card is the stack's last child, the one drawn on top.
        View card = cards.getChildAt(cards.getChildCount() - 1);
        String title = ((TextView) card.findViewById(R.id.item_name)).getText().toString();
        assertTrue(title.length() > 0);
        card.findViewById(R.id.rl_card_box).performClick();
        Intent recipe = Screens.started();
        assertEquals(CookBookActivity.class.getName(), Screens.screen(recipe));
        // The check is only a lower bound, because which recipe is on top is not fixed.
        assertTrue(recipe.getIntExtra("id", 0) >= 101);

        // the tiles
        header.findViewById(R.id.iv_shanshi_gengtang).performClick();
        assertEquals("家常菜", Screens.started().getStringExtra("key"));
        header.findViewById(R.id.rl_zucai).performClick();
        assertEquals(ZuCaiActivity.class.getName(), Screens.screen(Screens.started()));
        header.findViewById(R.id.layout_kqky).performClick();
        Intent shiliao = Screens.started();
        assertEquals(ShiliaoActivity.class.getName(), Screens.screen(shiliao));
        // The 空腔口炎 tile opens a fixed dietary therapy page with id 1479.
        assertEquals(1479, shiliao.getIntExtra("id", 0));
        // the health report asks a guest to log in
        header.findViewById(R.id.ll_action_jiankang).performClick();
        // No one is signed in, so the health report's tap goes to the login screen.
        assertEquals(LoginActivity.class.getName(), Screens.screen(Screens.started()));

        // the day's macros: protein and carbohydrate each under its own label
        EvaHealthInfoModel[] need = new EvaHealthInfoModel[1];
        // The expected figures come from the same call the header uses, so the check covers which
        // field goes under which label and the "g" suffix.
        ManagerFactory.instance(MainApplication.$).createHomeManager().userHealthyInfo(
                r -> need[0] = r.getResult(EvaHealthInfoModel.class));
        StubBackend.waitFor(() -> need[0] != null);
        assertEquals("蛋白质 " + need[0].getPro() + "g", ((TextView) header.findViewById(R.id.tv_danbai)).getText().toString());
        assertEquals("碳水 " + need[0].getCho() + "g", ((TextView) header.findViewById(R.id.tv_tanshui)).getText().toString());

        // a news row opens the community post
        RecyclerView list = home.findViewById(R.id.rv_main);
        // Scrolls to the last item and lays out again, so the news row is bound and can be found.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        Screens.layout(home);
        // containing matches part of a text, since the news title is longer than this phrase.
        TextView news = Screens.containing(root, "银耳雪梨羹润肺");
        assertNotNull(news);
        ((View) news.getParent().getParent()).performClick();
        Intent post = Screens.started();
        assertEquals(PostActivity.class.getName(), Screens.screen(post));
        assertEquals(201, post.getIntExtra("id", 0));
    }
}
