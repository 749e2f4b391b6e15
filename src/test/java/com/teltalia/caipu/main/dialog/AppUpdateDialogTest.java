/*
 * Each test publishes a release on the stub server and reloads the app config until it reports
 * that version. It then builds HomeActivity in a fresh process and answers the update alert.
 * Accepting an optional update shows AppUpdateDialog at 0%, downloads the APK through the file
 * downloader's service and starts the package installer with the written file. Refusing an update
 * whose minimum version is the offered one finishes Home. A server version of "1" against the
 * installed "1.0" raises no alert. After each test, the release is withdrawn and the config is
 * reloaded at "1.0".
 */
package com.teltalia.caipu.main.dialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.liulishuo.filedownloader.services.FileDownloadService;
import com.teltalia.caipu.R;
import com.teltalia.caipu.StubBackend;
import com.teltalia.caipu.main.MainApplication;
import com.teltalia.caipu.main.activity.HomeActivity;
import com.teltalia.caipu.main.activity.Screens;
import com.teltalia.caipu.manager.ManagerFactory;
import com.teltalia.caipu.manager.app.interfaces.IAppManager;
import com.teltalia.caipu.model.response.AppConfigModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import stubserver.StubServer;

/** App update: a newer version on the server is offered, downloaded with progress and handed to the installer. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateDialogTest {

    /**
     * The application context shared by the intents, the service binding and the test's shadows.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The app manager that holds the loaded config; loadConfig polls it directly.
     */
    private final IAppManager appManager = ManagerFactory.instance(MainApplication.$).createAppManager();

    /** Publishes the release, loads the config as the splash does and opens Home, which asks about the update. */
    private HomeActivity homeWith(String version, String mustBelow, byte[] apk) {
        StubServer server = StubBackend.start();
        server.release(version, mustBelow, apk);
        // The config must name the new version before Home is built, or Home has nothing to offer.
        loadConfig(version);
        Screens.freshProcess();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().get();
        // Returns only once the alert titled with this exact version is showing, so callers can
        // press its buttons at once.
        StubBackend.waitFor(() -> Screens.alert("检测到新版本：" + version) != null);
        return home;
    }

    @After
    public void withdraw() {
        // the server lives for the whole test run: the next screens see no update
        StubBackend.start().release(null, null, null);
        // "1.0" is the installed versionName, so the reloaded config leaves nothing newer to
        // offer.
        loadConfig("1.0");
        Screens.freshProcess();
    }

    /** Loads the config as the splash does, until it reports version (the app's HTTP cache answers for a second). */
    private void loadConfig(String version) {
        // Starts one forced fetch; the poll below fetches again only while the answer is stale.
        appManager.getConfig(true, null);
        StubBackend.waitFor(() -> {
            AppConfigModel config = appManager.getCurrentConfig();
            // A config that has arrived but still names an older version triggers another forced
            // fetch on this poll. A null config means the first fetch is still running, so nothing
            // new is sent.
            if (config != null && !version.equals(config.getCurrentVersion())) {
                appManager.getConfig(true, null);
            }
            // The wait ends only when a config exists and its current version equals the one asked
            // for.
            return config != null && version.equals(config.getCurrentVersion());
        });
    }

    @Test
    public void newerVersionDownloadsAndOpensTheInstaller() throws Exception {
        // the host runs the downloader's service in this process
        FileDownloadService.SeparateProcessService service =
                Robolectric.buildService(FileDownloadService.SeparateProcessService.class).create().get();
        // From here on, a bindService call for that component is handed the in-process service's
        // binder.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, FileDownloadService.SeparateProcessService.class), service.onBind(new Intent()));
        // The bytes follow i cast to byte, so the pattern wraps every 256: index 300 holds 44. A
        // truncated or reordered download then fails the byte comparison.
        byte[] apk = new byte[200000];
        for (int i = 0; i < apk.length; i++) {
            apk[i] = (byte) i;
        }
        // An empty second argument leaves the update optional, so the positive button starts the
        // download.
        HomeActivity home = homeWith("9.9.9", "", apk);
        // Drops earlier started intents, so the next one checked is the installer.
        Screens.clearStarted(home);
        Screens.alert("检测到新版本：9.9.9").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the click, so the progress dialog is the latest dialog.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog progress = ShadowDialog.getLatestDialog();
        assertTrue(progress instanceof AppUpdateDialog);
        // The description shows the version with a "V" prefix and the progress, still 0% just
        // after the start.
        assertEquals("更新版本：V9.9.9   进度：0%",
                ((TextView) progress.findViewById(R.id.tvDescription)).getText().toString());

        // Polls until the download finishes and an activity intent is queued on Home.
        StubBackend.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
        Intent install = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is written under external storage with this fixed file name, and its content
        // must match the published bytes exactly.
        File file = new File(Environment.getExternalStorageDirectory(), "jiamingpoem.apk");
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        assertTrue(home.isFinishing());
    }

    @Test
    public void aRequiredUpdateRefusedClosesTheApp() {
        // Passing the offered version as the second argument as well makes this the required case,
        // where refusal closes the app.
        HomeActivity home = homeWith("9.9.9", "9.9.9", new byte[1]);
        AlertDialog confirm = Screens.alert("检测到新版本：9.9.9");
        assertNotNull(confirm);
        // The negative button is the refusal.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }

    @Test
    public void aServerVersionShorterThanTheInstalledOneIsNotOffered() {
        // the installed app is "1.0" (AndroidManifest's versionName); the server's "1" is no newer
        StubBackend.start().release("1", "", new byte[1]);
        loadConfig("1");
        Screens.freshProcess();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, new Intent(app, HomeActivity.class)).setup().get();
        // Lets any posted alert show before the check, so its absence is meaningful.
        shadowOf(Looper.getMainLooper()).idle();
        // The title is given without a version, so no update alert of any version may show.
        assertNull("an update is offered to the newer installed app", Screens.alert("检测到新版本"));
        assertFalse(home.isFinishing());
    }
}
