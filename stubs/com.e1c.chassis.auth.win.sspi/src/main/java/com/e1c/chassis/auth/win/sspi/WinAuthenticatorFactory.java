// Stand-in for Windows SSPI (see README).
package com.e1c.chassis.auth.win.sspi;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

public class WinAuthenticatorFactory {
    private final Map<String, String> accounts = new HashMap<>();

    public void initialize() {
        String setting = System.getProperty("sspi.accounts");
        if (setting == null)
            throw new IllegalStateException("sspi.accounts is not set.");
        for (String entry : setting.split(",")) {
            int eq = entry.indexOf('=');
            accounts.put(entry.substring(0, eq), entry.substring(eq + 1));
        }
    }

    public void release() {
        accounts.clear();
    }

    public IWinSspiAuthenticator createAuthenticator(String authScheme) {
        return new Context(authScheme);
    }

    private final class Context implements IWinSspiAuthenticator {
        private final String authScheme;
        private String account;
        private byte[] serverToken;
        private boolean clientError, authenticationError;

        Context(String authScheme) {
            this.authScheme = authScheme;
        }

        @Override
        public boolean authenticate(byte[] token) {
            String text = new String(token, StandardCharsets.UTF_8);
            serverToken = null;
            if (account != null) {
                authenticationError = !text.equals(accounts.get(account));
                return !authenticationError;
            }
            clientError = text.indexOf('\\') < 0;
            authenticationError = !clientError && !accounts.containsKey(text);
            if (!clientError && !authenticationError) {
                account = text;
                serverToken = UUID.randomUUID().toString().getBytes(StandardCharsets.UTF_8);
            }
            return false;
        }

        @Override public String getClientFqn() { return account; }
        @Override public Optional<byte[]> getServerToken() { return Optional.ofNullable(serverToken); }
        @Override public boolean isClientError() { return clientError; }
        @Override public boolean isAuthenticationError() { return authenticationError; }
        @Override public String getAuthScheme() { return authScheme; }

        @Override
        public void release() {
            account = null;
            serverToken = null;
        }
    }
}
