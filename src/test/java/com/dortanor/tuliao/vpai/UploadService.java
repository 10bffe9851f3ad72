package com.dortanor.tuliao.vpai;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.dortanor.tuliao.vpai.video.SubVrecService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the upload service that the feeds bind to; Robolectric hands a bound screen the binder
 * given here.
 */
final class UploadService {
    private UploadService() {
    }

    static SubVrecService bind() {
        Application app = RuntimeEnvironment.getApplication();
        SubVrecService service = Robolectric.buildService(SubVrecService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, SubVrecService.class),
                new ComponentName(app, SubVrecService.class), service.onBind(null));
        return service;
    }
}
