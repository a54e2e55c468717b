/*
 * Tests the bus document list, both as the document tab of MainActivityV2 and as
 * DocumentViewActivity opened from the tabbed host. The static helpers documents, download and
 * view wait for the list rows, drive a download through Robolectric's DownloadManager and
 * FileProvider, and open the zoom dialog. The HostsTest helpers log in and switch tabs, and they
 * share its app field. Each test starts from backend data reset in setUp, so rows and counts match
 * the default document set: an image at row 0 and a PDF at row 1.
 */
package galnofen.com.driverapp;

import static galnofen.com.driverapp.HostsTest.app;
import static galnofen.com.driverapp.HostsTest.login;
import static galnofen.com.driverapp.HostsTest.show;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import galnofen.com.driverapp.activity.DocumentViewActivity;
import galnofen.com.driverapp.activity.MainActivityV2;
import galnofen.com.driverapp.util.ZoomImageView;

/** Issue 9: the bus documents, as a bottom-navigation item and as DocumentViewActivity. */
@RunWith(RobolectricTestRunner.class)
public class DocumentsTest {

    /**
     * Robolectric gives each test a fresh application, so the statically imported HostsTest.app is
     * reassigned here before any helper uses it.
     */
    @Before
    public void setUp() {
        TestBackend.start();
        TestBackend.reset();
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * The list fills after an asynchronous request. Waiting until the adapter is set and a row is
     * laid out lets callers index children directly.
     */
    static RecyclerView documents(View root) {
        RecyclerView list = root.findViewById(R.id.recycler_view_document);
        TestBackend.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        return list;
    }

    /** Downloads the document of a row with storage granted; the finished download opens through the FileProvider. */
    static void download(Activity host, RecyclerView list, int row, String type) throws Exception {
        // Storage is granted up front, so the click goes straight to the download and no
        // permission request is answered here.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        // as on a device, the public Download folder lies in the external storage root
        ShadowEnvironment.setExternalStorageDirectory(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getParentFile().toPath());
        // FileProvider keeps its path roots in a static cache keyed by authority. Clearing it
        // makes the provider rebuild them from the external storage directory set just above.
        Field roots = FileProvider.class.getDeclaredField("sCache"); // roots cached by an earlier test's storage
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        list.getChildAt(row).findViewById(R.id.img_download).performClick();
        assertEquals("Downloading Document", ShadowToast.getTextOfLatestToast());
        // Exactly one request has reached DownloadManager, and the completion broadcast below
        // names it by id 0.
        assertEquals(1, shadowOf(app.getSystemService(DownloadManager.class)).getRequestCount());
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 0L));
        // Idling the main looper delivers the broadcast to the app's receiver, which then starts
        // the chooser.
        shadowOf(Looper.getMainLooper()).idle();
        // The started intent wraps the real view intent in EXTRA_INTENT, so the checks read that
        // inner intent.
        Intent open = shadowOf(host).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals(type, open.getType());
        // A content URI under the app's authority shows the file was shared through FileProvider
        // rather than as a plain file path.
        assertTrue(open.getDataString().startsWith("content://galnofen.com.driverapp/"));
    }

    /** Opens the zoom dialog of a row and closes it. */
    static void view(RecyclerView list, int row) {
        list.getChildAt(row).findViewById(R.id.img_view_document).performClick();
        // The latest dialog is the one the click just showed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.findViewById(R.id.img_document) instanceof ZoomImageView);
        dialog.findViewById(R.id.img_close).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void documentListFromNavigationAndOffline() {
        MainActivityV2 main = login("1", "101", "ravi");
        View v = show(main, R.id.navigation_document).getView();
        RecyclerView list = documents(v);
        // The default data has two documents. A row label is the document name followed by its
        // one-based position in the list.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("RC Book (1)", ((TextView) list.getChildAt(0).findViewById(R.id.txt_document_name)).getText().toString());
        assertEquals(View.GONE, v.findViewById(R.id.txt_no_document).getVisibility());
        // Once the device is offline, leaving the tab and coming back runs a fresh load, which is
        // refused with the toast.
        HostsTest.offline();
        show(main, R.id.navigation_home);
        show(main, R.id.navigation_document);
        assertEquals("No Internet Connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyDocumentList() {
        MainActivityV2 main = login("12", "201", "anil");
        // The documents are emptied after login but before the tab opens, so the tab's own request
        // finds none and shows the empty text.
        TestBackend.start().state.data.getAsJsonArray("buses").forEach(b -> b.getAsJsonObject().add("documents", new com.google.gson.JsonArray()));
        View v = show(main, R.id.navigation_document).getView();
        TestBackend.waitFor(() -> v.findViewById(R.id.txt_no_document).getVisibility() == View.VISIBLE);
    }

    /** Find 4: a row recycled from a PDF row shows the view icon again for an image. */
    @Test
    public void imageRowAfterScrolledPdfRowsKeepsViewIcon() {
        MainActivityV2 main = login("1", "101", "ravi");
        com.google.gson.JsonArray docs = TestBackend.start().state.data.getAsJsonArray("buses").get(0).getAsJsonObject().getAsJsonArray("documents");
        // Row 1 is the PDF, so this adds 20 PDFs, then a copy of the row-0 image. That gives 2 +
        // 20 + 1 = 23 rows.
        for (int i = 0; i < 20; i++) docs.add(docs.get(1).deepCopy()); // PDFs, then the image again last
        docs.add(docs.get(0).deepCopy());
        RecyclerView list = documents(show(main, R.id.navigation_document).getView());
        // Scrolling far past the end makes the last rows reuse holders that showed PDF rows, which
        // is where a hidden view icon would carry over.
        list.scrollBy(0, 100_000);
        View last = list.getChildAt(list.getChildCount() - 1);
        // The last row is the 23rd, so its label carries (23).
        assertEquals("RC Book (23)", ((TextView) last.findViewById(R.id.txt_document_name)).getText().toString());
        assertEquals(View.VISIBLE, last.findViewById(R.id.img_view_document).getVisibility());
    }

    @Test
    public void viewImageInZoomDialog() {
        view(documents(show(login("1", "101", "ravi"), R.id.navigation_document).getView()), 0);
    }

    @Test
    public void downloadOpensFileThroughFileProvider() throws Exception {
        MainActivityV2 main = login("1", "101", "ravi");
        // Row 1 is the PDF document, so the opened file must have the PDF type.
        download(main, documents(show(main, R.id.navigation_document).getView()), 1, "application/pdf");
    }

    @Test
    public void secondDownloadOpensOnlyItsOwnChooser() throws Exception {
        MainActivityV2 main = login("1", "101", "ravi");
        RecyclerView list = documents(show(main, R.id.navigation_document).getView());
        download(main, list, 1, "application/pdf");
        // The second click on the same row makes the second request, whose completion uses id 1.
        list.getChildAt(1).findViewById(R.id.img_download).performClick();
        app.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 1L));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(main).getNextStartedActivity() != null);
        // The first read pops the one start that followed the second completion, and the second
        // read finds nothing. So the earlier download's completion did not open a chooser again.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void refusedStoragePermissionShowsDialog() {
        MainActivityV2 main = login("1", "101", "ravi");
        // No storage permission is granted in this test, so the click asks for it instead of
        // downloading.
        documents(show(main, R.id.navigation_document).getView()).getChildAt(1).findViewById(R.id.img_download).performClick();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // -1 is PackageManager.PERMISSION_DENIED, given for both requested permissions.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{-1, -1});
        assertEquals("Permission Request", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // After the refusal nothing was queued with DownloadManager.
        assertEquals(0, shadowOf(app.getSystemService(DownloadManager.class)).getRequestCount());
    }

    /** The document screen started by MainActivity's btn_view_document. */
    static DocumentViewActivity documentScreen() {
        login("1", "101", "ravi");
        // The tabbed host comes from HostsTest after the login; its button starts
        // DocumentViewActivity, which is then built from that very intent.
        Activity host = HostsTest.tabbedHost();
        host.findViewById(R.id.btn_view_document).performClick();
        return Robolectric.buildActivity(DocumentViewActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    @Test
    public void documentActivityListsViewsAndDownloads() throws Exception {
        DocumentViewActivity screen = documentScreen();
        RecyclerView list = documents(screen.getWindow().getDecorView());
        assertEquals(2, list.getAdapter().getItemCount());
        view(list, 0);
        download(screen, list, 1, "application/pdf");
    }

    @Test
    public void documentActivityRefusedPermissionCloses() {
        DocumentViewActivity screen = documentScreen();
        documents(screen.getWindow().getDecorView()).getChildAt(0).findViewById(R.id.img_download).performClick();
        // The screen asks for storage with request code 450, and the refusal is answered with the
        // same code and the screen's own permission array.
        assertEquals(450, shadowOf(screen).getLastRequestedPermission().requestCode);
        screen.onRequestPermissionsResult(450, screen.permissions, new int[]{-1, -1});
        // The dialog shown after the refusal is accepted, and the screen finishes.
        HostsTest.clickYes();
        assertTrue(screen.isFinishing());
    }
}
