/*
 * Checks the agent-rating chat card. The tests bind it into a bubble, expect one option per Rate
 * value, record a single choice that posts one RateEvent on EventBus, and restore a saved choice.
 * A RateSubscriber is registered before each test and unregistered after it to collect the posted
 * events. show() binds a message as the chat adapter would and returns the single card view. Icons
 * are compared through Robolectric's shadow drawables, which record the resource each drawable was
 * created from.
 */
package com.minofen.welfaremall.im.model.custom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.minofen.welfaremall.R;
import com.minofen.welfaremall.im.adapters.ChatAdapter;
import com.minofen.welfaremall.im.model.custom.bean.ArtificialRateData;
import com.minofen.welfaremall.im.model.custom.bean.Rate;
import com.minofen.welfaremall.im.model.custom.bean.RateEvent;
import com.tencent.imsdk.TIMMessage;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ArtificialRateMessageTest {

    /** Stands for the chat screen's subscriber that submits the rating. */
    public static class RateSubscriber {
        /**
         * Events in arrival order. EventBus delivers on the posting thread by default, so a
         * click's event is already here when performClick returns.
         */
        final List<RateEvent> events = new ArrayList<>();

        @Subscribe
        public void onRate(RateEvent event) {
            events.add(event);
        }
    }

    /**
     * A fresh subscriber for each test, because JUnit creates a new test object for every test
     * method.
     */
    private final RateSubscriber subscriber = new RateSubscriber();
    private AppCompatActivity activity;
    private RelativeLayout bubble;

    @Before
    public void setUp() {
        // setup() drives a real activity to the resumed state, so layouts inflate with its theme.
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        bubble = new RelativeLayout(activity);
        activity.setContentView(bubble);
        EventBus.getDefault().register(subscriber);
    }

    @After
    public void tearDown() {
        // The default EventBus is a process-wide singleton; without unregistering, an earlier
        // test's subscriber would keep receiving events.
        EventBus.getDefault().unregister(subscriber);
    }

    /** Binds the message into the bubble as the chat adapter does for a row. */
    private ViewGroup show(ArtificialRateMessage message) {
        // Idling the main looper runs any posted view work before the bubble is inspected.
        message.showMessage(new ChatAdapter.ViewHolder(), activity, bubble, new TIMMessage("agent"), false, false);
        ShadowLooper.idleMainLooper();
        // Exactly one child shows that showMessage cleared whatever the bubble held before adding
        // the card.
        assertEquals(1, bubble.getChildCount());
        return (ViewGroup) bubble.getChildAt(0);
    }

    private static int iconOf(View rateItem) {
        ImageView icon = rateItem.findViewById(R.id.img_icon);
        // getCreatedFromResId gives the drawable's source resource id, so icons are compared by
        // resource rather than by pixels.
        return shadowOf(icon.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void showsOptionsAndPostsOneRateEvent() {
        // A null rate code means not yet rated, so every option should show its title and the
        // result should stay hidden.
        ArtificialRateData data = new ArtificialRateData(null, "Agent Li", null, 0L);
        ArtificialRateMessage message = new ArtificialRateMessage(data);
        bubble.addView(new TextView(activity)); // left over from a recycled row
        ViewGroup card = show(message);

        ImageView avatar = card.findViewById(com.norrano.iwork.R.id.iv_avatar);
        // The avatar shows the default avatar drawable.
        assertEquals(R.drawable.base_icon_default_avatar, shadowOf(avatar.getDrawable()).getCreatedFromResId());
        assertEquals("Agent Li", ((TextView) card.findViewById(R.id.tv_name)).getText().toString());
        assertEquals(View.GONE, card.findViewById(R.id.tv_result).getVisibility());
        ViewGroup rates = card.findViewById(R.id.group_rates);
        Rate[] all = Rate.values();
        assertEquals(all.length, rates.getChildCount());
        for (int i = 0; i < all.length; i++) {
            TextView title = rates.getChildAt(i).findViewById(R.id.tv_title);
            assertEquals(all[i].getTitle(), title.getText().toString());
            assertEquals(View.VISIBLE, title.getVisibility());
        }

        // The second option is chosen, so a wrong mapping from the tapped index to a Rate cannot
        // pass by picking the first value.
        Rate chosen = all[1];
        // The lower bound is taken before the click, so the recorded rate time must fall between
        // it and the check below.
        long before = System.currentTimeMillis();
        rates.getChildAt(1).performClick();
        assertEquals(chosen.getCode(), data.getRateCode());
        assertTrue(data.getRateTime() >= before && data.getRateTime() <= System.currentTimeMillis());
        assertEquals(1, subscriber.events.size());
        assertSame(data, subscriber.events.get(0).getData());
        TextView result = card.findViewById(R.id.tv_result);
        assertEquals(View.VISIBLE, result.getVisibility());
        assertEquals(chosen.getTitle(), result.getText().toString());
        // After rating, every title is hidden and only the chosen option shows its selected icon.
        for (int i = 0; i < all.length; i++) {
            View item = rates.getChildAt(i);
            assertEquals(View.GONE, item.findViewById(R.id.tv_title).getVisibility());
            assertEquals(i == 1 ? chosen.getSelectedIcon() : all[i].getIcon(), iconOf(item));
        }

        // A second tap on another option changes nothing and posts no event, so a card can be
        // rated only once.
        rates.getChildAt(0).performClick();
        assertEquals(chosen.getCode(), data.getRateCode());
        assertEquals(1, subscriber.events.size());
        assertEquals("[客服评价]", message.getSummary(new TIMMessage("agent")));
    }

    @Test
    public void restoresSavedRateAndIgnoresUnknownCode() {
        // The last Rate value is used, so the restore check does not depend on the first one.
        Rate saved = Rate.values()[Rate.values().length - 1];
        ViewGroup card = show(new ArtificialRateMessage(new ArtificialRateData(null, "Agent Li", saved.getCode(), 1L)));
        TextView result = card.findViewById(R.id.tv_result);
        assertEquals(View.VISIBLE, result.getVisibility());
        assertEquals(saved.getTitle(), result.getText().toString());
        ViewGroup rates = card.findViewById(R.id.group_rates);
        View savedItem = rates.getChildAt(rates.getChildCount() - 1);
        assertEquals(saved.getSelectedIcon(), iconOf(savedItem));
        assertEquals(Rate.values()[0].getIcon(), iconOf(rates.getChildAt(0)));
        // A card restored as rated ignores taps and posts nothing.
        rates.getChildAt(0).performClick();
        assertEquals(0, subscriber.events.size());

        // An unknown code is treated as unrated: the result stays hidden and every option keeps
        // its title.
        card = show(new ArtificialRateMessage(new ArtificialRateData(null, "Agent Li", "no-such-code", 1L)));
        assertEquals(View.GONE, card.findViewById(R.id.tv_result).getVisibility());
        rates = card.findViewById(R.id.group_rates);
        assertEquals(Rate.values().length, rates.getChildCount());
        for (int i = 0; i < rates.getChildCount(); i++) {
            assertEquals(View.VISIBLE, rates.getChildAt(i).findViewById(R.id.tv_title).getVisibility());
        }
    }
}
