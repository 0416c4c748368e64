package ru.velrefen;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

import ru.velrefen.mvc.models.ConfigurationItemInfoModel;
import ru.velrefen.repository.LocalRepository;
import ru.velrefen.repository.models.ConfigurationItem;
import ru.velrefen.repository.models.ConfigurationItemsList;
import ru.velrefen.repository.retrofit.RetrofitManager;
import ru.velrefen.screens.main.MainActivity;
import ru.velrefen.stubserver.StubServer;
import ru.velrefen.widgets.NavigationSections;

/** Starts the replacement backend and points the app's router at it; waits for Retrofit's answers. */
public final class Backend {

    private Backend() { }

    public static StubServer start() {
        // each test's app is new, but the in-memory Realm outlives it: the app starts on an empty database, as when installed
        LocalRepository.getInstance().clear();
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

    /**
     * Runs the main looper until no call of the app's is under way and every answer has been handled (a call's thread
     * hands its answer on to the main looper before it drops the call's name).
     */
    public static void idle() {
        int[] quietChecks = {0};
        await(() -> {
            quietChecks[0] = calling() ? 0 : quietChecks[0] + 1;
            return quietChecks[0] == 5;
        });
    }

    /** Whether a call of the app's is under way: OkHttp names the thread that runs it after its URL. */
    static boolean calling() {
        return Thread.getAllStackTraces().keySet().stream().anyMatch(thread -> thread.getName().startsWith("OkHttp http"));
    }

    /** Stops the server once the answers under way have reached the screens that asked, so none lands in the next test. */
    public static void stop(final StubServer server) {
        idle();
        server.stop();
    }

    /** Opens the section from its tab on the main screen's bottom bar, as the tenant does; returns what it shows. */
    public static Fragment openSection(final MainActivity main, final NavigationSections section) {
        ((TabLayout) main.findViewById(R.id.navigation_bar)).getTabAt(section.getPosition()).select();
        return main.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    /** The tenant's address of the given account, as the backend lists it. */
    public static ConfigurationItem item(final String accountNumber) {
        AtomicReference<ConfigurationItemsList> list = new AtomicReference<>();
        new ConfigurationItemInfoModel().loadConfigurationItemsList(list::set, error -> { });
        await(() -> list.get() != null);
        for (ConfigurationItem item : list.get().getConfigurationItems()) {
            if (item.getPersonalAccount() != null && accountNumber.equals(item.getPersonalAccount().getNumber())) return item;
        }
        throw new AssertionError("no address with account " + accountNumber);
    }

    /** The tenant's pull: the layout shows its spinner and tells its listener. */
    public static void pullToRefresh(final SwipeRefreshLayout layout) {
        layout.setRefreshing(true);
        try {
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
