// Stand-in for the server.
package com.e1c.g5rt.server.authmanager.negotiate;

public record NegotiateToken(byte[] bytes) {
    public static NegotiateToken of(byte[] bytes) {
        return new NegotiateToken(bytes);
    }

    public byte[] getBytes() {
        return bytes;
    }
}
