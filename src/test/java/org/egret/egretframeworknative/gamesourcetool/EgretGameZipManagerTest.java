/*
 * Tests the loader-URL path of the runtime against a local server that counts each /game.zip
 * download of a zip holding main.js. The server also serves /cut.zip, which declares and sends
 * only the archive's first 40 bytes. The Loader activity takes its URL and cache choice from
 * static fields set before each test. launchUntilVersioned waits until the version file names the
 * URL. The tests cover a download into the "local" game folder with the game started, reuse of a
 * cached version, failed and cut downloads starting nothing, and a download with no live view.
 */
package org.egret.egretframeworknative.gamesourcetool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.ht.EngineLog;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.egret.egretframeworknative.EgretRuntimeActivity;
import org.egret.egretframeworknative.GL2JNIView;
import org.egret.egretframeworknative.engine.OptionLab;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class EgretGameZipManagerTest {
	/** An activity whose game comes from a loader URL. */
	public static class Loader extends EgretRuntimeActivity {
		static String url;
		static boolean noCache;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			runInUIThread();
		}

		@Override
		public String getLoaderUrl() {
			return url;
		}

		@Override
		public boolean getDebugNoCache() {
			return noCache;
		}
	}

	HttpServer server;
	AtomicInteger downloads = new AtomicInteger();

	@Before
	public void serve() throws Exception {
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		ZipOutputStream entries = new ZipOutputStream(zip);
		entries.putNextEntry(new ZipEntry("main.js"));
		entries.write("game".getBytes());
		entries.close();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/game.zip", exchange -> {
			downloads.incrementAndGet();
			exchange.sendResponseHeaders(200, zip.size());
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(zip.toByteArray());
			}
		});
		server.createContext("/cut.zip", exchange -> {
			// The transfer itself completes, since the length declared matches the bytes sent, so
			// any failure comes from the truncated archive.
			exchange.sendResponseHeaders(200, 40);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(zip.toByteArray(), 0, 40);
			}
		});
		server.start();
		Loader.url = "http://127.0.0.1:" + server.getAddress().getPort() + "/game.zip";
		// Tests that rely on a cached version set noCache to false before launching.
		Loader.noCache = true;
	}

	@After
	public void stop() {
		server.stop(0);
	}

	static ActivityController<Loader> launchUntilVersioned() throws Exception {
		ActivityController<Loader> controller = Robolectric.buildActivity(Loader.class).setup();
		// GL2JNIView.instance is the view of the activity just set up, since each new view's
		// constructor stores itself there.
		File version = GL2JNIView.instance.getEgretRuntime().getVersionFile();
		// A non-empty version file marks a finished deploy, and it holds the URL as a
		// length-prefixed modified UTF-8 string read back with readUTF.
		EngineLog.await(() -> version.length() > 0);
		try (DataInputStream in = new DataInputStream(new FileInputStream(version))) {
			assertEquals(Loader.url, in.readUTF());
		}
		return controller;
	}

	static boolean logged(String message) {
		return ShadowLog.getLogsForTag("EgretGameZipManager").stream().anyMatch(item -> item.msg.equals(message));
	}

	@Test
	public void theZipIsDownloadedIntoTheGameFolderAndStarted() throws Exception {
		File folder = new File(launchUntilVersioned().get().getFilesDir(), "local");
		assertTrue(EngineLog.lines().contains("startGame " + folder.getAbsolutePath()));
		assertTrue(new File(folder, "main.js").isFile());
	}

	@Test
	public void aCachedVersionStartsWithNoDownload() throws Exception {
		Loader.noCache = false;
		// The first launch is destroyed and the log cleared, so the has("startGame") check below
		// can only match the second launch.
		launchUntilVersioned().destroy();
		ShadowLog.clear();
		Robolectric.buildActivity(Loader.class).setup();
		EngineLog.await(() -> EngineLog.has("startGame"));
		// A single request in all shows the second launch started from the cached version.
		assertEquals(1, downloads.get());
	}

	@Test
	public void aFailedDownloadStartsNoGame() throws Exception {
		Loader.url = Loader.url.replace("game.zip", "missing.zip");
		File files = Robolectric.buildActivity(Loader.class).setup().get().getFilesDir();
		// No context matches /missing.zip, so this server answers 404, and the failure is awaited
		// through the manager's own log tag.
		EngineLog.await(() -> logged("downloadGameZip onIOError"));
		assertTrue(logged("downloadGameZip onDownloadFailed"));
		assertFalse(EngineLog.has("startGame " + files));
	}

	@Test
	public void aCutZipIsReportedAndNotTakenAsInstalled() throws Exception {
		Loader.url = Loader.url.replace("game.zip", "cut.zip");
		Loader.noCache = false;
		File files = Robolectric.buildActivity(Loader.class).setup().get().getFilesDir();
		EngineLog.await(() -> logged("downloadGameZip onIOError"));
		assertFalse(EngineLog.has("startGame " + files));
		// Because the version file marks a finished deploy, a cut archive must leave none.
		assertFalse(GL2JNIView.instance.getEgretRuntime().getVersionFile().exists());
	}

	@Test
	public void withNoViewTheZipStillDownloads() throws Exception {
		// Clearing the static view checks that the download runs without a live view or its
		// runtime.
		GL2JNIView.instance = null;
		// The option is set directly, as loadGame would set it, since no runtime runs here.
		OptionLab.getInstance().setOption(OptionLab.DEBUG_NO_CACHE, "0");
		File root = Files.createTempDirectory("game").toFile();
		EgretGameZipManager.doDownloadGameZip(root.getPath(), Loader.url);
		// Only main.js appearing under the temp folder shows success, since no activity hears the
		// result.
		EngineLog.await(() -> new File(root, "main.js").isFile());
	}
}
