/**
 * Opens the internal package to Spring and the lifecycle module so they can reflectively create
 * the component and call its Activate and Deactivate methods.
 */
module com.e1c.g5rt.server.authmanager.negotiate.win {
    requires com.e1c.g5rt.server.authmanager.negotiate;
    requires com.e1c.g5rt.server.instance.lifecycle;
    requires com.e1c.annotations;
    requires com.e1c.chassis.auth.win.sspi;
    requires com.e1c.chassis.app.lifecycle.api;
    requires org.slf4j;
    requires transitive spring.beans;
    requires transitive spring.context;
    requires transitive spring.core;
    opens com.e1c.g5rt.server.authmanager.negotiate.win.internal to
            spring.context, spring.beans, spring.core, com.e1c.chassis.app.lifecycle;
}
