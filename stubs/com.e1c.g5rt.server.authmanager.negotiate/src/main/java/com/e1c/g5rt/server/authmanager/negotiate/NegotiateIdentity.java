// Stand-in for the server.
package com.e1c.g5rt.server.authmanager.negotiate;

public record NegotiateIdentity(String domain, String userName) {
}
