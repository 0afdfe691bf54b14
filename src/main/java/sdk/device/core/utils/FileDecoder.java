/*
 * Turns init-file JSON into an InitData, or null when the text is null, empty or not usable JSON.
 */
package sdk.device.core.utils;

import org.json.JSONException;
import org.json.JSONObject;

import sdk.device.core.model.InitData;

/**
 * 解析解密后的初始化文件内容(JSON)
 */
public class FileDecoder {
    /**
     * @return 内容为空或不是合法JSON时为null
     */
    public static InitData decode(String json) {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject(json);
            // Only appId is required: getString throws when it is missing, which gives null. The
            // others default to 0 or "".
            return new InitData(obj.getString("appId"), obj.optInt("version"),
                    obj.optString("packageNames"), obj.optInt("authMode"));
        } catch (JSONException e) {
            return null;
        }
    }
}
