// Stand-in for the server.
package com.e1c.annotations;

public @interface Nullable {
}
