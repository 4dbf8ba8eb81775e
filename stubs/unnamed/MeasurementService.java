// Stand-in for the bound measurement service, a remote service that can't be had here: it keeps
// the user properties it is sent, with their app metadata.
package unnamed;

import java.util.ArrayList;
import java.util.List;

public class MeasurementService {
    public final List<UserPropertyValue> userProperties = new ArrayList<>();
    public final List<EventInfo> eventInfos = new ArrayList<>();

    public synchronized void setUserProperty(UserPropertyValue value, EventInfo info) {
        userProperties.add(value);
        eventInfos.add(info);
    }
}
