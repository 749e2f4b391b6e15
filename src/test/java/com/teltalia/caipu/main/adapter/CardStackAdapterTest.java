/*
 * Binds a recipe that has only a title in both home deck adapters: CardStackAdapter through a view
 * holder created for a RecyclerView with a linear layout manager, and CardAdapter on a card
 * inflated from its own layout id. Both must show the title, and the stack's tag box must stay
 * empty.
 */
package com.teltalia.caipu.main.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.teltalia.caipu.R;
import com.teltalia.caipu.main.MainApplication;
import com.teltalia.caipu.model.response.CookBookModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The home card decks with a recipe that has no tags: the card shows, without tags. */
@RunWith(RobolectricTestRunner.class)
public class CardStackAdapterTest {

    @Test
    public void aCardWithoutTagsStillShows() {
        Context context = RuntimeEnvironment.getApplication();
        CookBookModel plain = new CookBookModel(MainApplication.$);
        plain.setTitle("白粥");
        List<CookBookModel> cards = new ArrayList<>();
        cards.add(plain);

        CardStackAdapter stack = new CardStackAdapter(context, cards);
        RecyclerView parent = new RecyclerView(context);
        parent.setLayoutManager(new LinearLayoutManager(context));
        CardStackAdapter.ViewHolder holder = stack.onCreateViewHolder(parent, 0);
        stack.onBindViewHolder(holder, 0);
        assertEquals("白粥", holder.name.getText().toString());
        // No tags were set on the model, so the tag box gets no children.
        assertEquals(0, holder.llTagBox.getChildCount());

        CardAdapter deck = new CardAdapter(MainApplication.$, cards);
        // Inflated with no parent; onBindData fills this view in place.
        View card = LayoutInflater.from(context).inflate(deck.getCardLayoutId(), null);
        deck.onBindData(0, card);
        assertEquals("白粥", ((TextView) card.findViewById(R.id.tv_name)).getText().toString());
    }
}
