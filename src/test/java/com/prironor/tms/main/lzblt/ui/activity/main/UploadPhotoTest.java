/*
 * Runs the claim-with-photos flow under Robolectric against the stub server. The test writes two
 * real JPEG files and registers Gallery under MediaStore.AUTHORITY, so PhotoPickerActivity lists
 * their paths. The picker is built from the intent that UploadPhotoActivity started for a result.
 * Its result intent is passed back to the upload screen by hand with receiveResult. A second test
 * checks that an empty order number is refused before anything is sent.
 */
package com.prironor.tms.main.lzblt.ui.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;

import com.google.gson.JsonObject;
import com.prironor.tms.main.lzblt.R;
import com.prironor.tms.main.lzblt.StubTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import tmsstub.Store;
import tmsstub.StubServer;

/**
 * Claim with photos, from UploadPhotoActivity as the home tile opens it (no extras): the
 * pictures are picked in PhotoPickerActivity from the device's pictures (a small media store).
 */
public class UploadPhotoTest extends StubTestBase {

    /**
     * Seeded waybill the claim is filed against.
     */
    private static final String ORDER = "CD0000000001";

    /** The device's pictures: two JPEG files under DCIM. */
    public static class Gallery extends ContentProvider {
        /**
         * Set by the test before the provider is created. query walks this array, so it must not
         * be null when a query arrives.
         */
        static String[] paths;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Every query, whatever its projection, selection or sort, returns one DATA column
            // listing the paths in array order.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String path : paths) cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Inserts, deletes and updates change nothing. Only queries are used.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void claimWithTwoPicturesIsOnServerWithPicturesInItsFolder() throws Exception {
        login(BRANCH);
        // The files are written before the provider is registered, so each path that query returns
        // points at a real JPEG.
        File dir = new File(mContext.getFilesDir(), "DCIM");
        dir.mkdirs();
        Gallery.paths = new String[]{picture(dir, "a.jpg"), picture(dir, "b.jpg")};
        // Registering under MediaStore.AUTHORITY sends the picker's media store queries to
        // Gallery.
        Robolectric.buildContentProvider(Gallery.class).create(MediaStore.AUTHORITY);
        // Read permission is granted so the picker may read the picture files.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        UploadPhotoActivity activity = Robolectric.buildActivity(UploadPhotoActivity.class,
                new Intent(mContext, UploadPhotoActivity.class)).setup().get();
        ((EditText) activity.findViewById(R.id.uploadPhoto_orderNoEdtTxt)).setText(ORDER);
        ((Spinner) activity.findViewById(R.id.uploadPhoto_errorReasonSpn)).setSelection(2);
        ((EditText) activity.findViewById(R.id.uploading_remarkEdtTxt)).setText("外箱破损");

        // The grid's only cell (the add picture) opens the picker; cell 0 there is the camera.
        GridView grid = (GridView) activity.findViewById(R.id.uploadPhoto_gridView);
        // With no pictures yet, cell 0 of the grid is the add cell, and clicking it starts the
        // picker for a result.
        grid.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, pick.intent).setup().get();
        GridView photos = (GridView) picker.findViewById(R.id.photoPicker_gridView);
        // Three cells: the camera at 0 and the two gallery pictures at 1 and 2.
        assertEquals(3, photos.getAdapter().getCount());
        photos.performItemClick(null, 1, 1);
        photos.performItemClick(null, 2, 2);
        picker.findViewById(R.id.photoPicker_confirmTv).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // The picker's result intent is handed back by hand under the original request intent.
        shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        // The upload grid now shows the two chosen pictures plus the add cell.
        assertEquals(3, grid.getAdapter().getCount());

        activity.findViewById(R.id.uploadPhoto_confirmBtn).performClick();
        // Waits until the screen has finished and both photo records are in the store.
        runUntil(() -> activity.isFinishing() && StubServer.store().table("photos").size() == 2);

        List<JsonObject> claims = StubServer.store().find("claims", r -> ORDER.equals(Store.str(r, "OrderNo")));
        assertEquals(1, claims.size());
        JsonObject claim = claims.get(0);
        // Spinner position 2 is expected to give the reason 损货 and ErrorType 3.
        assertEquals("损货", Store.str(claim, "ErrorReason"));
        assertEquals("3", Store.str(claim, "ErrorType"));
        assertEquals("外箱破损", Store.str(claim, "ApplyRemark"));
        // Photos are filed in a folder built from the order number, ClaimPhoto and the new claim's
        // id, joined by backslashes.
        String folder = ORDER + "\\ClaimPhoto\\" + Store.str(claim, "ClaimId");
        for (JsonObject photo : StubServer.store().table("photos")) {
            assertEquals(folder, Store.str(photo, "Folder"));
            // A positive Size shows each picture's content was uploaded, not just its record.
            assertTrue(Store.num(photo, "Size") > 0);
        }
    }

    @Test
    public void emptyOrderNumberIsRefusedAndNothingIsSent() {
        login(BRANCH);
        UploadPhotoActivity activity = Robolectric.buildActivity(UploadPhotoActivity.class,
                new Intent(mContext, UploadPhotoActivity.class)).setup().get();
        // Nothing is typed, so the order number field is empty when confirm is pressed.
        activity.findViewById(R.id.uploadPhoto_confirmBtn).performClick();

        assertEquals("运单号为空，请重试", ShadowToast.getTextOfLatestToast());
        assertTrue(StubServer.store().table("claims").isEmpty());
        // On refusal the screen stays open so the user can enter a number.
        assertTrue(!activity.isFinishing());
    }

    private static String picture(File dir, String name) throws Exception {
        // A blank 64 by 48 RGB image is enough. It only needs to be a readable JPEG of non-zero
        // size.
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        File file = new File(dir, name);
        ImageIO.write(image, "jpg", file);
        return file.getAbsolutePath();
    }
}
