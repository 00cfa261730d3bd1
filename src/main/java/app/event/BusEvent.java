package app.event;

/**
 * Message posted on the event bus to the open settings dialogs: a command code, the dialog it is
 * meant for (-1 for any) and an optional value. The code, target and value are also readable under
 * the other names the dialogs use for them.
 */
public class BusEvent {
    public final int type;
    public final int kind;
    public final int code;
    public final int channelIndex;
    public final int mode;
    public final Object data;
    public final Object payload;
    public final Object obj;

    public BusEvent(int type) {
        this(type, -1, null);
    }

    public BusEvent(int type, Object data) {
        this(type, -1, data);
    }

    public BusEvent(int type, int channelIndex, Object data) {
        this.type = type;
        this.kind = type;
        this.code = type;
        this.channelIndex = channelIndex;
        this.mode = channelIndex;
        this.data = data;
        this.payload = data;
        this.obj = data;
    }
}
