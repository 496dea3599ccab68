package com.dordefen.carlife;

import android.os.Looper;

import com.dordefen.carlife.ui.account.register.RegisterWrapperRequest;
import com.dordefen.carlife.utils.SSOUtils;
import com.dordefen.carlife.viewmodel.UserProfileViewModel;
import com.dordefen.entity.LoginProcessData;
import com.dordefen.network.CarLifeSSOApiClient;
import com.dordefen.stubs.server.ReplacementServer;

import io.reactivex.Single;
import io.reactivex.observers.TestObserver;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the replacement server once per test run, on a free port, and points the app's one
 * server setting (CarLifeUtil.DOMAIN_URL) at it before the application is created.
 */
public final class TestServer {
    private static ReplacementServer server;

    private TestServer() {
    }

    public static synchronized ReplacementServer get() {
        if (server == null) {
            server = ReplacementServer.start(0);
            System.setProperty("carlife.domain", server.getBaseUrl());
        }
        return server;
    }

    /** Runs the main looper until the condition holds: answers arrive from the network threads. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** The value of a request whose answer is delivered on the main thread. */
    public static <T> T await(Single<T> single) {
        TestObserver<T> observer = single.test();
        waitUntil(() -> observer.valueCount() + observer.errorCount() > 0);
        if (observer.errorCount() > 0) {
            throw new AssertionError(observer.errors().get(0));
        }
        return observer.values().get(0);
    }

    /** Logs in with a phone and password and keeps the token as the app does. */
    public static String logIn(String phone, String password) {
        String token = await(new CarLifeSSOApiClient().login(phone, password, "", "", "", "", 2)).getToken();
        SSOUtils.saveToken(token);
        return token;
    }

    /** A new account of its own (the server is shared by the tests), logged in on the device. */
    public static String logInNewAccount(String phone) {
        CarLifeSSOApiClient sso = new CarLifeSSOApiClient();
        await(sso.getAndCheckPhoneAuthCode(phone, "", "", 2, "", ""));
        await(sso.getAndCheckPhoneAuthCode(phone, "", "", 2, get().smsCodeFor(phone), ""));
        UserProfileViewModel profile = new UserProfileViewModel();
        profile.loginProcessData = new LoginProcessData(2, phone, "", "", "", "", "", "");
        profile.process.set(2);
        profile.phone.set(phone);
        profile.password.set("secret88");
        profile.userName.set("車主");
        profile.gender.set("1");
        profile.idType.set("1");
        assertTrue(await(sso.register(new RegisterWrapperRequest(profile))).isSuccess());
        return logIn(phone, "secret88");
    }
}
