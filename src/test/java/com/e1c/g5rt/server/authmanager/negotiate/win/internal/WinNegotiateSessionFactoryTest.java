/*
 * Runs the factory against the sspi.accounts system property. With one account set, a two-step
 * handshake first returns a server token and no identity, then the identity and no token. main
 * with only "admin" must throw NegotiateClientErrorException, and main with "CORP\admin" followed
 * by "no" must throw NegotiateAuthenticationException. Without the property, the factory must
 * report itself unavailable and refuse to create authenticators.
 */
package com.e1c.g5rt.server.authmanager.negotiate.win.internal;

import static com.e1c.g5rt.server.authmanager.negotiate.win.internal.NegotiateServerExample.*;
import static org.junit.jupiter.api.Assertions.*;

import com.e1c.g5rt.server.authmanager.negotiate.NegotiateAuthenticationException;
import com.e1c.g5rt.server.authmanager.negotiate.NegotiateClientErrorException;
import com.e1c.g5rt.server.authmanager.negotiate.NegotiateIdentity;

import org.junit.jupiter.api.Test;

class WinNegotiateSessionFactoryTest {

    @Test
    void handshakeAuthenticatesOrThrows() {
        // The value follows what WinAuthenticatorFactory.initialize parses: comma-separated
        // entries, each split at its first '=' into account and password. The Java literal here is
        // CORP\admin.
        System.setProperty("sspi.accounts", "CORP\\admin=secret");
        serve(factory -> {
            try (var authenticator = factory.newAuthenticator("Negotiate")) {
                assertEquals("Negotiate", authenticator.getAuthScheme());
                assertThrows(NullPointerException.class, () -> authenticator.authenticate(null));
                var challenge = authenticator.authenticate(token("CORP\\admin"));
                assertNotNull(challenge.token());
                assertNull(challenge.identity());
                var result = authenticator.authenticate(token("secret"));
                assertNull(result.token());
                assertEquals(new NegotiateIdentity("CORP", "admin"), result.identity());
            }
        });
        // Each main call goes through serve again, so it uses a fresh context and factory, not the
        // one released above.
        assertThrows(NegotiateClientErrorException.class, () -> main(new String[] {"Negotiate", "admin"}));
        assertThrows(NegotiateAuthenticationException.class, () -> main(new String[] {"Negotiate", "CORP\\admin", "no"}));
    }

    @Test
    void unavailableWithoutSspi() {
        // System properties last for the whole JVM, and JUnit does not fix method order, so the
        // value set by the other test is cleared here.
        System.clearProperty("sspi.accounts");
        serve(factory -> {
            assertFalse(factory.isAvailable());
            assertThrows(IllegalStateException.class, () -> factory.newAuthenticator("Negotiate"));
        });
    }
}
