/*
 * Checks how LiveSourceUtils.parseChannelArray turns a TVBox-style lives array into AddressItem
 * entries, using one group that holds one channel with two addresses.
 */
package app.nodejs;

import static org.junit.Assert.assertEquals;

import com.github.tvbox.osc.AppTestRunner;
import com.github.tvbox.osc.bean.AddressItem;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;

@RunWith(AppTestRunner.class)
public class LiveSourceUtilsTest {

    /** A TVBox "lives" group whose channels carry a name and a urls array (no url) keeps each channel. */
    @Test
    public void namedChannelWithUrlsArrayTakesItsFirstAddress() throws Exception {
        JSONArray lives = new JSONArray("[{\"group\":\"CCTV\",\"channels\":[{\"name\":\"1\","
                + "\"urls\":[\"http://127.0.0.1/a.m3u8\",\"http://127.0.0.1/b.m3u8\"]}]}]");
        ArrayList<AddressItem> items = new ArrayList<>();
        // The parser appends into the list it is given. The expected name joins the group and
        // channel with a middle dot, and of the two urls only the first is kept.
        LiveSourceUtils.parseChannelArray(lives, items);
        assertEquals(1, items.size());
        assertEquals("http://127.0.0.1/a.m3u8", items.get(0).getLiveUrl());
        assertEquals("CCTV·1", items.get(0).getLiveUrlName());
    }
}
