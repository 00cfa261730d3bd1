package group;

import com.github.tvbox.osc.bean.LiveSettingGroup;

/**
 * Names of the settings groups.
 */
public class SettingGroups {

    public static String getName(Object group) {
        return ((LiveSettingGroup) group).getGroupName();
    }
}
