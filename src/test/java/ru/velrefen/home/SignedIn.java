package ru.velrefen.home;

import org.junit.After;
import org.junit.Before;

import ru.velrefen.Backend;
import ru.velrefen.stubserver.StubServer;

/** Each test runs on its own replacement backend, signed in as the demo tenant. */
abstract class SignedIn {

    protected StubServer server;

    @Before
    public void startAndSignIn() {
        server = Backend.start();
        Backend.signIn(server);
    }

    @After
    public void stop() {
        Backend.stop(server);
    }
}
