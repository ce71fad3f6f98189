package cn.zensaro.biz.check;

import cn.zensaro.biz.util.FeatureSwitch;

/** The pre-operation check under its other name; see {@link FeatureSwitch}. */
public class StateChecker {

    public static boolean check(String operation) {
        return FeatureSwitch.isEnabled(operation);
    }
}
