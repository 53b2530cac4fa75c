// Stand-in for the server.
package com.e1c.chassis.app.lifecycle.api;

public @interface Activate {
}
