// Stand-in for the QN SDK's licence server client: the server can't be had here, so every request
// is refused.
package sdk.device.core.utils;

import java.io.IOException;

public class ServerClient {
    /**
     * 向鉴权服务器请求appId的配置；这里总是被拒绝
     */
    public static String requestConfig(String appId) throws IOException {
        throw new IOException("licence server refused the request for appId " + appId);
    }
}
