// Stand-in for the server.
package com.e1c.g5rt.server.instance.lifecycle;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public interface LifecycleLogger {
    Logger LOGGER = LoggerFactory.getLogger(LifecycleLogger.class);
}
