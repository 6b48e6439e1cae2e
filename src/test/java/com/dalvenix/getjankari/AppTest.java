package com.dalvenix.getjankari;

import android.app.Application;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.dalvenix.getjankari.database.DataBaseHandler;
import com.dalvenix.getjankari.database.MyOpenHelper;
import com.dalvenix.getjankari.lobby.LandingActivity;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.concurrent.Callable;

import com.sun.net.httpserver.HttpServer;

import standin.ServiceStandIn;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the service stand-in, which the JVM's proxy setting
 * (set by pom.xml) reaches for every host the app names.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static ServiceStandIn service;
    protected static Path data;
    private static HttpServer failing;

    @BeforeClass
    public static void startService() throws Exception {
        data = Files.createTempFile("service-data", ".json");
        service = ServiceStandIn.start(Integer.parseInt(System.getProperty("http.proxyPort")), data);
    }

    @AfterClass
    public static void stopService() {
        service.stop();
    }

    @Before
    public void freshState() throws Exception {
        Files.copy(Paths.get("stubs/data/service-data.json"), data, StandardCopyOption.REPLACE_EXISTING);
        service.reset();
        // The app keeps its database helper in a static; each test has a new application.
        Field instance = MyOpenHelper.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @After
    public void finishPostedWork() throws Exception {
        idle();
        if (failing != null) {
            failing.stop(0);
            failing = null;
        }
        if (service == null) {
            startService();
        }
    }

    /** Until the test ends, the service is down: requests to it fail to connect. */
    protected static void serviceDown() {
        service.stop();
        service = null;
    }

    /** Until the test ends, the service's host answers every request with an HTTP error. */
    protected static void serviceAnswersWithErrors() throws IOException {
        serviceDown();
        failing = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(System.getProperty("http.proxyPort"))), 0);
        failing.createContext("/", exchange -> {
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        failing.start();
    }

    protected static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    protected static LandingActivity landing() {
        LandingActivity activity = Robolectric.buildActivity(LandingActivity.class).setup().get();
        idle();
        return activity;
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    protected static void waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("condition not met in 10 s");
    }

    /** Runs the main looper for a second, for replies whose arrival shows nowhere. */
    protected static void letRepliesArrive() throws Exception {
        for (int i = 0; i < 50; i++) {
            idle();
            Thread.sleep(20);
        }
    }

    protected static Fragment shown(LandingActivity activity) {
        idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.containerFrame);
    }

    protected static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    /** The text of the snackbar shown on this view, or null. */
    protected static String snackbar(View root) {
        idle();
        TextView text = (TextView) root.findViewById(android.support.design.R.id.snackbar_text);
        return text == null ? null : text.getText().toString();
    }

    protected static String text(int resId) {
        return app().getString(resId);
    }

    /** A request straight to the service, as another phone or a web page would make it. */
    protected static String request(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    protected static void registerWithService(String name, String mobile, String referBy) throws Exception {
        request("http://service-host.example/getjankari.asmx/RegisterUser?FName=" + URLEncoder.encode(name, "UTF-8")
                + "&Mobile=" + mobile + "&ReferBy=" + referBy);
    }

    /** A user known to the service and saved on the phone, as a finished sign-up leaves them. */
    protected static void signedUpUser(String name, String mobile) throws Exception {
        registerWithService(name, mobile, "");
        new DataBaseHandler(app()).saveUser(mobile, "GJ" + mobile, name);
    }
}
