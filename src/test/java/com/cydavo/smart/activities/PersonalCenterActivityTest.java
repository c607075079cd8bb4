/*
 * Checks two paths through a member's personal centre against the account server and the phone's
 * database: making another member the main one, and setting the avatar from an album picture. The
 * first test reaches the centre as a user would, through the drawer's member list and the member's
 * dashboard. It then checks the drawn avatar, the server's ismain flags, the local member rows,
 * the app's current member and the drawer's name. The second test plays the album and the system
 * cropper itself, answering each started activity with a result and writing the JPEGs they would
 * produce.
 */
package com.cydavo.smart.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cydavo.smart.HomeTestSupport;
import com.cydavo.smart.R;
import com.cydavo.smart.account.AppSettings;
import com.cydavo.smart.db.MemberDao;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class PersonalCenterActivityTest {

    /**
     * Native graphics mode makes drawing onto a Canvas produce real pixels, which the colour check
     * below reads.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anotherMemberMadeMainIsMainOnTheServerAndThePhone() throws Exception {
        int ann = HomeTestSupport.signIn("Ann", "Lee");
        int bob = HomeTestSupport.addMember("Bob", "Lee", 80, 315532800000L);
        Activity home = HomeTestSupport.startApp();
        Activity centre = personalCentreOf(home, "Bob Lee");
        // Bob's white initials on a filled circle
        View avatar = centre.findViewById(R.id.image_avatar);
        // The avatar is drawn into an off-screen bitmap of its own size. The sample at half the
        // width and an eighth of the height, e.g. (48, 12) in a 96-pixel view, lies near the top,
        // away from the centred initials, and must be the men colour.
        Bitmap drawn = Bitmap.createBitmap(avatar.getWidth(), avatar.getHeight(), Bitmap.Config.ARGB_8888);
        avatar.draw(new Canvas(drawn));
        assertEquals(centre.getResources().getColor(R.color.men),
                drawn.getPixel(avatar.getWidth() / 2, avatar.getHeight() / 8));

        // The centre closes itself once the change is done, so waiting for isFinishing waits for
        // the server call and the local update.
        centre.findViewById(R.id.text_main).performClick();
        HomeTestSupport.waitFor("the change", centre::isFinishing);

        // Both members are checked on both sides: Bob is now 1 and Ann 0, on the server and in
        // MemberDao, and the app's current member is Bob.
        JsonObject main = ProfileEditorActivityTest.serverMember(bob);
        assertEquals(1, main.get("ismain").getAsInt());
        assertEquals(0, ProfileEditorActivityTest.serverMember(ann).get("ismain").getAsInt());
        assertEquals(bob, new MemberDao().getMainMember().getMemberId());
        assertEquals(0, new MemberDao().getByMemberId(ann).getIsMain());
        assertEquals(bob, AppSettings.getInstance().getMember().getMemberId());
        // the drawer names the new main member at once
        HomeTestSupport.settle();
        assertEquals("Bob Lee", HomeTestSupport.text(home.getWindow().getDecorView(), R.id.name_text));
    }

    @Test
    public void aPictureFromTheAlbumIsCroppedUploadedAndBecomesTheAvatar() throws Exception {
        int ann = HomeTestSupport.signIn("Ann", "Lee");
        Activity home = HomeTestSupport.startApp();
        // The menu layout opens the signed-in member's own centre.
        home.findViewById(R.id.menu_layout).performClick();
        Activity centre = HomeTestSupport.startNext();

        centre.findViewById(R.id.image_avatar).performClick();
        // The avatar click shows a popup window, not an activity, so its photo item is found
        // through the latest popup Robolectric recorded.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.text_photo).performClick();
        ShadowActivity.IntentForResult album = shadowOf(centre).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        // Answers the album as a picking app would, with the URI of a 640-pixel square JPEG in the
        // cache.
        shadowOf(centre).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(picture(centre)));

        // the system cropper writes its square to the output it is given
        ShadowActivity.IntentForResult crop = shadowOf(centre).getNextStartedActivityForResult();
        assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
        Uri output = crop.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // (the file behind the FileProvider address: this JDK can't close a content stream opened here)
        File cache = centre.getExternalCacheDir() != null ? centre.getExternalCacheDir() : centre.getCacheDir();
        // Writes a 200-pixel square in the cropper's place, into the file that the output URI's
        // last path segment names.
        jpeg(new File(cache, output.getLastPathSegment()), 200);
        shadowOf(centre).receiveResult(crop.intent, Activity.RESULT_OK, new Intent());

        // Polls the member's row until it holds a non-empty image URL, then compares that URL with
        // the server's.
        HomeTestSupport.waitFor("the avatar", () -> new MemberDao().getByMemberId(ann).getImageUrl() != null
                && !new MemberDao().getByMemberId(ann).getImageUrl().isEmpty());
        String url = ProfileEditorActivityTest.serverMember(ann).get("imageUrl").getAsString();
        assertEquals(url, new MemberDao().getByMemberId(ann).getImageUrl());
        // The served bytes must begin with the JPEG start-of-image marker, so the address serves a
        // JPEG.
        try (InputStream in = new URL(url).openStream()) {
            byte[] bytes = in.readAllBytes();
            assertTrue((bytes[0] & 0xff) == 0xff && (bytes[1] & 0xff) == 0xd8);
        }
    }

    /** The personal centre of a member, reached as the app reaches it: drawer, member's dashboard, its header. */
    static Activity personalCentreOf(Activity home, String name) {
        // layOut gives the list its rows before clickItem looks for the member's name among them.
        RecyclerView members = home.findViewById(R.id.member_list);
        HomeActivityTest.layOut(members);
        HomeActivityTest.clickItem(members, name);
        // Each startNext builds the activity the previous click started, so the two calls follow
        // first the dashboard and then the centre.
        Activity dashboard = HomeTestSupport.startNext();
        dashboard.findViewById(R.id.dashboard_user_container).performClick();
        return HomeTestSupport.startNext();
    }

    private static Uri picture(Activity activity) throws Exception {
        // The album's picture lives in the app's own cache, so a file URI to it can be read back
        // in the same process.
        File file = new File(activity.getCacheDir(), "album.jpg");
        jpeg(file, 640);
        return Uri.fromFile(file);
    }

    /** A square JPEG photo, written on the host's side (the camera, album and cropper are other apps). */
    private static void jpeg(File file, int size) throws Exception {
        // A filled circle half the image's width is drawn in the middle, e.g. a 320-pixel one at
        // (160, 160) for size 640, so the picture is not one flat colour.
        BufferedImage image = new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB);
        image.getGraphics().fillOval(size / 4, size / 4, size / 2, size / 2);
        ImageIO.write(image, "jpg", file);
    }
}
