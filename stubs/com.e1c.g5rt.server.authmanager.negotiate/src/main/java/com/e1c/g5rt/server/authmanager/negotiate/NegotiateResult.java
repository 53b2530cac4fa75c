// Stand-in for the server.
package com.e1c.g5rt.server.authmanager.negotiate;

public record NegotiateResult(NegotiateToken token, NegotiateIdentity identity) {
    public static NegotiateResult authenticated(NegotiateToken token, NegotiateIdentity identity) {
        return new NegotiateResult(token, identity);
    }

    public static NegotiateResult continueWith(NegotiateToken token) {
        return new NegotiateResult(token, null);
    }
}
