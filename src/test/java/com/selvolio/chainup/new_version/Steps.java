package com.selvolio.chainup.new_version;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.JobIntentService;
import androidx.fragment.app.FragmentActivity;

import com.biki.bikicoin.R;
import com.selvolio.chainup.AppHost;
import com.selvolio.chainup.common.router.RouteNavigator;
import com.selvolio.chainup.data.service.PublicInfoDataService;
import com.selvolio.chainup.data.store.MarketDataStore;
import com.selvolio.chainup.manager.NDataInitService;
import com.selvolio.chainup.new_market.MarketCache;
import com.selvolio.chainup.new_version.activity.NewMainActivity;
import com.selvolio.chainup.new_version.activity.asset.AssetLiveDataHolder;
import com.selvolio.chainup.new_version.activity.login.NewVersionLoginActivity;
import com.timmy.tdialog.TDialog;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stub.server.ExchangeServer;
import stub.server.State;
import stub.server.VerifyCodeApi;

/** The steps that the screens' tests share: sign-in, waiting for replies, opened screens, dialogs, rows. */
public final class Steps {
    private Steps() {
    }

    /** The stand-in server, with the demo user signed in through the login screen. */
    public static ExchangeServer signedIn() throws Exception {
        return signedIn("demo@example.com", "Demo1234");
    }

    /** The stand-in server, with this user signed in through the login screen. */
    public static ExchangeServer signedIn(String account, String password) throws Exception {
        ExchangeServer server = ExchangeServer.startOnce();
        routeFromThisApp();
        NewVersionLoginActivity login = keep(Robolectric.buildActivity(NewVersionLoginActivity.class).setup()).get();
        ((EditText) login.findViewById(R.id.et_account)).setText(account);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        await(login::isFinishing);
        return server;
    }

    /** A new user of the stand-in server (not yet verified), signed in through the login screen. */
    public static void newUserSignedIn() throws Exception {
        State.User user = ExchangeServer.startOnce().state.addUser("new" + System.nanoTime() + "@example.com", "New12345", "new");
        signedIn(user.account, "New12345");
    }

    /** ARouter keeps the first test's Application: route from this test's one. */
    public static void routeFromThisApp() throws Exception {
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
    }

    /** signedIn, and the app's start-up sync done. */
    public static ExchangeServer synced() throws Exception {
        signedIn();
        return sync();
    }

    /** The start-up sync, queued as the splash screen queues it and run as the system runs the job, landed: config, market tree and lookups. */
    public static ExchangeServer sync() throws Exception {
        ExchangeServer server = ExchangeServer.startOnce();
        routeFromThisApp();
        // JobIntentService keeps the first test's job scheduler: queue to this test's one.
        Field enqueuers = JobIntentService.class.getDeclaredField("sClassWorkEnqueuer");
        enqueuers.setAccessible(true);
        ((java.util.Map<?, ?>) enqueuers.get(null)).clear();
        NDataInitService.start(RuntimeEnvironment.getApplication(), new Intent());
        new AppHost().runScheduledJobs();
        await(() -> PublicInfoDataService.getInstance().getPublicInfo(null).length() > 0 && MarketDataStore.getInstance().findSymbol("btcusdt") != null
                && MarketCache.Companion.getMarketDetail("btcusdt") != null);
        return server;
    }

    private static final List<ActivityController<?>> shown = new ArrayList<>();

    /** The main screen, as the splash screen opens it; closeScreens ends it after the test. */
    public static NewMainActivity mainScreen() {
        return keep(Robolectric.buildActivity(NewMainActivity.class).setup()).get();
    }

    /** The main screen's trade tab's page (0 spot, 1 margin, 2 grid). */
    public static androidx.fragment.app.Fragment tradePage(NewMainActivity main, int index) {
        return main.getSupportFragmentManager().findFragmentByTag("tab2").getChildFragmentManager().findFragmentByTag("page" + index);
    }

    public static <T extends Activity> ActivityController<T> keep(ActivityController<T> screen) {
        shown.add(screen);
        return screen;
    }

    /** A kept screen that holds the assets tab's spot page. */
    public static AppCompatActivity spotAssetPage() {
        AppCompatActivity host = keep(Robolectric.buildActivity(AppCompatActivity.class).setup()).get();
        addSpotAssetPage(host);
        return host;
    }

    /** Adds another spot page of the assets tab to the screen. */
    public static void addSpotAssetPage(AppCompatActivity host) {
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, AssetLiveDataHolder.FACTORY.create("Spot", 0, "bibi")).commitNow();
    }

    /** Ends the kept screens as the system would, so that no listener of theirs outlives the test. */
    public static void closeScreens() {
        for (ActivityController<?> screen : shown) {
            if (!screen.get().isDestroyed()) screen.pause().stop().destroy();
        }
        shown.clear();
    }

    /** Runs the main looper, its clock going with real time, until done holds (for up to 30 s). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 1000 && !settled(done); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(30));
            Thread.sleep(30);
        }
        assertTrue(settled(done));
    }

    /** The condition, read while no server call holds the state's lock. */
    private static boolean settled(BooleanSupplier done) {
        try {
            ExchangeServer server = ExchangeServer.startOnce();
            synchronized (server == null ? Steps.class : server.state) {
                return done.getAsBoolean();
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Opens the route's screen as the app's rows and links do, and returns it. */
    public static <T extends Activity> T open(String route, Bundle extras, Class<T> type) throws InterruptedException {
        RouteNavigator.navigate(route, extras);
        return opened(type);
    }

    /** The screen that the last navigation started, created as the system would. */
    public static <T extends Activity> T opened(Class<T> type) throws InterruptedException {
        Intent[] started = new Intent[1];
        await(() -> started[0] != null || (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        Intent intent = started[0];
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return keep(Robolectric.buildActivity(type, intent).setup()).get();
    }

    /** The content of the dialog (or sheet) that the screen shows. */
    public static View sheet(FragmentActivity screen) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((TDialog) screen.getSupportFragmentManager().findFragmentByTag("TDialog")).getView();
    }

    /** Clicks the confirm button of the dialog on the screen. */
    public static void confirmDialog(FragmentActivity screen) {
        sheet(screen).findViewById(R.id.tv_confirm_btn).performClick();
    }

    /** Types the user's authenticator code (without a user, a wrong one) into the verification sheet on the screen and confirms it. */
    public static void verify(FragmentActivity screen, State.User user) {
        View sheet = sheet(screen);
        String code = user == null ? "000000" : VerifyCodeApi.authenticatorCode(user, System.currentTimeMillis());
        ((EditText) ((ViewGroup) sheet.findViewById(R.id.cv_content_google)).getChildAt(0)).setText(code);
        sheet.findViewById(R.id.tv_confirm).performClick();
    }

    /** The first view under root that shows exactly this text, or null. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The text of the view with this id under root. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The row (a direct child of the list) that shows this text, or null. */
    public static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (withText(list.getChildAt(i), text) != null) return list.getChildAt(i);
        }
        return null;
    }

    /** The gallery with one picture, a small image in a file, as the app's photo picker queries it. */
    public static class Gallery extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            File file = new File(getContext().getCacheDir(), "picked.png");
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{file.getPath()});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
