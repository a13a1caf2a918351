/*
 * Checks that feedback reaches the backend. The feedback is typed on the opinion screen, which is
 * opened from the settings tab of a guest home. The screen must finish with a thank-you toast, and
 * the backend's stored suggestions must hold exactly that text.
 */
package so.putao.community.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import so.putao.community.Phone;
import so.putao.community.R;

@RunWith(RobolectricTestRunner.class)
public class ReplyOpinionTest {

    @Test
    public void feedbackReachesTheServer() throws Exception {
        Phone.freshServers();
        Activity home = Phone.guestHome();
        home.findViewById(R.id.tab_setting).performClick();
        home.findViewById(R.id.reply_opinion_text).performClick();
        Activity opinion = Phone.next();

        ((TextView) opinion.findViewById(R.id.input_text)).setText("希望能同步到平板");
        // The remaining-characters counter updates as soon as text is set, before anything is
        // submitted.
        assertEquals("132", ((TextView) opinion.findViewById(R.id.text_number)).getText().toString());
        opinion.findViewById(R.id.submit).performClick();

        assertTrue(Phone.until(opinion::isFinishing));
        assertEquals("提交成功，感谢您的宝贵意见!", ShadowToast.getTextOfLatestToast());
        // The backend's saved state is read from the /stub/state endpoint; a single suggestion
        // means exactly one submission arrived.
        JsonArray suggestions = Phone.stub("GET", "/stub/state", null).getAsJsonObject("backend").getAsJsonArray("suggestions");
        assertEquals(1, suggestions.size());
        assertEquals("希望能同步到平板", ((JsonObject) suggestions.get(0)).get("content").getAsString());
    }
}
