package com.selvolio.chainup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import stub.server.ExchangeServer;

/**
 * The start command's host (README): the stand-in server up, the Application created from the
 * manifest, the launcher activity started and the main looper run on until the main screen
 * shows, answering the privacy dialog; it prints each activity reached and saves a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        ExchangeServer.startOnce();
        AppHost host = new AppHost();
        System.out.println("[start] application: " + host.app.getClass().getName());
        host.launch();
        host.run(1000);
        if (host.clickInDialog("btn_confirm")) System.out.println("[start] privacy dialog: agreed");
        host.runUntil("NewMainActivity", 20000);
        host.run(3000);
        System.out.println("[start] showing: " + host.current.getClass().getName());
        System.out.println("[start] screen saved: " + host.saveScreen(new File("target/start-screen.png")).getAbsolutePath());
    }
}
