package cn.zensaro.biz.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

import cn.jpush.im.android.api.callback.GetUserInfoListCallback;
import cn.jpush.im.android.api.model.UserInfo;
import cn.zensaro.biz.manager.UserInfoManager;
import cn.zensaro.biz.model.InternalUserInfo;
import cn.zensaro.common.concurrent.BackgroundExecutor;

/**
 * Looks users up by uid off the calling thread and calls back with those found. The users come
 * from {@link UserInfoManager} (the users table); fetching them from the IM server is not part
 * of this tree.
 */
public class UserInfoHelper {

    /** Result of {@link #syncUserInfoList}: the user names of the users found. */
    public abstract static class ResultCallback {
        public abstract void gotResult(int responseCode, String responseMessage, List<String> userNames);
    }

    private static List<InternalUserInfo> find(Collection<Long> uids) {
        List<InternalUserInfo> users = new ArrayList<InternalUserInfo>();
        for (Long uid : uids) {
            InternalUserInfo user = UserInfoManager.getInstance().getUserInfo(uid);
            if (user != null) {
                users.add(user);
            }
        }
        return users;
    }

    public static void syncUserInfoList(final List<Long> uids, final ResultCallback callback) {
        BackgroundExecutor.submit(new Callable<Object>() {
            @Override
            public Object call() {
                List<String> userNames = new ArrayList<String>();
                for (InternalUserInfo user : find(uids)) {
                    userNames.add(user.getUserName());
                }
                callback.gotResult(0, "", userNames);
                return null;
            }
        });
    }

    public static void getUserInfoList(final Set<Long> uids, final GetUserInfoListCallback callback) {
        BackgroundExecutor.submit(new Callable<Object>() {
            @Override
            public Object call() {
                final List<UserInfo> users = new ArrayList<UserInfo>(find(uids));
                CommonUtils.deliver(callback, new Runnable() {
                    @Override
                    public void run() {
                        callback.gotResult(0, "", users);
                    }
                });
                return null;
            }
        });
    }

    public static void getUserInfo(long uid, GetUserInfoListCallback callback) {
        getUserInfoList(Collections.singleton(uid), callback);
    }
}
