/*
 * Drives the games tab under Robolectric, from sign-in to a WebView showing a game's index.html.
 * It checks that the server's list fills the grid and the slider, and that zips not yet on disk
 * are queued with DownloadManager. Tapping a game then opens a landscape or portrait screen. The
 * shadow DownloadManager keeps requests without fetching them, so completeDownloads plays the
 * system's part: it copies each pending request's source into the games folder, marks the request
 * successful and broadcasts ACTION_DOWNLOAD_COMPLETE with its id. The last two tests call
 * ZipManager.unzip directly on archives built in a temp folder.
 */
package com.quanotia.earnmoney;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Intent;
import android.os.Environment;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.quanotia.earnmoney.Activities.Home;
import com.quanotia.earnmoney.Activities.PlayGame;
import com.quanotia.earnmoney.Activities.PlayGameLandscape;
import com.quanotia.earnmoney.Fragments.FragmentGame;
import com.quanotia.earnmoney.Model.GameModel;
import com.quanotia.earnmoney.Model.SliderItem;
import com.quanotia.earnmoney.Model.ZipManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class GamesTest extends AppRun {
    /**
     * The app's external games folder. Tests put a zip here before the app looks, and
     * completeDownloads saves fetched files here.
     */
    private final File games = new File(Environment.getExternalStorageDirectory(), "Android/data/com.quanotia.earnmoney/files/games");

    /**
     * Gives the shadow of the context's DownloadManager, where requests the app enqueued can be
     * read back by id.
     */
    private ShadowDownloadManager downloads() {
        return shadowOf((DownloadManager) context.getSystemService(Activity.DOWNLOAD_SERVICE));
    }

    /** The downloads queued and not yet done. */
    private List<DownloadManager.Request> pending() {
        List<DownloadManager.Request> pending = new ArrayList<>();
        // Ids are probed upward from 0, and left drops only when a request is found, so the loop
        // ends after getRequestCount hits. For example, requests 0, 1 and 2 end it after id 2.
        for (long id = 0, left = downloads().getRequestCount(); left > 0; id++) {
            DownloadManager.Request request = downloads().getRequest(id);
            if (request != null) {
                left--;
                // Requests already marked successful are skipped, so a second completeDownloads
                // does not fetch them again.
                if (shadowOf(request).getStatus() != DownloadManager.STATUS_SUCCESSFUL) {
                    pending.add(request);
                }
            }
        }
        return pending;
    }

    /** The host's part: DownloadManager fetches each queued file where the app looks for it and says so. */
    private void completeDownloads() throws Exception {
        games.mkdirs();
        for (DownloadManager.Request request : pending()) {
            // Opens the source URI with java.net.URL and saves it under the last segment of the
            // destination the app chose, replacing any earlier copy.
            try (InputStream in = new URL(shadowOf(request).getUri().toString()).openStream()) {
                Files.copy(in, new File(games, shadowOf(request).getDestination().getLastPathSegment()).toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            // The status is set before the broadcast because the app reads it on receipt. The
            // failed-download test relies on the same order when it sets STATUS_FAILED.
            shadowOf(request).setStatus(DownloadManager.STATUS_SUCCESSFUL);
            context.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, shadowOf(request).getId()));
        }
    }

    private RecyclerView openGames(Activity home) throws Exception {
        // The wait ends only when an adapter is set and a second cell is bound, so callers can tap
        // position 0 or 1 at once.
        click(home.findViewById(R.id.tab_game));
        RecyclerView grid = home.findViewById(R.id.rvGame);
        waitFor(() -> grid.getAdapter() != null && grid.findViewHolderForAdapterPosition(1) != null);
        return grid;
    }

    /**
     * Taps a cell, starts the screen that the tap's intent names, and returns the URL its WebView
     * last loaded. A game already unpacked loads at once. Otherwise the screen queues its zip, so
     * completeDownloads fetches it and the wait runs again until the page loads.
     */
    private String play(RecyclerView grid, int position, Class<? extends PlayGameLandscape> screen, int downloadsBefore) throws Exception {
        click(grid.findViewHolderForAdapterPosition(position).itemView);
        WebView web = Robolectric.buildActivity(screen, nextIntent(screen)).setup().get().findViewById(R.id.web_landscape);
        // downloadsBefore is the request count before the tap, so only a request made by this
        // screen ends the wait.
        waitFor(() -> shadowOf(web).getLastLoadedUrl() != null || downloads().getRequestCount() > downloadsBefore);
        if (shadowOf(web).getLastLoadedUrl() == null) {
            completeDownloads();
            waitFor(() -> shadowOf(web).getLastLoadedUrl() != null);
        }
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void theGridAndTheSliderFillFromTheServerAndGamesNotOnDiskArePrefetched() throws Exception {
        games.mkdirs();
        // An empty race.zip is placed on disk before sign-in, so only puzzle.zip is expected to be
        // prefetched.
        new FileOutputStream(new File(games, "race.zip")).close();
        Activity home = signIn("Gus", "gus@example.com").get();
        // The picked game is set before the grid loads, so the final assertion can show that the
        // prefetch did not overwrite it.
        Constants.selectedFileName = "race.zip";
        RecyclerView grid = openGames(home);
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals("Race", ((TextView) grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.textGameTitle)).getText().toString());
        ViewGroup slider = home.findViewById(R.id.imageSliderGame);
        assertEquals("Scratch cards every day", ((TextView) slider.findViewById(R.id.tv_auto_image_slider)).getText().toString());
        // Four seconds of looper time move the slider from its first slide to its second.
        shadowOf(getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
        assertEquals("New games every week", ((TextView) slider.findViewById(R.id.tv_auto_image_slider)).getText().toString());

        // fileName lists every game's zip in grid order, including race.zip, which is already
        // present.
        assertEquals(Arrays.asList("race.zip", "puzzle.zip"), Constants.fileName);
        // One request, not two: the empty race.zip counts as present.
        waitFor(() -> downloads().getRequestCount() == 1);
        assertEquals("puzzle.zip", shadowOf(pending().get(0)).getDestination().getLastPathSegment());
        // The prefetch leaves the game the user picked alone
        assertEquals("race.zip", Constants.selectedFileName);
    }

    @Test
    public void aServerListOfOneGameAndOneSlideFillsTheSliderAndThePrefetch() throws Exception {
        Home home = signIn("Ned", "ned@example.com").get();
        openGames(home);
        FragmentGame fragment = (FragmentGame) home.getSupportFragmentManager().findFragmentById(R.id.frame_home);
        // Calls the fragment's data callbacks directly with one-item lists after the server's two
        // games have loaded; the idle then runs whatever they posted.
        fragment.onGetSliderData(Collections.singletonList(new SliderItem(3, "One slide", "", "games")));
        fragment.onGetGameData(new ArrayList<>(Collections.singletonList(new GameModel("", "Cards", "#3F51B5", "#FFFFFF", "#212121", "#FFC107", "cards.zip", "Yes", "No", "No", "No", "#000000"))));
        shadowOf(getMainLooper()).idle();
        assertEquals("One slide", ((TextView) home.findViewById(R.id.tv_auto_image_slider)).getText().toString());
        // The list is replaced, not appended to: only cards.zip remains of the earlier two.
        assertEquals(Collections.singletonList("cards.zip"), Constants.fileName);
    }

    @Test
    public void aFailedDownloadSaysSoAndTheScreenKeepsItsPageUntilItCloses() throws Exception {
        RecyclerView grid = openGames(signIn("Oli", "oli@example.com").get());
        // Waits for the two prefetch requests, so the request the screen makes is the third, with
        // id 2.
        waitFor(() -> downloads().getRequestCount() == 2);
        click(grid.findViewHolderForAdapterPosition(0).itemView);
        ActivityController<PlayGameLandscape> screen = Robolectric.buildActivity(PlayGameLandscape.class, nextIntent(PlayGameLandscape.class)).setup();
        waitFor(() -> downloads().getRequestCount() == 3);
        // Ids start at 0 here, so the screen's request is getRequest(2). Marking it failed before
        // the broadcast makes the app see a failed download.
        shadowOf(downloads().getRequest(2)).setStatus(DownloadManager.STATUS_FAILED);
        context.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, 2L));
        shadowOf(getMainLooper()).idle();
        assertEquals("Download failed", ShadowToast.getTextOfLatestToast());
        // The screen's latest dialog must be dismissed once the failure is reported.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        WebView web = screen.get().findViewById(R.id.web_landscape);
        // Going through stop and restart must keep the WebView; only destroy tears it down.
        screen.pause().stop().restart().resume();
        assertFalse(shadowOf(web).wasDestroyCalled());
        screen.pause().stop().destroy();
        assertTrue(shadowOf(web).wasDestroyCalled());
        // After destroy, no download receiver may belong to PlayGameLandscape or its inner
        // classes, whose names also start with its name.
        for (android.content.BroadcastReceiver receiver : shadowOf(context).getReceiversForIntent(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE))) {
            assertFalse(receiver.getClass().getName().startsWith(PlayGameLandscape.class.getName()));
        }
    }

    @Test
    public void landscapeAndPortraitGamesLoadTheirOwnPageAndASecondTapReusesTheFolder() throws Exception {
        RecyclerView grid = openGames(signIn("Hal", "hal@example.com").get());
        // Both prefetches must be queued first, so the counts passed to play start at 2.
        waitFor(() -> downloads().getRequestCount() == 2);

        // Position 0 is race in landscape and position 1 is puzzle in portrait. Race's own
        // download raises the count to 3 before the puzzle tap.
        assertTrue(play(grid, 0, PlayGameLandscape.class, 2).endsWith("/games/race/index.html"));
        assertTrue(play(grid, 1, PlayGame.class, 3).endsWith("/games/puzzle/index.html"));
        int downloaded = downloads().getRequestCount();
        // The count is taken after both games are unpacked, so the assertion below shows that a
        // second race tap queues nothing.
        assertTrue(play(grid, 0, PlayGameLandscape.class, downloaded).endsWith("/games/race/index.html"));
        assertEquals(downloaded, downloads().getRequestCount());
    }

    @Test
    public void unzipSkipsAnEntryThatWouldLandOutsideItsFolder() throws Exception {
        File dir = Files.createTempDirectory("zip").toFile();
        File zip = new File(dir, "game.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            out.putNextEntry(new ZipEntry("game/"));
            out.putNextEntry(new ZipEntry("game/index.html"));
            out.write("<html/>".getBytes());
            // An entry that climbs out with ../ would land in dir itself, beside games, if unzip
            // followed its name.
            out.putNextEntry(new ZipEntry("../outside.html"));
            out.write("<html/>".getBytes());
        }
        ZipManager.unzip(zip.getPath(), new File(dir, "games").getPath());
        assertTrue(new File(dir, "games/game/index.html").exists());
        assertTrue(!new File(dir, "outside.html").exists());
    }

    @Test
    public void unzipMakesAFileItsFolderAndReportsABrokenArchive() throws Exception {
        File dir = Files.createTempDirectory("zip").toFile();
        File zip = new File(dir, "game.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            // The archive has a file entry and no folder entries, so unzip must create game/js
            // itself.
            out.putNextEntry(new ZipEntry("game/js/main.js"));
            out.write(new byte[4096]);
        }
        assertTrue(ZipManager.unzip(zip.getPath(), new File(dir, "games").getPath()));
        assertTrue(new File(dir, "games/game/js/main.js").exists());

        byte[] whole = Files.readAllBytes(zip.toPath());
        // Keeping only the first 50 bytes cuts off most of the 4096-byte entry and the end of the
        // archive, so it can't be read through.
        Files.write(zip.toPath(), Arrays.copyOf(whole, 50));
        try {
            ZipManager.unzip(zip.getPath(), new File(dir, "broken").getPath());
            throw new AssertionError("a broken archive unzipped");
        } catch (IOException expected) {
            // The static isUnZipped flag must read false once unzip throws on the broken archive.
            assertFalse(ZipManager.isUnZipped);
        }
    }
}
