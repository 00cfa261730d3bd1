/*
 * Named group of channel items; getters replace an empty display name with name and an empty
 * remark with an empty string.
 */
package app.livetv;

import android.text.TextUtils;

import java.util.ArrayList;

public final class ChannelGroup {
    public ArrayList items;
    public String name;
    public String remark;
    public String displayName;

    public final String getDisplayName() {
        return TextUtils.isEmpty(this.displayName) ? this.name : this.displayName;
    }

    public final String getRemark() {
        return TextUtils.isEmpty(this.remark) ? "" : this.remark;
    }
}
