/*
 * Drives the app from standard input through one Device. It starts the launcher activity if there
 * is one, then reads one command per line and passes it to the Device or the server. After most
 * commands it prints the screen summary from where(). Failing commands are printed and skipped,
 * and the loop stops on quit or at the end of input.
 */
package com.taotao.passenger;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * The start command's host (README, "Start"): the launcher opens the app in Robolectric, then a person
 * types commands on standard input. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost extends ServerTest {
    @Test
    public void run() throws Exception {
        Device device = new Device();
        // Null when the package declares no launcher activity; in that case nothing starts until a
        // start command.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        System.out.println("server " + SERVER.baseUrl());
        if (launch != null) {
            device.start(launch);
            System.out.println(device.where());
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            // Splits into at most three words so that type keeps the spaces in its text: "type
            // et_msg hi there" gives the text "hi there".
            String[] w = line.trim().split("\\s+", 3);
            try {
                switch (w[0]) {
                    case "click": device.click(w[1]); break;
                    case "type": device.type(w[1], w.length > 2 ? w[2] : ""); break;
                    case "back": device.back(); break;
                    case "grant": device.grant(); break;
                    // Takes everything after "tap ", so "tap Pay now" looks for the text "Pay
                    // now".
                    case "tap": device.tap(line.trim().substring(4)); break;
                    case "swipe": device.swipe(w[1], w.length > 2 ? w[2] : ""); break;
                    case "wait": device.settle(Long.parseLong(w[1])); break;
                    case "where": break;
                    // continue skips the where() printout that would otherwise follow.
                    case "shot": device.shot(new File(w[1])); System.out.println("wrote " + w[1]); continue;
                    case "start": device.start(intent(line.trim().split("\\s+"))); break;
                    case "driver": System.out.println(SERVER.driver(w[1])); device.settle(); break;
                    case "rent": System.out.println(SERVER.rent(line.trim().substring(5))); device.settle(); break;
                    case "quit": return;
                    // A blank line splits into one empty word.
                    case "": continue;
                    default: System.out.println("commands: click ID, tap TEXT, swipe ID left|right, type ID TEXT, back, grant, wait MS, where, shot FILE, start CLASS [k=v ...], driver accept|arrive|start|end, rent ACTION, quit"); continue;
                }
                System.out.println(device.where());
            } catch (RuntimeException e) {
                System.out.println("! " + e);
            }
        }
    }

    /** The activity named under com.taotao.passenger.view first, then as a full name. */
    private static Intent intent(String[] words) {
        // For example, "start taxi.activity.ChatActivity" first tries
        // com.taotao.passenger.view.taxi.activity.ChatActivity.
        for (String name : new String[]{"com.taotao.passenger.view." + words[1], words[1]}) {
            try {
                Intent intent = new Intent(RuntimeEnvironment.getApplication(), Class.forName(name));
                for (int i = 2; i < words.length; i++) {
                    // Each extra is a string: "x=1" puts the string "1", "a=b=c" puts "b=c" under
                    // a, and a word with no = puts an empty string.
                    String[] kv = words[i].split("=", 2);
                    intent.putExtra(kv[0], kv.length > 1 ? kv[1] : "");
                }
                return intent;
            } catch (ClassNotFoundException e) {
                // the next name
            }
        }
        throw new IllegalArgumentException("no class " + words[1] + " (under com.taotao.passenger.view or as a full name)");
    }
}
