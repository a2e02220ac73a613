/*
 * Drives the favourites, playback, share and my-voices screens under Robolectric against the stub
 * server and VoiceStorage. Favourites are seeded straight into VoiceStorage, and the folder and
 * file lists are then read back through their RecyclerViews. The playback tests register fake
 * media with ShadowMediaPlayer and step the main looper so that preparation, progress ticks and
 * completion run. The share test follows a click through the tutorial dialog, the launch of the
 * chat app and the ShareService, which waits for audio focus. The list and await helpers wait
 * until rows are bound before any text is read.
 */
package app.audio;

import static app.voice.detail.VoicePacketDetailTest.await;
import static app.voice.detail.VoicePacketDetailTest.toast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.miririx.voicechanger.R;
import com.miririx.voicechanger.page.main.mine.myvoice.MyVoiceActivity;
import com.miririx.voicechanger.page.main.mine.obrefen.ObreFenActivity;
import com.miririx.voicechanger.page.main.mine.obrefen.defaultfolder.DefaultFavoritesActivity;
import com.miririx.voicechanger.page.main.mine.playvoice.PlayVoiceActivity;
import com.miririx.voicechanger.widget.VoicePlayFilmView;
import com.ss.library.service.ShareService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import app.dialog2.ShareDialog;
import app.dialog2.TipDialog;
import app.voice.VoiceData;
import app.voice.detail.VoicePacketFile;
import stub.StubServer;
import xmcv.model.PlayAudioItem;

@RunWith(RobolectricTestRunner.class)
public class FavouritesPlayShareTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so tests can read its base URL and add handlers to it.
     */
    private StubServer server;

    @Before
    public void startServer() {
        server = StubServer.start();
    }

    /**
     * Stores files 11 and 12 under packet 1, then the packet itself with a file count of two,
     * parsed from JSON into the models.
     */
    private static void collectTwoFilesOfPacketOne() {
        Gson gson = new Gson();
        for (String file : new String[] {"{\"id\":11,\"name\":\"Hello\",\"desc\":\"A bright hello\",\"voice_url\":\"u1\"}",
                "{\"id\":12,\"name\":\"Good morning\",\"desc\":\"Low and slow\",\"voice_url\":\"u2\"}"}) {
            VoiceStorage.INSTANCE.addVoiceFile(1, gson.fromJson(file, VoicePacketFile.class));
        }
        VoiceStorage.INSTANCE.addVoicePacket(gson.fromJson(
                "{\"id\":1,\"name\":\"Morning greetings\",\"cover_img\":\"c\",\"file_cnt\":2}", VoiceData.class));
    }

    /**
     * Idles the main looper, then waits until the adapter holds exactly rows items and, unless
     * rows is 0, the last of them has a bound view holder, so that text() can read it.
     */
    private static RecyclerView list(Activity activity, int rows) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> list.getAdapter().getItemCount() == rows
                && (rows == 0 || list.findViewHolderForAdapterPosition(rows - 1) != null));
        return list;
    }

    /**
     * Reads a TextView in a bound row; it throws for a row that has no view holder yet.
     */
    private static String text(RecyclerView list, int row, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(row).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void favouritesListTheFolderAndThePacketAndDeleteAFile() throws InterruptedException {
        collectTwoFilesOfPacketOne();
        // setup() runs the activity through create, start and resume.
        ObreFenActivity folders = Robolectric.buildActivity(ObreFenActivity.class).setup().get();
        // Two rows are expected: the default folder with its file count, then packet 1 by name.
        RecyclerView rows = list(folders, 2);
        assertEquals("默认收藏夹", text(rows, 0, R.id.title));
        assertEquals("2个声音", text(rows, 0, R.id.desc));
        assertEquals("Morning greetings", text(rows, 1, R.id.title));
        // Tapping the default folder opens its file list.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(DefaultFavoritesActivity.class.getName(),
                shadowOf(folders).getNextStartedActivity().getComponent().getClassName());

        DefaultFavoritesActivity files = Robolectric.buildActivity(DefaultFavoritesActivity.class).setup().get();
        rows = list(files, 2);
        // File 12, stored last, is expected first.
        assertEquals("Good morning", text(rows, 0, R.id.title));
        // Deleting asks for confirmation; only the confirm button removes file 12, and file 11
        // stays.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnDelete).performClick();
        ((TipDialog) ShadowDialog.getLatestDialog()).confirmButton.performClick();
        rows = list(files, 1);
        assertEquals("Hello", text(rows, 0, R.id.title));
        assertFalse(VoiceStorage.INSTANCE.hasVoiceFile(1, 12));
        assertTrue(VoiceStorage.INSTANCE.hasVoiceFile(1, 11));
    }

    @Test
    public void aRemoteVoiceIsDownloadedAndPlayed() throws Exception {
        // The download is saved in the download folder as the voiceName plus .wav, and media info
        // is registered for that path so the shadow player can prepare it with a 3000 ms length.
        File target = new File(app.getExternalFilesDir(Environment.DIRECTORY_MUSIC), "AudioEdit/download/Hello.wav");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(target.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        PlayVoiceActivity activity = Robolectric.buildActivity(PlayVoiceActivity.class, new Intent()
                .putExtra("voiceName", "Hello").putExtra("voicePath", server.url() + "voices/bright.wav")).setup().get();
        VoicePlayFilmView film = activity.findViewById(R.id.playFilmView);
        // Waits until the download finishes and the film view holds the file.
        await(() -> film.getVoiceFile() != null);
        assertEquals(target.getAbsolutePath(), film.getVoiceFile().getPath());
        // The saved file must match the stub server's data byte for byte.
        assertArrayEquals(Files.readAllBytes(Paths.get("stubs/server/data/voices/bright.wav")), Files.readAllBytes(target.toPath()));

        activity.findViewById(R.id.tvPlay).performClick();
        MediaPlayer player = film.mediaPlayer;
        // Runs main-looper tasks one at a time until the shadow player leaves the preparing state.
        while (shadowOf(player).getState() == ShadowMediaPlayer.State.PREPARING) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(player.isPlaying());
        assertTrue(film.isPlaying);

        // a missing voice and a download cut off midway are reported and leave no file
        Robolectric.buildActivity(PlayVoiceActivity.class, new Intent()
                .putExtra("voiceName", "Gone").putExtra("voicePath", server.url() + "voices/gone.wav")).setup();
        await(() -> "数据错误!".equals(toast()));
        assertFalse(new File(target.getParentFile(), "Gone.wav").exists());
        // Announces 1000 bytes but sends 10 and closes, so the download ends early.
        server.http().createContext("/cut/", ex -> {
            ex.sendResponseHeaders(200, 1000);
            ex.getResponseBody().write(new byte[10]);
            ex.close();
        });
        // Clears earlier toasts so the wait below only sees one from this download.
        ShadowToast.reset();
        Robolectric.buildActivity(PlayVoiceActivity.class, new Intent()
                .putExtra("voiceName", "Cut").putExtra("voicePath", server.url() + "cut/cut.wav")).setup();
        await(() -> toast() != null);
        assertFalse(new File(target.getParentFile(), "Cut.wav").exists());
    }

    @Test
    public void aVoicePlayedToItsEndLeavesNoTickOnTheReleasedPlayer() throws Exception {
        // A local path needs no download; the fake media lasts 1500 ms.
        File voice = new File(app.getFilesDir(), "short.wav");
        Files.write(voice.toPath(), new byte[] {1, 2, 3});
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(1500, 0));
        PlayVoiceActivity activity = Robolectric.buildActivity(PlayVoiceActivity.class, new Intent()
                .putExtra("voicePath", voice.getAbsolutePath())).setup().get();
        VoicePlayFilmView film = activity.findViewById(R.id.playFilmView);
        await(() -> film.getVoiceFile() != null);
        activity.findViewById(R.id.tvPlay).performClick();
        // a released player throws, as on a device
        shadowOf(film.mediaPlayer).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE);
        // Idling 2500 ms runs past the 1500 ms end, so any progress tick after completion would
        // hit the released player and throw.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertFalse(film.isPlaying);
        // Completion is expected to release the player and drop the reference.
        assertNull(film.mediaPlayer);
    }

    @Test
    public void aStickyRestartWithoutIntentLeavesTheShareServiceIdle() {
        ShareService service = Robolectric.buildService(ShareService.class).create().get();
        // A restart with a null intent returns START_NOT_STICKY and builds no player.
        assertEquals(Service.START_NOT_STICKY, service.onStartCommand(null, 0, 1));
        assertNull(service.getExoPlayer());
    }

    @Test
    public void shareAsksForWeChatThenOpensItAndPlaysTheVoice() throws Exception {
        File voice = new File(app.getFilesDir(), "take.wav");
        Files.write(voice.toPath(), new byte[] {1, 2, 3});
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(voice.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(3000, 0));
        FragmentActivity activity = Robolectric.buildActivity(PlayVoiceActivity.class, new Intent()
                .putExtra("voicePath", voice.getAbsolutePath())).setup().get();
        VoicePlayFilmView film = activity.findViewById(R.id.playFilmView);
        await(() -> film.getVoiceFile() != null);

        // the tutorial comes first; "don't show again", then "got it" shares
        activity.findViewById(R.id.btnShareWeChat).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShareDialog tutorial = (ShareDialog) activity.getSupportFragmentManager().findFragmentByTag("fragmentDialog");
        tutorial.getView().findViewById(R.id.selectText).performClick();
        tutorial.getView().findViewById(R.id.cancelText).performClick();
        // Without the chat app installed, the share stops with a toast and opens nothing.
        assertEquals("请先安装微信", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
        // Discards any service started by the first attempt, so the check below reads the one from
        // the second share.
        shadowOf(app).getNextStartedService();

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        // Installing the package makes the app count as present, so the next share opens its
        // launcher.
        shadowOf(app.getPackageManager()).installPackage(weChat);
        activity.findViewById(R.id.btnShareWeChat).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI"),
                shadowOf(app).getNextStartedActivity().getComponent());
        Intent started = shadowOf(app).getNextStartedService();
        // The service intent carries the voice path inside a PlayAudioItem.
        assertEquals(voice.getAbsolutePath(), ((PlayAudioItem) started.getSerializableExtra("PlayAudioItem")).getPath());

        // nothing plays until the chat app's recorder takes the focus for a while
        ShareService service = Robolectric.buildService(ShareService.class, started).create().startCommand(0, 1).get();
        assertNull(service.getExoPlayer());
        // Delivering a transient focus loss to the last focus listener creates the player, ready
        // to play this voice from position 0.
        shadowOf(service.getMAudioManager()).getLastAudioFocusRequest().listener.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        assertTrue(service.getExoPlayer().getPlayWhenReady());
        assertEquals(voice.getAbsolutePath(), service.getExoPlayer().getCurrentMediaItem().localConfiguration.uri.getPath());
        assertEquals(0, service.getExoPlayer().getCurrentPosition());
        // Destroying the service releases the player and clears the reference.
        service.onDestroy();
        assertNull(service.getExoPlayer());
    }

    @Test
    public void myVoicesListNewestFirstAndRename() throws Exception {
        File dir = new File(AudioFiles.INSTANCE.getSampleDir());
        dir.mkdirs();
        File older = new File(dir, "first.wav");
        File newer = new File(dir, "second.wav");
        Files.write(older.toPath(), new byte[] {1});
        Files.write(newer.toPath(), new byte[] {2});
        // Modification times fix the order: second.wav is newer and must be listed first.
        older.setLastModified(1_000_000L);
        newer.setLastModified(2_000_000L);
        MyVoiceActivity activity = Robolectric.buildActivity(MyVoiceActivity.class).setup().get();
        RecyclerView rows = list(activity, 2);
        assertEquals("second.wav", text(rows, 0, R.id.title));
        assertEquals("first.wav", text(rows, 1, R.id.title));

        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btnRename).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming with an empty name shows a toast and keeps the file.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> "名称不能为空".equals(toast()));
        assertTrue(older.exists());

        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btnRename).performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.renameInput)).setText("hello");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(older.exists());
        assertTrue(new File(dir, "hellofirst.wav").exists());
        // After the rename the row stays at position 1 with its new name.
        rows = list(activity, 2);
        assertEquals("hellofirst.wav", text(rows, 1, R.id.title));

        // Tapping a row opens the player with that file's absolute path.
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(newer.getAbsolutePath(), play.getStringExtra("voicePath"));
    }
}
