package com.dortanor.tuliao.my.service;

import android.app.Application;
import android.content.Intent;

import com.dortanor.tuliao.TestServers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UAPPServiceTest {

    @Test
    public void theServiceDownloadsThePackageAndHandsItToTheInstaller() throws Exception {
        String url = TestServers.server().baseUrl() + "apk/tuliao.apk";
        Intent start = new Intent().putExtra("fileName", "tuliao.apk").putExtra("url", url);
        Robolectric.buildService(UAPPService.class, start).create().startCommand(0, 1);

        Application app = RuntimeEnvironment.getApplication();
        TestServers.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        try (InputStream in = app.getContentResolver().openInputStream(install.getData())) {
            assertEquals("package tuliao.apk", new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
    }
}
