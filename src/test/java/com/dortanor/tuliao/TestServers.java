package com.dortanor.tuliao;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.WindowManagerGlobal;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.Engine;
import com.dortanor.stubserver.StubServer;
import com.dortanor.tuliao.common.api.WrapperRspEntity;
import com.dortanor.tuliao.common.bean.User;
import com.dortanor.tuliao.common.network.RetrofitManager;
import com.dortanor.tuliao.common.utils.GsonUtil;
import com.dortanor.tuliao.common.utils.SharedPreferencesUtil;
import com.dortanor.tuliao.my.api.LoginApi;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.junit.rules.TestRule;
import org.junit.runners.model.Statement;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowInstrumentation;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;
import java.util.function.UnaryOperator;

import okhttp3.OkHttpClient;
import rx.plugins.RxJavaHooks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The local servers, started once for all tests on free ports, with the app's setting pointed at
 * them before any app class reads it.
 */
public final class TestServers {
    private static StubServer server;
    /** Work on Rx's background schedulers (the app's requests) that has not yet run to its end. */
    private static final AtomicInteger REQUESTS = new AtomicInteger();
    private static boolean counting;

    public static synchronized StubServer server() {
        if (server == null) {
            server = StubServer.start(0);
            System.setProperty("tuliao.server", "http://127.0.0.1:" + server.port());
        }
        return server;
    }

    /**
     * Signs in through the app's LoginApi and keeps the user where the login screen keeps it.
     */
    public static User signIn(String phone, String password) throws Exception {
        server();
        JSONObject body = new JSONObject().put("username", phone).put("password", password);
        WrapperRspEntity<User> rsp = RetrofitManager.getInstance().createReq(LoginApi.class)
                .loginReq(RetrofitManager.builderRequestBody(body)).toBlocking().first();
        assertEquals(rsp.getMsg(), 0, rsp.getCode());
        SharedPreferencesUtil sp = SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication(), "YQTX");
        sp.saveString("USER_INFO", GsonUtil.toJson(rsp.getData()));
        sp.setBoolean("USER_STATUS", true);
        return rsp.getData();
    }

    /**
     * Runs the main looper until the condition holds (requests run on other threads), at most 10 s.
     */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out");
    }

    /**
     * Until closed, the app's requests (RetrofitManager's and those of each new NetWorkManager)
     * fail as they do with no network: their one way out is a port where nothing listens.
     */
    public static AutoCloseable offline() throws Exception {
        int closed;
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            closed = socket.getLocalPort();
        }
        Proxy nowhere = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(InetAddress.getLoopbackAddress(), closed));
        ProxySelector down = new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(nowhere);
            }

            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        };
        ProxySelector before = ProxySelector.getDefault();
        ProxySelector.setDefault(down);
        AutoCloseable retrofit = retrofitClient(online -> online.newBuilder().proxySelector(down).build());
        return () -> {
            ProxySelector.setDefault(before);
            retrofit.close();
        };
    }

    /** Until closed, RetrofitManager's requests go through the client that change makes of its own. */
    public static AutoCloseable retrofitClient(UnaryOperator<OkHttpClient> change) throws Exception {
        RetrofitManager manager = RetrofitManager.getInstance();
        Field client = field(RetrofitManager.class, "client");
        OkHttpClient own = (OkHttpClient) client.get(manager);
        Map<?, ?> retrofits = (Map<?, ?>) field(RetrofitManager.class, "retrofits").get(manager);
        client.set(manager, change.apply(own));
        retrofits.clear();
        return () -> {
            client.set(manager, own);
            retrofits.clear();
        };
    }

    /**
     * A rule for tests that open screens: when the test is over it leaves the app as a user pressing
     * Home would, so that nothing the screens started reaches the next test. It waits for the answers
     * that they asked for, pauses and stops each screen still showing and removes its windows and
     * dialogs, then waits for what that sent in turn; the event bus, with its subscribers and sticky
     * events, goes with the test. (Screens are not destroyed: the main screen's onDestroy ends the
     * process.)
     */
    public static TestRule leaveTheApp() {
        return (test, description) -> new Statement() {
            @Override
            public void evaluate() throws Throwable {
                countRequests();
                Screens screens = new Screens();
                RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(screens);
                try {
                    test.evaluate();
                } finally {
                    awaitAnswers();
                    screens.leave();
                    awaitAnswers();
                    // The next test is a new start of the app: no screen of this one hears its events.
                    field(EventBus.class, "defaultInstance").set(null, null);
                }
            }
        };
    }

    private static synchronized void countRequests() {
        if (!counting) {
            counting = true;
            RxJavaHooks.setOnScheduleAction(action -> {
                REQUESTS.incrementAndGet();
                return () -> {
                    try {
                        action.call();
                    } finally {
                        REQUESTS.decrementAndGet();
                    }
                };
            });
        }
    }

    /**
     * Until no request is on its way (Rx's or an OkHttp callback's), no picture is loading and the
     * main looper is idle.
     */
    public static void awaitAnswers() throws InterruptedException {
        await(() -> REQUESTS.get() == 0 && Thread.getAllStackTraces().keySet().stream()
                .noneMatch(thread -> thread.getName().startsWith("OkHttp http"))
                && !picturesLoading() && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** Whether Glide, once started, has loads (its engine's jobs) that have not yet ended. */
    private static boolean picturesLoading() {
        try {
            Object glide = field(Glide.class, "glide").get(null);
            return glide != null && !((Map<?, ?>) field(Engine.class, "jobs")
                    .get(field(Glide.class, "engine").get(glide))).isEmpty();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A declared field, made accessible: the state of a library or of the app that tests reset. */
    public static Field field(Class<?> type, String name) throws NoSuchFieldException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** The screens of one test that are started, and which of them are resumed, in their order. */
    private static final class Screens implements Application.ActivityLifecycleCallbacks {
        private final Set<Activity> started = new LinkedHashSet<>();
        private final Set<Activity> resumed = new HashSet<>();

        /** Pauses and stops the screens, the newest first, then removes every window still shown. */
        void leave() {
            Instrumentation instrumentation = ShadowInstrumentation.getInstrumentation();
            List<Activity> screens = new ArrayList<>(started);
            Collections.reverse(screens);
            for (Activity screen : screens) {
                if (resumed.contains(screen)) {
                    instrumentation.callActivityOnPause(screen);
                }
                instrumentation.callActivityOnStop(screen);
            }
            for (View window : new ArrayList<>(WindowManagerGlobal.getInstance().getWindowViews())) {
                WindowManagerGlobal.getInstance().removeView(window, true);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            started.add(activity);
        }

        @Override
        public void onActivityResumed(Activity activity) {
            resumed.add(activity);
        }

        @Override
        public void onActivityPaused(Activity activity) {
            resumed.remove(activity);
        }

        @Override
        public void onActivityStopped(Activity activity) {
            started.remove(activity);
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
