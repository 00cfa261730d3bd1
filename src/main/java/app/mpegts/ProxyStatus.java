/*
 * Proxy attempt states, each with the label shown in status lines.
 */
package app.mpegts;

public enum ProxyStatus {
    IDLE("无记录"),
    PROGRESS("进行中"),
    SUCCESS("成功"),
    FAIL("失败");
    
    public final String label;

    ProxyStatus(String label) {
        this.label = label;
    }
}
