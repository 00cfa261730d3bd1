/*
 * Fetches the text at each URL string it is given and adds parsed entries to a shared results
 * list. A body with a "urls" array goes to LiveSourceUtils.collectEpgUrls along with the source
 * item. Otherwise a "lives" array goes to parseChannelArray. Responses that are empty, XML,
 * unparseable, or have neither key add nothing.
 */
package app.nodejs;

import android.text.TextUtils;

import com.github.tvbox.osc.bean.AddressItem;

import app.fileio.HttpUtils;

import j$.util.function.Consumer$_CC;

import java.util.ArrayList;
import java.util.function.Consumer;

import org.json.JSONObject;

public final class LiveUrlConsumer implements Consumer {
    public final ArrayList results;
    public final AddressItem sourceItem;

    public LiveUrlConsumer(ArrayList arrayList, AddressItem addressItem) {
        this.results = arrayList;
        this.sourceItem = addressItem;
    }

    @Override
    public final void accept(Object obj) {
        String str2 = (String) obj;
        String strFetchBodyText = HttpUtils.requestText(str2, null);
        // Only JSON responses are handled; empty or XML bodies are skipped.
        if (TextUtils.isEmpty(strFetchBodyText) || strFetchBodyText.trim().startsWith("<?xml")) {
            return;
        }
        try {
            JSONObject jSONObject = new JSONObject(strFetchBodyText);
            boolean zHas = jSONObject.has("urls");
            AddressItem addressItem = this.sourceItem;
            ArrayList arrayList = this.results;
            // "urls" takes precedence, so when both keys are present the "lives" array is ignored.
            if (zHas) {
                LiveSourceUtils.collectEpgUrls(jSONObject.getJSONArray("urls"), arrayList, addressItem);
            } else {
                if (jSONObject.has("lives")) {
                    LiveSourceUtils.parseChannelArray(jSONObject.getJSONArray("lives"), arrayList);
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public final Consumer andThen(Consumer consumer) {
        // Uses the desugared default andThen, which runs this consumer and then the given one.
        return Consumer$_CC.$default$andThen(this, consumer);
    }
}
