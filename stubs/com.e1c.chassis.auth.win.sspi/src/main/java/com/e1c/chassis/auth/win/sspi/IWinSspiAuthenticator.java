// Stand-in for Windows SSPI (see README).
package com.e1c.chassis.auth.win.sspi;

import java.util.Optional;

public interface IWinSspiAuthenticator {
    boolean authenticate(byte[] token);
    String getClientFqn();
    Optional<byte[]> getServerToken();
    boolean isClientError();
    boolean isAuthenticationError();
    String getAuthScheme();
    void release();
}
