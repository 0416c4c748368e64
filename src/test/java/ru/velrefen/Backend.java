package ru.velrefen;

import static org.junit.Assert.assertTrue;

import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

import ru.velrefen.repository.LocalRepository;
import ru.velrefen.repository.retrofit.RetrofitManager;
import ru.velrefen.stubserver.StubServer;

/** Starts the replacement backend and points the app's router at it; waits for Retrofit's answers. */
public final class Backend {

    private Backend() { }

    public static StubServer start() {
        StubServer server = StubServer.start();
        System.setProperty(RetrofitManager.ROUTER_URL_PROPERTY, server.url());
        RetrofitManager.initRouterRetrofit();
        RetrofitManager.initRetrofit();
        return server;
    }

    /**
     * Leaves the app as the demo tenant's sign-in does: the instance endpoint and the tenant's token
     * stored, Retrofit pointed at the instance.
     */
    public static void signIn(final StubServer server) {
        LocalRepository.getInstance().setEndpoint(server.url());
        LocalRepository.getInstance().setRegistered("+" + StubServer.TENANT_PHONE,
                server.login(StubServer.TENANT_PHONE, StubServer.TENANT_PASSWORD));
        RetrofitManager.initRetrofit();
    }

    /** Idles the main looper (where Retrofit delivers) until the condition holds, for 10 s at most. */
    public static void await(final BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
