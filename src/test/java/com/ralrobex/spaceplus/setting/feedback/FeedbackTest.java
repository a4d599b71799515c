package com.ralrobex.spaceplus.setting.feedback;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.hawk.clean.spaceplus.R;
import com.ralrobex.spaceplus.base.exception.TaskException;
import com.ralrobex.spaceplus.setting.feedback.data.FeedbackSubmitter;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;
import java.util.zip.ZipFile;

import javax.imageio.ImageIO;

import server.TestServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Feedback: the form's checks, the submission the server keeps, the answers' codes and the draft. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private TestServer server;

    @Before
    public void startServer() throws Exception {
        server = TestServer.start(tmp.newFolder());
        RuntimeEnvironment.getApplication().getSharedPreferences("feedback", 0).edit().clear().commit();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static String text(int resId) {
        return RuntimeEnvironment.getApplication().getString(resId);
    }

    private static FeedbackActivity open() {
        return Robolectric.buildActivity(FeedbackActivity.class).setup().get();
    }

    /** An image picked through the document picker the screen opens. */
    private Uri pick(FeedbackActivity activity, String name, String format) throws Exception {
        File file = new File(tmp.getRoot(), name);
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), format, file);
        activity.findViewById(R.id.e8).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.getAction());
        Uri uri = Uri.fromFile(file);
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(uri));
        return uri;
    }

    private static void type(FeedbackActivity activity, String content, String contact) {
        ((EditText) activity.findViewById(R.id.e6)).setText(content);
        ((EditText) activity.findViewById(R.id.e_)).setText(contact);
    }

    @Test
    public void submissionWithTextAndImageIsKeptByTheServer() throws Exception {
        FeedbackActivity activity = open();
        pick(activity, "screen.png", "png");
        type(activity, "  The scan stops at 80 %  ", "user@example.com");

        activity.findViewById(R.id.ed).performClick();
        TestServer.await(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        List<JsonObject> kept = server.server.stored("feedback");
        assertEquals(1, kept.size());
        JsonObject fields = kept.get(0).getAsJsonObject("fields");
        assertEquals("  The scan stops at 80 %  ", fields.get("content").getAsString());
        assertEquals("user@example.com", fields.get("contact").getAsString());
        assertEquals("1", fields.get("app").getAsString());
        JsonObject zipPart = kept.get(0).getAsJsonArray("files").get(0).getAsJsonObject();
        assertEquals("feedback.zip", zipPart.get("filename").getAsString());
        try (ZipFile zip = new ZipFile(new File(server.server.partsDir("feedback", kept.get(0)),
                zipPart.get("storedAs").getAsString()))) {
            assertNotNull(zip.getEntry("image1.png"));
        }
        // the draft is cleared, the contact kept
        assertEquals("", new com.ralrobex.spaceplus.setting.feedback.data.FeedbackPreferences().getAddQuestion());
        assertEquals("user@example.com", new com.ralrobex.spaceplus.setting.feedback.data.FeedbackPreferences().getEmail());
    }

    @Test
    public void formIsCheckedBeforeSending() throws Exception {
        FeedbackActivity activity = open();
        activity.findViewById(R.id.ed).performClick();
        assertEquals(text(R.string.fj), ShadowToast.getTextOfLatestToast());

        type(activity, "Crashes on start", "not-an-address");
        activity.findViewById(R.id.ed).performClick();
        assertEquals(text(R.string.f7), ShadowToast.getTextOfLatestToast());

        type(activity, "Crashes on start", "user@example.com");
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Activity.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        activity.findViewById(R.id.ed).performClick();
        assertEquals(text(R.string.dz), ShadowToast.getTextOfLatestToast());
        assertTrue(server.server.stored("feedback").isEmpty());

        // 500 characters at most: the pasted rest is cut with a message
        EditText content = activity.findViewById(R.id.e6);
        content.setText(new String(new char[498]).replace('\0', 'a'));
        content.append("bcd");
        assertEquals(500, content.length());
        assertEquals(text(R.string.f5), ShadowToast.getTextOfLatestToast());

        // two images at most; only PNG and JPG
        pick(activity, "one.png", "png");
        pick(activity, "two.jpg", "jpg");
        assertEquals(2, activity.imageUris.size());
        pick(activity, "three.png", "png");
        assertEquals(text(R.string.ff), ShadowToast.getTextOfLatestToast());
        assertEquals(2, activity.imageUris.size());
        pick(activity, "four.gif", "gif");
        assertEquals(text(R.string.fg), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serverErrorShowsItsMessageAndKeepsTheForm() throws Exception {
        // the server cannot keep the submission (a file stands where its feedback folder goes): it answers "500"
        File store = new File(tmp.getRoot().listFiles()[0], "store");
        store.mkdirs();
        new File(store, "feedback").createNewFile();
        FeedbackActivity activity = open();
        type(activity, "Wrong sizes in the list", "");

        activity.findViewById(R.id.ed).performClick();
        TestServer.await(() -> text(R.string.f1).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void otherCodesAreRefusedWithTheGeneralMessage() {
        // the server refuses a submission without content ("400")
        try {
            new FeedbackSubmitter().submit("13", "", "email", "", "1.0", "15", "robolectric", new File("none"));
            throw new AssertionError("accepted");
        } catch (TaskException e) {
            assertEquals(text(R.string.ez), e.getMessage());
        }
    }

    @Test
    public void draftSurvivesBackAndRestart() throws Exception {
        ActivityController<FeedbackActivity> controller = Robolectric.buildActivity(FeedbackActivity.class).setup();
        FeedbackActivity activity = controller.get();
        Uri image = pick(activity, "screen.png", "png");
        type(activity, "Half written", "me@example.com");
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        controller.pause().stop().destroy();

        FeedbackActivity again = open();
        assertEquals("Half written", ((EditText) again.findViewById(R.id.e6)).getText().toString());
        assertEquals("me@example.com", ((EditText) again.findViewById(R.id.e_)).getText().toString());
        assertEquals(1, again.imageUris.size());
        assertEquals(image, again.imageUris.get(0));
    }
}
