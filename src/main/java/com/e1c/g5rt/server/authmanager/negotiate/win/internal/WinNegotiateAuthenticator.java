/*
 * Wraps one SSPI authenticator and feeds it one Negotiate token per call. On success it splits the
 * client name into a domain and a user and returns an authenticated result with any final server
 * token. Otherwise it returns the next server token for another round, or throws based on the
 * error flags. close() releases the wrapped authenticator.
 */
package com.e1c.g5rt.server.authmanager.negotiate.win.internal;

import com.e1c.chassis.auth.win.sspi.IWinSspiAuthenticator;
import com.e1c.g5rt.server.authmanager.negotiate.NegotiateAuthenticationException;
import com.e1c.g5rt.server.authmanager.negotiate.NegotiateAuthenticator;
import com.e1c.g5rt.server.authmanager.negotiate.NegotiateClientErrorException;
import com.e1c.g5rt.server.authmanager.negotiate.NegotiateIdentity;
import com.e1c.g5rt.server.authmanager.negotiate.NegotiateResult;
import com.e1c.g5rt.server.authmanager.negotiate.NegotiateToken;

import java.util.Objects;
import java.util.Optional;

/**
 * Windows Sspi-based Negotiate authenticator implementation.
 */
public class WinNegotiateAuthenticator implements NegotiateAuthenticator {

    private final IWinSspiAuthenticator authenticator;

    WinNegotiateAuthenticator(IWinSspiAuthenticator authenticator) {
        this.authenticator = authenticator;
    }

    @Override
    public NegotiateResult authenticate(NegotiateToken authToken) {
        Objects.requireNonNull(authToken);
        if (authenticator.authenticate(authToken.getBytes())) {
            // Client FQN has the form DOMAIN\\user
            String[] fqn = authenticator.getClientFqn().split("\\\\");
            String domain = fqn[0];
            String userName = fqn[1];
            NegotiateIdentity identity = new NegotiateIdentity(domain, userName);

            // A final server token is optional on success; when SSPI has none, null is passed
            // instead of a token.
            return NegotiateResult.authenticated(
                    authenticator.getServerToken()
                            .map(NegotiateToken::of)
                            .orElse(null),
                    identity);
        }

        // The handshake is not yet complete. A present server token means another client round is
        // needed, and it is checked before the error flags.
        Optional<byte[]> serverToken = authenticator.getServerToken();
        if (serverToken.isPresent()) {
            return NegotiateResult.continueWith(NegotiateToken.of(serverToken.get()));
        } else if (authenticator.isClientError()) {
            throw new NegotiateClientErrorException();
        } else if (authenticator.isAuthenticationError()) {
            throw new NegotiateAuthenticationException();
        } else {
            // Reached only when there is no token and neither the client-error flag nor the
            // authentication-error flag is set.
            throw new IllegalStateException();
        }
    }

    @Override
    public String getAuthScheme() {
        return authenticator.getAuthScheme();
    }

    @Override
    public void close() {
        authenticator.release();
    }
}
