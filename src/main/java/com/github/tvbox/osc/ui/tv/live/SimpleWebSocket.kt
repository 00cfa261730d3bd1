/*
 * Connects OkHttp WebSockets to a QuickJS script. bindJsCallbacks installs functions on a JS
 * object that send on, close, register and unregister one socket, and that read the state, status
 * text and message log kept by its WsListener. WsListener updates its state on each OkHttp event,
 * appends one formatted status line per event and stores every incoming message. Registered
 * sockets live in a shared map keyed by listener name, and closeAll cancels all handler work
 * before closing each of them. The method names and format templates are kept masked and rebuilt
 * by decodeStr where they are used.
 */
package com.github.tvbox.osc.ui.tv.live

import android.os.Handler
import com.quickjs.JSFunction
import com.quickjs.JSObject
import com.quickjs.JavaCallback as u_2
import com.quickjs.JavaVoidCallback as v
import java.util.Date
import java.util.concurrent.ConcurrentHashMap
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener
import okio.ByteString
import org.json.JSONArray

class SimpleWebSocket {
    /**
     * Registered sockets are keyed by WsListener.name, so a second registration under the same
     * name replaces the first.
     */
    val sockets = ConcurrentHashMap<String, Ws>()
    val httpClient = OkHttpClient.Builder().build()
    val taskManager = TaskManager()

    /**
     * TaskRunnable reposts itself on this handler, so clearing the handler's queue ends every such
     * repeating chain.
     */
    class TaskManager {
        // The no-argument Handler binds to the Looper of the thread that builds it, which is the
        // thread making the first getInstance call, so that thread must have a Looper.
        val handler = Handler()
        val tasks = HashMap<String, Any>()
    }

    class Ws {
        var socket: WebSocket? = null
        var listener: WsListener? = null
    }

    /**
     * Each function wraps this one socket and listener; the JavaVoidCallback ones return nothing
     * to the script, while the JavaCallback ones return a value.
     */
    fun bindJsCallbacks(obj: JSObject, socket: WebSocket, listener: WsListener) {
        // Sends the script's first argument as a text frame.
        obj.set(decodeStr(shortData, 0, 4, 517), JSFunction(obj.context, v { _, args ->
            socket.send(args.getString(0))
        }))
        // Drops every map entry holding this socket, under any name, then closes it with the
        // normal-closure code 1000 and an empty reason.
        obj.set(decodeStr(shortData, 4, 5, 816), JSFunction(obj.context, v { _, _ ->
            sockets.values.removeAll { it.socket === socket }
            socket.close(1000, "")
        }))
        // Registers under the listener's name so closeAll can reach the socket; an existing entry
        // with that name is overwritten.
        obj.set(decodeStr(shortData, 9, 4, 3173), JSFunction(obj.context, v { _, _ ->
            sockets[listener.name] = Ws().apply { this.socket = socket; this.listener = listener }
        }))
        // Unregisters by name only; the socket stays open.
        obj.set(decodeStr(shortData, 13, 10, 2596), JSFunction(obj.context, v { _, _ ->
            sockets.remove(listener.name)
        }))
        // Returns the numeric state: 0 before open, 1 open, 2 closing or closed, -1 failed.
        obj.set(decodeStr(shortData, 23, 7, 3027), JSFunction(obj.context, u_2 { _, _ ->
            listener.state
        }))
        obj.set(decodeStr(shortData, 30, 6, 3113), JSFunction(obj.context, u_2 { _, _ ->
            listener.status
        }))
        // Serializes and reparses the log under its lock, so the script gets a separate copy that
        // later messages cannot change.
        obj.set(decodeStr(shortData, 36, 3, 686), JSFunction(obj.context, u_2 { _, _ ->
            synchronized(listener.log) { JSONArray(listener.log.toString()) }
        }))
    }

    fun closeAll() {
        // Repeating tasks are removed before any socket is closed.
        taskManager.handler.removeCallbacksAndMessages(null)
        taskManager.tasks.clear()
        // Closes each registered socket but leaves its entry in the map.
        for (key in sockets.keys) {
            // Entries made by bindJsCallbacks always carry a socket, so the non-null assertions
            // hold for them.
            val wss = sockets[key]!!
            wss.socket!!.close(1000, "")
        }
    }

    /**
     * Turns OkHttp callbacks for one named socket into values the JS functions read; status only
     * ever grows, by one line per event.
     */
    class WsListener(val name: String) : WebSocketListener() {

        var state = 0
        @Volatile
        var status = ""
        /**
         * Holds received messages in arrival order and is guarded by locking the array itself, the
         * same lock bindJsCallbacks reads under.
         */
        val log = JSONArray()

        override fun onClosed(webSocket: WebSocket, code: Int, reason: String) {
            super.onClosed(webSocket, code, reason)
            // Both onClosing and onClosed set 2, so only the status text tells the two apart.
            state = 2
            // Each status line fills a masked template with the current time, the listener name,
            // an event tag and a detail; here the detail is the close code joined to the reason.
            status += String.format(
                decodeStr(shortData, 14, 56, 369),
                Date(),
                name,
                decodeStr(shortData, 6, 8, 738),
                decodeStr(shortData, 0, 5, 2781) + code + decodeStr(shortData, 5, 1, 752) + reason
            )
        }

        override fun onClosing(webSocket: WebSocket, code: Int, reason: String) {
            super.onClosing(webSocket, code, reason)
            state = 2
            status += String.format(
                decodeStr(shortData, 83, 56, 2402),
                Date(),
                name,
                decodeStr(shortData, 74, 9, 2855),
                decodeStr(shortData, 70, 3, 2609) + code + decodeStr(shortData, 73, 1, 1788) + reason
            )
        }

        override fun onFailure(webSocket: WebSocket, t: Throwable, response: Response?) {
            super.onFailure(webSocket, t, response)
            // -1 marks failure, and the throwable's text becomes the detail.
            state = -1
            status += String.format(
                decodeStr(shortData, 152, 56, 1594),
                Date(),
                name,
                decodeStr(shortData, 144, 8, 3094),
                decodeStr(shortData, 139, 5, 775) + t
            )
        }

        override fun onMessage(webSocket: WebSocket, bytes: ByteString) {
            super.onMessage(webSocket, bytes)
            status += String.format(
                decodeStr(shortData, 290, 56, 2518),
                Date(),
                name,
                decodeStr(shortData, 277, 9, 2632),
                decodeStr(shortData, 286, 4, 652)
            )
            // Binary frames are logged as hex text, so the log holds only strings.
            synchronized(log) { log.put(bytes.hex()) }
        }

        override fun onMessage(webSocket: WebSocket, text: String) {
            super.onMessage(webSocket, text)
            status += String.format(
                decodeStr(shortData, 221, 56, 2356),
                Date(),
                name,
                decodeStr(shortData, 208, 9, 1514),
                decodeStr(shortData, 217, 4, 2057)
            )
            // Text frames are logged unchanged.
            synchronized(log) { log.put(text) }
        }

        override fun onOpen(webSocket: WebSocket, response: Response) {
            super.onOpen(webSocket, response)
            // 1 marks the connection as open.
            state = 1
            status += String.format(
                decodeStr(shortData, 356, 56, 742),
                Date(),
                name,
                decodeStr(shortData, 346, 6, 334),
                decodeStr(shortData, 352, 4, 1547)
            )
        }

        companion object {
            /**
             * This private array shadows the outer companion's shortData, so every decodeStr call
             * inside WsListener reads this table.
             */
            private val shortData = shortArrayOf(
                23470, -24784, 20817, 26829, 2791, 652, 653, 652, 673, 654, 653, 657,
                647, 646, 298, 340, 261, 296, 348, 340, 320, 341, 261, 284, 348, 340, 320, 341, 261, 277, 337, 340, 320,
                341, 261, 313, 331, 340, 320, 341, 261, 316, 331, 340, 320, 341, 261, 290, 331, 340, 320, 341, 261, 317,
                300, 337, 298, 340, 258, 300, 337, 298, 340, 258, 300, 331, 337, 340, 258, 379, 23362, -24612, 17436,
                1664, 2888, 2889, 2916, 2891, 2888, 2900, 2894, 2889, 2880, 2361, 2375, 2326, 2363, 2383, 2375, 2387,
                2374, 2326, 2319, 2383, 2375, 2387, 2374, 2326, 2310, 2370, 2375, 2387, 2374, 2326, 2346, 2392, 2375,
                2387, 2374, 2326, 2351, 2392, 2375, 2387, 2374, 2326, 2353, 2392, 2375, 2387, 2374, 2326, 2350, 2367,
                2370, 2361, 2375, 2321, 2367, 2370, 2361, 2375, 2321, 2367, 2392, 2370, 2375, 2321, 2408, -27840, 20791,
                -27106, -30488, 829, 3193, 3192, 3157, 3194, 3193, 3173, 3187, 3186, 1633, 1567, 1614, 1635, 1559, 1567,
                1547, 1566, 1614, 1623, 1559, 1567, 1547, 1566, 1614, 1630, 1562, 1567, 1547, 1566, 1614, 1650, 1536,
                1567, 1547, 1566, 1614, 1655, 1536, 1567, 1547, 1566, 1614, 1641, 1536, 1567, 1547, 1566, 1614, 1654,
                1639, 1562, 1633, 1567, 1609, 1639, 1562, 1633, 1567, 1609, 1639, 1536, 1562, 1567, 1609, 1584, 1413,
                1412, 1447, 1423, 1433, 1433, 1419, 1421, 1423, 27967, 23097, 25985, 26726, 2415, 2321, 2368, 2413,
                2329, 2321, 2309, 2320, 2368, 2393, 2329, 2321, 2309, 2320, 2368, 2384, 2324, 2321, 2309, 2320, 2368,
                2428, 2318, 2321, 2309, 2320, 2368, 2425, 2318, 2321, 2309, 2320, 2368, 2407, 2318, 2321, 2309, 2320,
                2368, 2424, 2409, 2324, 2415, 2321, 2375, 2409, 2324, 2415, 2321, 2375, 2409, 2318, 2324, 2321, 2375,
                2366, 2599, 2598, 2565, 2605, 2619, 2619, 2601, 2607, 2605, 26554, 20668, 28420, 25315, 2445, 2547,
                2466, 2447, 2555, 2547, 2535, 2546, 2466, 2491, 2555, 2547, 2535, 2546, 2466, 2482, 2550, 2547, 2535,
                2546, 2466, 2462, 2540, 2547, 2535, 2546, 2466, 2459, 2540, 2547, 2535, 2546, 2466, 2437, 2540, 2547,
                2535, 2546, 2466, 2458, 2443, 2550, 2445, 2547, 2469, 2443, 2550, 2445, 2547, 2469, 2443, 2540, 2550,
                2547, 2469, 2524, 289, 288, 257, 318, 299, 288, 25688, 22795, 25627, 21652, 701, 707, 658, 703, 715,
                707, 727, 706, 658, 651, 715, 707, 727, 706, 658, 642, 710, 707, 727, 706, 658, 686, 732, 707, 727, 706,
                658, 683, 732, 707, 727, 706, 658, 693, 732, 707, 727, 706, 658, 682, 699, 710, 701, 707, 661, 699, 710,
                701, 707, 661, 699, 732, 710, 707, 661, 748
            )
        }
    }

    companion object {
        private var instance: SimpleWebSocket? = null

        /**
         * Creates the instance on the first call and returns that same instance on every later
         * call.
         */
        fun getInstance(): SimpleWebSocket {
            if (instance == null) {
                instance = SimpleWebSocket()
            }
            return instance!!
        }

        private val shortData = shortArrayOf(
            630, 608, 619, 609, 851, 860, 863, 835, 853, 3089, 3076, 3094, 3086, 2646, 2625, 2633, 2635,
            2642, 2625, 2640, 2629, 2647, 2639, 3006, 2998, 2976, 2976, 2994, 2996, 2998, 3162, 3165,
            3144, 3165, 3164, 3162, 706, 705, 713
        )

        // Rebuilds a string stored as a slice of key-masked shorts.
        private fun decodeStr(data: ShortArray, start: Int, length: Int, key: Int): String {
            val chars = CharArray(length)
            for (i in 0 until length) {
                // Each short is widened to Int, XORed with key and cut to its low 16 bits as a
                // char; with start 9 and length 4, data[9] through data[12] are read.
                chars[i] = (data[start + i].toInt() xor key).toChar()
            }
            return String(chars)
        }
    }
}
