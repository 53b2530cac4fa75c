// Stand-in for the server.
package com.e1c.g5rt.server.authmanager.negotiate;

public interface NegotiateAuthenticator extends AutoCloseable {
    NegotiateResult authenticate(NegotiateToken authToken);

    String getAuthScheme();

    @Override
    void close();
}
