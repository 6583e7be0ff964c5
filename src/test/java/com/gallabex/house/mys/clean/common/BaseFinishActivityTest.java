package com.gallabex.house.mys.clean.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.gallabex.house.clean.text.StringDecryptor;
import com.gallabex.house.mys.clean.R;
import com.gallabex.house.mys.clean.fboost.PBActivity;
import com.gallabex.house.mys.clean.main.MainActivity;
import com.gallabex.house.mys.clean.main.StartupActivity;
import com.gallabex.house.mys.clean.vjunk.JCActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The finish page: header, suggestion cards that open junk clean or boost, back to home. */
@RunWith(RobolectricTestRunner.class)
public class BaseFinishActivityTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private QuickFinishActivity finishPage(String source) {
        Intent intent = new Intent(context, QuickFinishActivity.class);
        intent.putExtra(StringDecryptor.decrypt(""), source);
        return Robolectric.buildActivity(QuickFinishActivity.class, intent).setup().get();
    }

    private static String titles(QuickFinishActivity page) {
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < page.items.size(); i++) {
            titles.append(page.items.get(i).getTitle()).append(';');
        }
        return titles.toString();
    }

    @Test
    public void quickCleanEndsOnTheFinishPageWithCardsAndBackGoesHome() {
        // the quick clean opens StartupActivity, which opens the finish page
        Intent intent = new Intent(context, StartupActivity.class);
        intent.putExtra(StringDecryptor.decrypt(""), QuickCleanActivity.class.getSimpleName());
        intent.putExtra(StringDecryptor.decrypt(""), QuickFinishActivity.class.getSimpleName());
        StartupActivity startup = Robolectric.buildActivity(StartupActivity.class, intent).setup().get();
        Intent next = shadowOf(startup).getNextStartedActivity();
        QuickFinishActivity page = Robolectric.buildActivity(QuickFinishActivity.class, next).setup().get();

        assertEquals(context.getString(R.string.quick_clenk_name),
                ((TextView) page.findViewById(R.id.txtTitle)).getText().toString());
        ListView list = page.findViewById(R.id.result_list);
        assertTrue(list.getHeaderViewsCount() >= 1);
        assertEquals(context.getString(R.string.junk_clean) + ";"
                + context.getString(R.string.scan_finish_item_name_boost) + ";", titles(page));

        // the junk card opens junk clean
        View card = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        card.performClick();
        Intent junk = shadowOf(page).getNextStartedActivity();
        assertEquals(JCActivity.class.getName(), junk.getComponent().getClassName());
        assertTrue(page.isFinishing());

        QuickFinishActivity again = Robolectric.buildActivity(QuickFinishActivity.class, next).setup().get();
        again.findViewById(R.id.tv_return).performClick();
        Intent home = shadowOf(again).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void theCardOfTheScreenJustLeftIsLeftOut() {
        assertEquals(context.getString(R.string.scan_finish_item_name_boost) + ";",
                titles(finishPage(JCActivity.class.getSimpleName())));
        assertEquals(context.getString(R.string.junk_clean) + ";",
                titles(finishPage(PBActivity.class.getSimpleName())));
    }

    @Test
    public void headerTellsTheResultAfterAQuickClean() {
        QuickFinishActivity page = finishPage(QuickCleanActivity.class.getSimpleName());
        ListView list = page.findViewById(R.id.result_list);
        View header = list.getAdapter().getView(0, null, list);
        assertEquals(context.getString(R.string.result_label),
                ((TextView) header.findViewById(R.id.size)).getText().toString());
        assertEquals(View.GONE, header.findViewById(R.id.clean_compelete_tip).getVisibility());
    }
}
