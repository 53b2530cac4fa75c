/*
 * Builds the Windows SSPI factory when the lifecycle activates the component, releases it on
 * deactivation, and makes WinNegotiateAuthenticator instances from it. The volatile available flag
 * records whether setup succeeded, and newAuthenticator throws until it has, so callers check
 * isAvailable first. Setup failures are logged and swallowed rather than propagated, which leaves
 * Negotiate disabled instead of stopping startup.
 */
package com.e1c.g5rt.server.authmanager.negotiate.win.internal;

import com.e1c.annotations.Nonnull;
import com.e1c.annotations.Nullable;
import com.e1c.chassis.app.lifecycle.api.Activate;
import com.e1c.chassis.app.lifecycle.api.Deactivate;
import com.e1c.chassis.app.lifecycle.api.LifecycleGroup;
import com.e1c.chassis.auth.win.sspi.WinAuthenticatorFactory;
import com.e1c.g5rt.server.authmanager.negotiate.NegotiateAuthenticator;
import com.e1c.g5rt.server.authmanager.negotiate.NegotiateSessionFactory;
import com.e1c.g5rt.server.instance.lifecycle.LifecycleLogger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * Negotiate session factory implementation which uses Windows Sspi API.
 */
@Component("Auth.WinNegotiateSessionFactory")
public final class WinNegotiateSessionFactory implements NegotiateSessionFactory {

    private static final Logger LOG = LoggerFactory.getLogger(WinNegotiateSessionFactory.class);

    @Nullable
    private volatile WinAuthenticatorFactory factory;
    private volatile boolean available;

    /**
     * Creates and initializes the Windows SSPI API.
     */
    @Activate
    @LifecycleGroup("InfrastructureComponents-Init")
    public void initialize() {
        try {
            // The field is assigned before initialize() runs, so if initialize() throws, factory
            // is non-null and release() will still call release on it.
            factory = new WinAuthenticatorFactory();
            LifecycleLogger.LOGGER.debug("SSPI API created.");
            factory.initialize();
            LifecycleLogger.LOGGER.debug("SSPI API initialized.");
            // Set last, so it becomes true only after both construction and initialization
            // succeed.
            available = true;
        } catch (Exception e) {
            LOG.warn("Failed to initialize Windows SSPI API. Negotiate will not be available.", e);
            LifecycleLogger.LOGGER.debug(
                    "Failed to initialize Windows SSPI API. Negotiate will not be available.",
                    e);
            available = false;
        }
    }

    /**
     * Releases library internal resources.
     */
    @Deactivate
    @LifecycleGroup("InfrastructureComponents-Init")
    public void release() {
        // The field is null only if initialize() never ran or the factory constructor threw.
        if (factory != null) {
            factory.release();
            LifecycleLogger.LOGGER.debug("SSPI API released.");
        }
    }

    @Override
    public boolean isAvailable() {
        return available;
    }

    @Override
    @Nonnull
    public NegotiateAuthenticator newAuthenticator(String authScheme) {
        if (!available)
            throw new IllegalStateException("Negotiate authentication is not available.");

        // factory is non-null here, because available is true only after initialize() has assigned
        // and initialized it.
        return new WinNegotiateAuthenticator(factory.createAuthenticator(authScheme));
    }

}
