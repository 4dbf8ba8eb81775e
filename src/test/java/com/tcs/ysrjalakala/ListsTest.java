/*
 * Robolectric tests for the screens before capture: the mandal list, the panchayat list that
 * downloads a panchayat's works into the local database, the work code list and the beneficiary
 * list. Tests sign in as a role, click list rows through shadow views, answer prompts with dialog
 * buttons and check the next screen's intent, the static Bean selections, masterDB contents and
 * backEnd sessions. works follows the same path as the capture tests: mandal first for roles that
 * start there, then panchayat 111, an optional flow button and the work list that the download
 * opens.
 */
package com.tcs.ysrjalakala;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.json.JSONObject;
import org.junit.Test;

/**
 * The mandal list, the panchayat list with the work download, the work code list and the
 * beneficiary list.
 */
public class ListsTest extends AppTest {

    /**
     * Clicks through the row's shadow and settles so the click's dialogs and screens are there to
     * check.
     */
    private static void click(ListView list, int position) {
        shadowOf(list).performItemClick(position);
        settle();
    }

    /** The contractor's panchayat list for a mandal. */
    private PanchayatListActivity panchayats(String mandalName) {
        MandalActivity mandals = launch(MandalActivity.class, signIn("contractor1"));
        mandals.searchView.setQuery(mandalName, false);
        click(mandals.mandalListView, 0);
        return launch(PanchayatListActivity.class, nextScreen(mandals));
    }

    /** Downloads panchayat 111 for the user and returns the work code list it opens. */
    private WorkCodeListActivity works(String user, int flowButton) {
        // Roles that start on the mandal list pick the first mandal; others start on the panchayat
        // list.
        Intent next = signIn(user);
        if (next.getComponent().getClassName().equals(MandalActivity.class.getName())) {
            MandalActivity mandals = launch(MandalActivity.class, next);
            click(mandals.mandalListView, 0);
            next = nextScreen(mandals);
        }
        PanchayatListActivity activity = launch(PanchayatListActivity.class, next);
        click(activity.panchayatListView, 0);
        // 0 means the role gets no flow prompt.
        if (flowButton != 0) {
            press(flowButton);
        }
        // awaitScreen waits for the download to open the work list.
        return launch(WorkCodeListActivity.class, awaitScreen(activity));
    }

    @Test
    public void mandalListFiltersAndPicks() {
        MandalActivity activity = launch(MandalActivity.class, signIn("contractor1"));
        assertEquals("Constituency One", activity.mandalText.getText().toString());
        assertEquals(2, activity.mandalListView.getAdapter().getCount());
        // The search matches "two" against "Mandal Two", leaving one row; the pick is stored in
        // the static Bean fields.
        activity.searchView.setQuery("two", false);
        assertEquals(1, activity.mandalListView.getAdapter().getCount());
        click(activity.mandalListView, 0);
        assertEquals("12", Bean.mandalId);
        assertEquals("Mandal Two", Bean.mandalName);
        assertEquals(PanchayatListActivity.class.getName(), nextScreen(activity).getComponent().getClassName());
    }

    @Test
    public void mandalLogoutAndBack() {
        MandalActivity activity = launch(MandalActivity.class, signIn("contractor1"));
        activity.logoutButton.performClick();
        assertEquals("Do you want to Logout?", dialogMessage());
        // Online logout ends the back-end session; offline logout needs only the confirmation and
        // still opens the sign-in screen.
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Logged out successfully", dialogMessage());
        assertNull(backEnd.sessions.get("contractor1"));
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(LoginActivity.class.getName(), nextScreen(activity).getComponent().getClassName());

        goOffline();
        activity.logoutButton.performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(LoginActivity.class.getName(), nextScreen(activity).getComponent().getClassName());

        // Back asks to exit, and yes finishes the activity.
        activity.onBackPressed();
        assertEquals("Do you want to Exit?", dialogMessage());
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void contractorDownloadStoresWorksAndOpensThem() {
        PanchayatListActivity activity = panchayats("One");
        assertEquals(View.GONE, activity.logoutButton.getVisibility());
        assertEquals(2, activity.panchayatListView.getAdapter().getCount());
        // The filter "B" leaves panchayat 112 at position 0, and its download stores 1 work, 3
        // image rows for W1003, 5 BOREWELL items and 3 radio values for 3006.
        activity.searchView.setQuery("B", false);
        click(activity.panchayatListView, 0);
        Intent works = awaitScreen(activity);
        assertEquals("BOREWELL", works.getStringExtra("flag"));
        assertEquals("112", Bean.panchayatId);
        assertEquals(1, activity.masterDB.getWorklistDetails("112").size());
        assertEquals(3, activity.masterDB.getSavedImages("W1003").size());
        assertEquals(5, activity.masterDB.getItemDetails("BOREWELL").size());
        assertEquals(3, activity.masterDB.getRadioValues("3006").size());

        activity.onBackPressed();
        assertEquals(MandalActivity.class.getName(), nextScreen(activity).getComponent().getClassName());
    }

    @Test
    public void flowChoiceFollowsRole() {
        // Officer flows follow the button: NEGATIVE gives VERIFY and NEUTRAL gives MOTOR
        // INSTALLATION; jqco1 gets no prompt and goes straight to JQCO MI.
        WorkCodeListActivity verify = works("officer1", AlertDialog.BUTTON_NEGATIVE);
        assertEquals("VERIFY", verify.flag);
        assertEquals("List of Works", verify.workCodeHeader.getText().toString());

        WorkCodeListActivity motor = works("officer2", AlertDialog.BUTTON_NEUTRAL);
        assertEquals("MOTOR INSTALLATION", motor.flag);

        WorkCodeListActivity jqco = works("jqco1", 0);
        assertEquals("JQCO MI", jqco.flag);
    }

    @Test
    public void downloadRefusalsAndOfflineFallback() throws Exception {
        PanchayatListActivity activity = launch(PanchayatListActivity.class, signIn("officer1"));
        // Once signed in, officer1 is assigned only panchayat 112, so downloading panchayat 111 at
        // position 0 is refused by the back end.
        backEnd.users.get("officer1").put("Panchayats", new org.json.JSONArray().put("112"));
        click(activity.panchayatListView, 0);
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("The panchayat is not assigned to you", dialogMessage());

        goOffline();
        // Offline, the download asks for internet instead.
        click(activity.panchayatListView, 0);
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(activity.getString(R.string.please_turn_on_internet_and_try_again), dialogMessage());
        press(AlertDialog.BUTTON_POSITIVE);

        activity.onBackPressed();
        assertEquals("Do you want to Exit?", dialogMessage());
    }

    @Test
    public void secondDownloadSavesOnlyItsOwnRows() throws Exception {
        // Work 2 of the seed is moved to another panchayat, so downloading the second panchayat
        // gives an empty work list, which says "No Data Available" and finishes on OK.
        backEnd.seed.getJSONArray("Works").getJSONObject(2).put("PID", "none");
        PanchayatListActivity activity = launch(PanchayatListActivity.class, signIn("officer1"));
        click(activity.panchayatListView, 1);
        press(AlertDialog.BUTTON_POSITIVE);
        WorkCodeListActivity empty = launch(WorkCodeListActivity.class, awaitScreen(activity));
        assertEquals("No Data Available", dialogMessage());
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(empty.isFinishing());

        click(activity.panchayatListView, 0);
        press(AlertDialog.BUTTON_POSITIVE);
        awaitScreen(activity);
        // The later download of panchayat 111 stores 4 BOREWELL items, not the 5 seen in the
        // contractor download, and 2 radio values for 1002.
        assertEquals(4, activity.masterDB.getItemDetails("BOREWELL").size());
        assertEquals(2, activity.masterDB.getRadioValues("1002").size());
    }

    @Test
    public void offlineFallbackOpensStoredWorks() {
        PanchayatListActivity activity = launch(PanchayatListActivity.class, signIn("officer1"));
        click(activity.panchayatListView, 0);
        press(AlertDialog.BUTTON_POSITIVE);
        awaitScreen(activity);
        // After one online download, NEGATIVE in the offline prompt opens the stored works
        // directly, with the VERIFY flag.
        goOffline();
        click(activity.panchayatListView, 0);
        press(AlertDialog.BUTTON_NEGATIVE);
        Intent works = nextScreen(activity);
        assertEquals(WorkCodeListActivity.class.getName(), works.getComponent().getClassName());
        assertEquals("VERIFY", works.getStringExtra("flag"));
    }

    @Test
    public void officerLogsOutFromPanchayats() {
        PanchayatListActivity activity = launch(PanchayatListActivity.class, signIn("officer1"));
        // Officers start on the panchayat list, so the logout button is shown here, while it is
        // hidden for contractors.
        assertEquals(View.VISIBLE, activity.logoutButton.getVisibility());
        activity.logoutButton.performClick();
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Logged out successfully", dialogMessage());
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(LoginActivity.class.getName(), nextScreen(activity).getComponent().getClassName());
        assertNull(backEnd.sessions.get("officer1"));
    }

    @Test
    public void expiredSessionLeadsToLogin() {
        PanchayatListActivity activity = launch(PanchayatListActivity.class, signIn("officer1"));
        // With every back-end session cleared, the next download reports an expired session and OK
        // leads to sign-in.
        backEnd.sessions.clear();
        click(activity.panchayatListView, 0);
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals("Your session has expired. Please login again", dialogMessage());
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(LoginActivity.class.getName(), nextScreen(activity).getComponent().getClassName());
    }

    @Test
    public void workCodeTapOpensCaptureWithItsExtras() {
        WorkCodeListActivity activity = works("officer1", AlertDialog.BUTTON_POSITIVE);
        assertEquals("Panchayat A", activity.workNameDisplay.getText().toString());
        assertEquals(2, activity.workCodeListView.getAdapter().getCount());
        // The search "40" leaves one work, W1002; its tap stores the work code in Bean and passes
        // the work type, the contractor latitude and the drilled depth as extras.
        activity.searchView.setQuery("40", false);
        assertEquals(1, activity.workCodeListView.getAdapter().getCount());
        click(activity.workCodeListView, 0);
        Intent capture = nextScreen(activity);
        assertEquals(CaptureActivity.class.getName(), capture.getComponent().getClassName());
        assertEquals("W1002", Bean.workCode);
        assertEquals("BOREWELL", capture.getStringExtra("workType"));
        assertEquals("16.2500", capture.getStringExtra("Latitude_Contractor"));
        assertEquals("140", capture.getStringExtra("DRILLED_DEPTH"));
    }

    @Test
    public void submittedAndRejectedWorksAreRefused() throws Exception {
        // W1001 already has a contractor photo "C" on the back end and W1002 is rejected, so
        // neither tap opens the capture screen.
        backEnd.photos.put("W1001", new java.util.HashMap<>());
        backEnd.photos.get("W1001").put("C", new JSONObject().put("Latitude", "16.24").put("Longitude", "80.64"));
        backEnd.rejections.put("W1002", "Duplicate");
        MandalActivity mandals = launch(MandalActivity.class, signIn("contractor1"));
        click(mandals.mandalListView, 0);
        PanchayatListActivity panchayats = launch(PanchayatListActivity.class, nextScreen(mandals));
        click(panchayats.panchayatListView, 0);
        WorkCodeListActivity activity = launch(WorkCodeListActivity.class, awaitScreen(panchayats));
        assertEquals("Application IDs List", activity.workDisplay.getText().toString());

        click(activity.workCodeListView, 0);
        assertEquals("All images are submitted for the Application ID : W1001", dialogMessage());
        press(AlertDialog.BUTTON_POSITIVE);
        click(activity.workCodeListView, 1);
        assertEquals("W1002 Application Id is rejected", dialogMessage());
        assertNull(nextScreen(activity));
    }

    @Test
    public void emptyWorkListSaysNoData() {
        // Bean is set by hand in place of a download: panchayat 999 has no stored works, so the
        // list is hidden and OK finishes the screen.
        Bean.roleName = "NON_CONTRACTOR";
        Bean.panchayatId = "999";
        WorkCodeListActivity activity = launch(WorkCodeListActivity.class, new Intent().putExtra("flag", "VERIFY"));
        assertEquals("No Data Available", dialogMessage());
        assertEquals(View.GONE, activity.workCodeListView.getVisibility());
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void beneficiariesOfAWork() {
        // Beneficiaries come from the downloaded data: after jqco1's download W1002 has one, and
        // after officer1's download W1001 has one.
        works("jqco1", 0);
        Beneficiary activity = launch(Beneficiary.class, new Intent().putExtra("workId", "W1002"));
        assertEquals(1, activity.beneficiaries.size());
        assertEquals("S. Lakshmi", activity.beneficiaries.get(0).get(1));

        works("officer1", AlertDialog.BUTTON_POSITIVE);
        Beneficiary officer = launch(Beneficiary.class, new Intent().putExtra("workId", "W1001"));
        assertEquals("K. Ramaiah", officer.beneficiaries.get(0).get(1));

        // After officer1's download W1002 has no beneficiary rows, so the screen says "No Data"
        // and finishes on OK.
        Beneficiary none = launch(Beneficiary.class, new Intent().putExtra("workId", "W1002"));
        assertEquals("No Data", dialogMessage());
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(none.isFinishing());
    }
}
