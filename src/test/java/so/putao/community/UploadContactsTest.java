package so.putao.community;

import static org.junit.Assert.assertEquals;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import so.putao.community.businessbean.NativeContact;

@RunWith(RobolectricTestRunner.class)
public class UploadContactsTest {

    @Test
    public void twoHundredFiftyContactsGoUpInBatchesOf101And100And49() throws Exception {
        Phone.freshServers();
        CommunityHelper.getPreferences().setToken(Phone.register("13800138000", "secret1"));
        CommunityHelper.skipNextUpload = false;
        List<NativeContact> contacts = new ArrayList<NativeContact>();
        for (int i = 0; i < 250; i++) {
            NativeContact contact = new NativeContact();
            contact.id = i;
            contact.name = "c" + i;
            contact.mobiles.put("1380000" + (1000 + i), "sum" + i);
            contacts.add(contact);
        }

        CommunityHelper.uploadContacts(contacts);
        Phone.until(() -> reports().size() == 3, 10);
        List<JsonObject> received = reports();

        assertEquals(3, received.size());
        int[] sizes = {101, 100, 49};
        int[] hasMore = {1, 1, 0};
        int first = 0;
        for (int b = 0; b < 3; b++) {
            JsonObject batch = received.get(b);
            assertEquals("2011", batch.get("action_code").getAsString());
            assertEquals(sizes[b], batch.getAsJsonArray("contacts").size());
            assertEquals(hasMore[b], batch.get("has_more").getAsInt());
            assertEquals("sum" + first, batch.getAsJsonArray("contacts").get(0).getAsJsonObject()
                    .getAsJsonArray("mobile_summary_list").get(0).getAsString());
            first += sizes[b];
        }
    }

    /** The 2011 requests the backend received, in order. */
    private static List<JsonObject> reports() {
        List<JsonObject> reports = new ArrayList<JsonObject>();
        for (var request : Phone.stub("GET", "/stub/state", null).getAsJsonObject("backend").getAsJsonArray("requests")) {
            if ("2011".equals(request.getAsJsonObject().get("action_code").getAsString())) {
                reports.add(request.getAsJsonObject());
            }
        }
        return reports;
    }
}
