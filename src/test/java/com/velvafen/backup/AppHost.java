/*
 * Runs the app's screens under Robolectric as an interactive terminal session: main starts the
 * nested Session test through JUnit, and Robolectric's runner builds the simulated phone that the
 * loop then drives. Session first points the app at the service address and swaps in the
 * phone-data providers, then launches the app through an AppDriver. It reads one command per line
 * from standard input until end of input or quit, and reprints the screen after each command. A
 * command that throws is reported on one line and the loop goes on. installApp and insert change
 * the simulated phone directly rather than through the app.
 */
package com.velvafen.backup;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

/**
 * The app's host here: runs the app inside Robolectric and lets a person use it from the
 * terminal. It prints the current screen after each command. Commands: tap <id> [n],
 * long <id> [n], type <id> <text>, back, shot <file.png>, screen, insert <content-uri> key=value...
 * (puts a row into the phone's data, like adb's content insert), install <package> <label>
 * (adds a launchable user app to the phone), quit.
 * The service stand-in must run already; -Dsync.url gives its address.
 */
public class AppHost {

    public static void main(String[] args) {
        // Set before JUnitCore starts the Robolectric runner, which reads this property when it
        // loads its Android jars.
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        // Running Session as a test is what gives the loop a Robolectric Android environment; the
        // whole interactive session happens inside that one test.
        Result result = new JUnitCore().run(Session.class);
        result.getFailures().forEach(f -> System.out.println(f.getTrace()));
        // Exits 0 only when the session test passed, after printing the trace of each failure.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Adds a launchable, non-system app to the phone's package manager, as installing it would. */
    static void installApp(String pkg, String label) {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.processName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        // The package is registered first; the launcher filter below then makes an activity named
        // pkg + ".Main" answer a MAIN/LAUNCHER query, e.g. "install org.demo.notes Notes" gives
        // org.demo.notes/org.demo.notes.Main.
        shadowOf(pm).installPackage(info);
        ComponentName main = new ComponentName(pkg, pkg + ".Main");
        shadowOf(pm).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(pm).addIntentFilterForActivity(main, filter);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public static class Session {

        @Test
        public void run() throws Exception {
            // Used when -Dsync.url is not set.
            HostSetup.pointAt(System.getProperty("sync.url", "http://127.0.0.1:8765/"));
            HostSetup.registerPhoneData();
            AppDriver app = new AppDriver();
            app.realClock = true;
            app.launch();
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            print(app);
            String line;
            while ((line = in.readLine()) != null) {
                // A limit of 3 keeps the rest of the line as the third word, so "type search hello
                // world" types "hello world". A blank line gives {""}, which reaches the "" case.
                String[] words = line.trim().split("\\s+", 3);
                try {
                    switch (words[0]) {
                        case "tap":
                            // The index defaults to 0. A non-numeric index throws
                            // NumberFormatException, which the catch below reports.
                            app.tap(words[1], words.length > 2 ? Integer.parseInt(words[2]) : 0);
                            break;
                        case "long":
                            app.longTap(words[1], words.length > 2 ? Integer.parseInt(words[2]) : 0);
                            break;
                        case "type":
                            app.type(words[1], words.length > 2 ? words[2] : "");
                            break;
                        case "back":
                            app.back();
                            break;
                        case "shot":
                            app.shot(words[1]);
                            System.out.println("saved " + words[1]);
                            break;
                        case "insert":
                            // Split again without a limit, so that each key=value pair is its own
                            // word.
                            insert(line.trim().split("\\s+"));
                            break;
                        case "install":
                            // The label defaults to the package name, and it may contain spaces
                            // because of the limit of 3.
                            installApp(words[1], words.length > 2 ? words[2] : words[1]);
                            System.out.println("installed " + words[1]);
                            break;
                        case "screen":
                        case "":
                            app.settle();
                            break;
                        case "quit":
                            // Returning ends the test normally, so main exits with 0.
                            return;
                        default:
                            System.out.println("commands: tap <id> [n] | long <id> [n] | type <id> <text> | back | shot <file.png> | screen | insert <uri> k=v... | install <pkg> <label> | quit");
                            // Skips the print below, so the help text is not followed by the
                            // screen.
                            continue;
                    }
                } catch (RuntimeException | AssertionError e) {
                    // A missing argument, for example "tap" alone, throws
                    // ArrayIndexOutOfBoundsException here. Only the first line of the message is
                    // shown.
                    System.out.println("! " + e.getMessage().split("\n")[0]);
                }
                print(app);
            }
        }

        private static void insert(String[] words) {
            ContentValues values = new ContentValues();
            // Starts at 2 to skip "insert" and the URI. A word without "=" splits into a single
            // part, so kv[1] throws and the session loop reports it. Every value is stored as a
            // string.
            for (int i = 2; i < words.length; i++) {
                String[] kv = words[i].split("=", 2);
                values.put(kv[0], kv[1]);
            }
            Uri uri = RuntimeEnvironment.getApplication().getContentResolver().insert(Uri.parse(words[1]), values);
            System.out.println("inserted " + uri);
        }

        private static void print(AppDriver app) {
            // The toast is read before the screen is printed but shown after it.
            String toast = app.newToast();
            System.out.print(app.screen());
            if (toast != null) {
                System.out.println("toast: " + toast);
            }
            System.out.println("> ");
        }
    }
}
