// Stand-in for the QN SDK's command channel to a connected scale: the scale isn't here, so it
// records the commands it is asked to send.
package sdk.ble.scale.manager;

import java.util.ArrayList;
import java.util.List;

public class ScaleManager {
    public final List<String> sentCommands = new ArrayList<>();

    public void sendCommand(String mac, String modelId, int command, int value) {
        sentCommands.add(mac + "," + modelId + "," + command + "," + value);
    }
}
