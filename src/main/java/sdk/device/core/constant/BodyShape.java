/*
 * Holds only SHAPE_NONE (code 0); this is a separate type from BodyAnalysisResult.BodyShape in the
 * vtble model.
 */
package sdk.device.core.constant;

/**
 * 用户形体
 */
public enum BodyShape {
    SHAPE_NONE(0);

    private final int code;

    BodyShape(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
