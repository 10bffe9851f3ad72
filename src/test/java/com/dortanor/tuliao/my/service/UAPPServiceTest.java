/*
 * Robolectric test of UAPPService. Started with a file name and a download URL on the stub server,
 * the service must save the file into the app's cache folder. It must then start a view intent
 * that hands the package to the installer.
 */
package com.dortanor.tuliao.my.service;

import android.app.Application;
import android.content.Intent;

import com.dortanor.tuliao.TestServers;
import com.dortanor.tuliao.common.utils.Yqtx;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UAPPServiceTest {

    @Test
    public void theServiceDownloadsThePackageAndHandsItToTheInstaller() throws Exception {
        String url = TestServers.server().baseUrl() + "apk/tuliao.apk";
        Intent start = new Intent().putExtra("fileName", "tuliao.apk").putExtra("url", url);
        // The service is created and then given one start command, with flags 0 and start id 1,
        // carrying both extras.
        Robolectric.buildService(UAPPService.class, start).create().startCommand(0, 1);

        Application app = RuntimeEnvironment.getApplication();
        // peekNextStartedActivity leaves the intent queued, so the next line can still take it.
        TestServers.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The data URI goes through the app's file provider authority rather than a plain file
        // path.
        assertEquals("com.dortanor.tuliao.ruancoder.fileprovider", install.getData().getAuthority());
        File apk = new File(Yqtx.getCacheFile(app, "/tlsj/apk"), "tuliao.apk");
        // The saved file must hold exactly the bytes the stub server serves for that URL.
        assertEquals("package tuliao.apk", new String(Files.readAllBytes(apk.toPath()), "UTF-8"));
    }
}
