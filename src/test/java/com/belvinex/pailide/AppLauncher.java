package com.belvinex.pailide;

import backend.BackendServer;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The program's start: runs the backend stand-in, then the app under Robolectric (its host here),
 * pointed at that backend. main() runs {@link #run()} through JUnitCore, which sets Robolectric up as
 * the tests do and starts the manifest's Application; the launcher activity is started and a person
 * drives the app from standard input, one command a line, and sees the screen after each:
 * <pre>
 *   tap ID [N]       tap the (N-th) shown view with that id
 *   type ID TEXT     type text into an input
 *   item ID N        tap item N of a list, or page N of a banner
 *   swipe ID N       swipe a pager to page N
 *   back             the back key
 *   wait N           let the app run for N seconds
 *   pick FILE...     answer a pending image pick with these files
 *   allow / deny     answer the pending permission dialog
 *   js METHOD [ARG]  the shown page's script calls its Android bridge
 *   answer VALUE     the page's script answers the app's pending script call with VALUE
 *   locate LAT LON PROVINCE CITY DISTRICT   the device gets a fix at this address
 *   launch           tap the app's icon again (the app's data stays)
 *   open URI         another app opens this link (e.g. pailide://main/link?type=1&amp;id=101)
 *   push URL         a tapped push notification whose page is URL
 *   copy TEXT        another app copies this text
 *   screen           show the screen again
 *   quit
 * </pre>
 * Not named *Test, so Surefire leaves it alone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HostShadows.Gallery.class, HostShadows.Place.class})
public class AppLauncher {

    public static void main(String[] args) {
        BackendServer server = BackendServer.start(Integer.getInteger("backend.http.port", 8866),
                Integer.getInteger("backend.socket.port", 8867));
        System.setProperty("pailide.base.url", "http://127.0.0.1:" + server.httpPort() + "/");
        System.setProperty("pailide.socket.url", "http://127.0.0.1:" + server.socketPort());
        System.out.println("backend stand-in on http://127.0.0.1:" + server.httpPort() + "/");
        Result result = new JUnitCore().run(Request.method(AppLauncher.class, "run"));
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        server.stop();
        // Robolectric's main thread is not a daemon: exit explicitly
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    private static android.content.Context context() {
        return org.robolectric.RuntimeEnvironment.getApplication();
    }

    private static void fromOutside(android.content.Intent intent) {
        context().startActivity(intent.addFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    @Test
    public void run() throws Exception {
        AppDriver driver = new AppDriver();
        driver.launch();
        driver.waitSeconds(1);
        System.out.println(driver.screen());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            String[] w = line.trim().split("\\s+", 3);
            if (w[0].isEmpty()) {
                continue;
            }
            try {
                switch (w[0]) {
                    case "tap":
                        driver.tap(w[1], w.length > 2 ? Integer.parseInt(w[2]) : 0);
                        break;
                    case "type":
                        driver.type(w[1], w.length > 2 ? w[2] : "");
                        break;
                    case "item":
                        driver.item(w[1], Integer.parseInt(w[2]));
                        break;
                    case "swipe":
                        driver.swipe(w[1], Integer.parseInt(w[2]));
                        break;
                    case "back":
                        driver.back();
                        break;
                    case "wait":
                        driver.waitSeconds(Double.parseDouble(w[1]));
                        break;
                    case "pick":
                        String[] files = line.trim().substring(5).trim().split("\\s+");
                        File[] picked = new File[files.length];
                        for (int i = 0; i < files.length; i++) {
                            picked[i] = new File(files[i]);
                        }
                        driver.pick(picked);
                        break;
                    case "allow":
                    case "deny":
                        driver.answerPermissions(w[0].equals("allow"));
                        break;
                    case "js":
                        driver.js(w[1], w.length > 2 ? w[2] : null);
                        break;
                    case "answer":
                        driver.answer(line.trim().substring(6).trim());
                        break;
                    case "locate":
                        String[] place = line.trim().split("\\s+");
                        driver.locate(Double.parseDouble(place[1]), Double.parseDouble(place[2]), place[3], place[4], place[5]);
                        break;
                    case "launch":
                        driver.launch();
                        break;
                    case "open":
                        fromOutside(new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(w[1])));
                        driver.settle();
                        break;
                    case "push":
                        fromOutside(new android.content.Intent(context(), com.belvinex.pailide.activity.MainActivity.class)
                                .putExtra("dialogUrl", w[1]));
                        driver.settle();
                        break;
                    case "copy":
                        ((android.content.ClipboardManager) context().getSystemService(android.content.Context.CLIPBOARD_SERVICE))
                                .setPrimaryClip(android.content.ClipData.newPlainText("copied", line.trim().substring(5).trim()));
                        break;
                    case "screen":
                        break;
                    case "quit":
                        return;
                    default:
                        System.out.println("unknown command: " + w[0]);
                        continue;
                }
                driver.waitSeconds(0.5);
            } catch (AssertionError e) {
                System.out.println("! " + e.getMessage());
            } catch (RuntimeException e) {
                // the app crashed on this input
                e.printStackTrace(System.out);
            }
            System.out.println(driver.screen());
        }
    }
}
