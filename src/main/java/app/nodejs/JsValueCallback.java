/*
 * QuickJS callback that ignores its arguments and returns one field of the held response, chosen
 * by type: 0 gives items as a JSArray in the receiver's context, 1 gives value, any other number
 * gives text.
 */
package app.nodejs;

import app.http.HttpResponse;

import com.quickjs.JSArray;
import com.quickjs.JSObject;
import com.quickjs.JavaCallback;

import org.json.JSONArray;

/**
 * JS 回调：按类型返回所持响应对象中的数据
 */
public final class JsValueCallback implements JavaCallback {

    public final HttpResponse payload;
    public final int type;

    public JsValueCallback(HttpResponse o, int type) {
        this.type = type;
        this.payload = o;
    }

    @Override
    public final Object invoke(JSObject receiver, JSArray args) {
        switch (type) {
            case 0:
                return new JSArray(receiver.getContext(), (JSONArray) this.payload.items);
            case 1:
                return this.payload.value;
            default:
                return (String) this.payload.text;
        }
    }
}
