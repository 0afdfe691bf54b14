/*
 * Picks an algorithm code from the user's shape and goal, and turns the athlete type into 0 or 1.
 */
package sdk.device.core.utils;

import sdk.device.core.constant.BodyGoal;
import sdk.device.core.constant.BodyShape;

/**
 * 根据用户形体和目标选择算法
 */
public class AlgorithmMatcher {
    /**
     * @return 0表示使用秤自带的算法，-1表示没有匹配的算法
     */
    public static int match(BodyShape shape, BodyGoal goal) {
        // Only the pair SHAPE_NONE with GOAL_NONE yields 0; any other pair, including null for
        // either argument, gives -1.
        if (shape == BodyShape.SHAPE_NONE && goal == BodyGoal.GOAL_NONE) {
            return 0;
        }
        return -1;
    }

    /**
     * wsp秤的运动员模式：只有普通模式(0)和运动员模式(1)，与算法无关
     */
    public static int resolveAthleteType(int athleteType, int algorithm) {
        // The algorithm argument is ignored, and every value except 1 becomes 0; for example, 2
        // gives 0.
        return athleteType == 1 ? 1 : 0;
    }
}
