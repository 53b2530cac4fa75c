// Stand-in for the server.
package com.e1c.g5rt.server.authmanager.negotiate;

public class NegotiateAuthenticationException extends RuntimeException {
}
