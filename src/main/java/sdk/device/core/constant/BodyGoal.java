/*
 * Holds only GOAL_NONE (code 0), the one goal that AlgorithmMatcher.match accepts.
 */
package sdk.device.core.constant;

/**
 * 用户目标
 */
public enum BodyGoal {
    GOAL_NONE(0);

    private final int code;

    BodyGoal(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
