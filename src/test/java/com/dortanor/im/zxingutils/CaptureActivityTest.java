/*
 * Checks that scanning a user's QR code sends that user a friend request. The test encodes the
 * other user's id as a 200 by 200 QR image and saves it to a PNG file. It then taps the home
 * screen's scan button, grants the camera through the permission request the screen made, and
 * answers the capture screen's image pick with that file. The capture screen's result is handed
 * back to the home screen, and the peer must then read a friend request from this user.
 */
package com.dortanor.im.zxingutils;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.dortanor.im.ImTests;
import com.dortanor.im.R;
import com.dortanor.im.common.packets.Command;
import com.dortanor.im.common.packets.FriendReqBody;
import com.dortanor.im.list.ChatListActivity;
import com.dortanor.im.zxingutils.activity.CaptureActivity;
import com.dortanor.tuliao.TestServers;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CaptureActivityTest {

    @Rule
    public final TestRule leave = TestServers.leaveTheApp();

    @After
    public void tearDown() throws Exception {
        ImTests.stopIm();
    }

    @Test
    public void scannedCodeOfAUserSendsThemAFriendRequest() throws Exception {
        JSONObject me = ImTests.newUser();
        JSONObject other = ImTests.newUser();
        String myId = ImTests.connect(me);
        // The code holds only the other user's id, which is what the scan result must lead to.
        BitMatrix matrix = new QRCodeWriter().encode(other.getString("userId"), BarcodeFormat.QR_CODE, 200, 200);
        BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        // Copies every module into pixels: black for set bits, white for clear ones.
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                image.setRGB(x, y, matrix.get(x, y) ? 0x000000 : 0xFFFFFF);
            }
        }
        File code = File.createTempFile("code", ".png");
        ImageIO.write(image, "png", code);
        Application app = RuntimeEnvironment.getApplication();

        ChatListActivity home = Robolectric.buildActivity(ChatListActivity.class).setup().get();
        home.findViewById(R.id.ll_scar).performClick();
        // The camera is granted through the request the screen made.
        ShadowActivity.PermissionsRequest asked = shadowOf(home).getLastRequestedPermission();
        // The grant is made in the shadow application and then reported to the screen's own
        // handler, with the request code and permissions it asked for.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // After the grant, the home screen starts the capture screen, and this intent is reused
        // when its result is delivered back.
        Intent scan = shadowOf(home).getNextStartedActivity();
        ActivityController<CaptureActivity> capture = Robolectric.buildActivity(CaptureActivity.class, scan).setup();
        // Answers the picker that the capture screen started with the QR file, so the code is
        // decoded from the file and not from the camera.
        shadowOf(capture.get()).receiveResult(shadowOf(capture.get()).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(code)));
        // The capture screen reports success only if it decoded the image.
        assertEquals(Activity.RESULT_OK, shadowOf(capture.get()).getResultCode());

        try (ImTests.Peer peer = new ImTests.Peer(other)) {
            // The peer is connected before the result reaches the home screen, so it is there to
            // receive the request the home screen sends for the scanned id.
            shadowOf(home).receiveResult(scan, Activity.RESULT_OK, shadowOf(capture.get()).getResultIntent());
            FriendReqBody request = FriendReqBody.parseFrom(peer.read(Command.COMMAND_FRIEND_REQ));
            assertEquals(myId, request.getFromUserID());
        }
    }
}
