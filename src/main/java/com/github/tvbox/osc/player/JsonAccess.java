package com.github.tvbox.osc.player;

import java.util.Iterator;
import org.json.JSONObject;

/**
 * JSON calls of the headers dialog.
 */
public class JsonAccess {

    public static Iterator keys(Object json) {
        return ((JSONObject) json).keys();
    }
}
