/*
 * Runs the server side of a Negotiate handshake from the command line. serve builds a Spring
 * context that scans the win package and takes the WinNegotiateSessionFactory bean from it. It
 * initializes the factory, passes it to the job, then releases it. main opens one authenticator
 * for the scheme in args[0] and sends each later argument to it as a UTF-8 token. The test reuses
 * serve, token and main.
 */
package com.e1c.g5rt.server.authmanager.negotiate.win.internal;

import com.e1c.g5rt.server.authmanager.negotiate.NegotiateToken;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.function.Consumer;

import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/** Plays the server; arguments: the scheme, then the client's tokens. */
public final class NegotiateServerExample {

    static void serve(Consumer<WinNegotiateSessionFactory> job) {
        try (var context = new AnnotationConfigApplicationContext("com.e1c.g5rt.server.authmanager.negotiate.win")) {
            var factory = context.getBean("Auth.WinNegotiateSessionFactory", WinNegotiateSessionFactory.class);
            // initialize must succeed before the try is entered, so release runs only for a
            // factory that was initialized, and it runs even when the job throws; the context
            // closes after that.
            factory.initialize();
            try {
                job.accept(factory);
            } finally {
                factory.release();
            }
        }
    }

    static NegotiateToken token(String text) {
        return NegotiateToken.of(text.getBytes(StandardCharsets.UTF_8));
    }

    public static void main(String[] args) {
        serve(factory -> {
            // With an empty args this throws ArrayIndexOutOfBoundsException before any token is
            // sent. One authenticator keeps its state across all the rounds.
            try (var authenticator = factory.newAuthenticator(args[0])) {
                for (int i = 1; i < args.length; i++) {
                    var result = authenticator.authenticate(token(args[i]));
                    var id = result.identity();
                    // A null identity means another round is needed, so the server token is
                    // printed for the client to answer.
                    System.out.println(id == null
                            ? "Server token: " + Base64.getEncoder().encodeToString(result.token().getBytes())
                            : "Authenticated: domain " + id.domain() + ", user " + id.userName());
                }
            }
        });
    }
}
