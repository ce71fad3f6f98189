package cn.zensaro.biz;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import cn.jpush.im.android.api.model.UserInfo;
import cn.zensaro.biz.member.UserStore;

/** The users whose notifications are muted, as stored in the users table. */
public class NoDisturbState {
    private static volatile Set<Long> noDisturbUsers = Collections.emptySet();

    /** Reads the muted users again, after their no-disturb setting was written. */
    public static void refresh() {
        Set<Long> users = new LinkedHashSet<Long>();
        List<UserInfo> all = UserStore.getAllUsers();
        if (all != null) {
            for (UserInfo user : all) {
                if (user.getNoDisturb() == 1) {
                    users.add(user.getUserID());
                }
            }
        }
        noDisturbUsers = users;
    }
}
