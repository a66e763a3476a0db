/*
 * Exercises DownloadHelper and NativeHttpRequestHelper against a local HTTP server on a free port,
 * then reads outcomes from the engine's log. The server answers "hello" for most paths, a
 * one-entry zip for /pack.zip, a gzip body for /gzip, that body cut to 14 bytes for /cut, the
 * request body for /echo, a 404 for /missing, and two of ten promised bytes for /stall. The tests
 * cover downloads landing in place, request data, unzipping, failures dropping the temp file,
 * joined downloads, POST and gzip bodies, unwritable targets, and cut or stalled responses.
 */
package org.egret.egretframeworknative.egretjni.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ht.EngineLog;
import com.ht.LdzjAndroidc;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DownloadHelperTest {
	HttpServer server;
	String url;
	File dir;
	/**
	 * Holds the /stall handler until stop opens it, keeping that response short of its promised
	 * length; stop opens it before the server shuts down.
	 */
	CountDownLatch stalled = new CountDownLatch(1);

	@Before
	public void serve() throws Exception {
		ByteArrayOutputStream zip = new ByteArrayOutputStream();
		ZipOutputStream entries = new ZipOutputStream(zip);
		entries.putNextEntry(new ZipEntry("a.txt"));
		entries.write("in zip".getBytes());
		entries.close();
		ByteArrayOutputStream gzip = new ByteArrayOutputStream();
		GZIPOutputStream gzipped = new GZIPOutputStream(gzip);
		gzipped.write("inflated".getBytes());
		gzipped.close();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			byte[] body = path.equals("/pack.zip") ? zip.toByteArray()
					: path.equals("/gzip") ? gzip.toByteArray()
					: path.equals("/cut") ? Arrays.copyOf(gzip.toByteArray(), 14)
					: path.equals("/echo") ? exchange.getRequestBody().readAllBytes() : "hello".getBytes();
			if (path.equals("/gzip") || path.equals("/cut")) {
				exchange.getResponseHeaders().add("Content-Encoding", "gzip");
			}
			// The declared length is always body.length, so /cut promises exactly its 14 bytes,
			// and its failure must come from the gzip stream ending early rather than from a short
			// transfer.
			exchange.sendResponseHeaders(path.equals("/missing") ? 404 : 200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.createContext("/stall", exchange -> {
			// Promises ten bytes but sends and flushes two, leaving the client waiting until the
			// latch opens or 30 seconds pass.
			exchange.sendResponseHeaders(200, 10);
			exchange.getResponseBody().write("he".getBytes());
			exchange.getResponseBody().flush();
			try {
				stalled.await(30, TimeUnit.SECONDS);
			} catch (InterruptedException e) {
			}
			exchange.close();
		});
		// A pooled executor lets the stalled exchange block without holding up other requests.
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort();
		dir = Robolectric.buildActivity(LdzjAndroidc.class).setup().get().getCacheDir();
	}

	@After
	public void stop() {
		stalled.countDown();
		server.stop(0);
	}

	static void await(String line) throws InterruptedException {
		EngineLog.await(() -> EngineLog.lines().contains(line));
	}

	@Test
	public void aDownloadLandsInItsFile() throws Exception {
		File file = new File(dir, "file.txt");
		DownloadHelper.download(1, url + "/file.txt", file.getPath());
		await("download result 1 true");
		assertEquals("hello", new String(Files.readAllBytes(file.toPath())));
		assertTrue(EngineLog.lines().contains("download data 1 5 5 hello"));
		assertTrue(EngineLog.lines().contains("download request 1 true 200"));
		// The body goes to a ".temp" sibling first, and a success leaves none behind.
		assertFalse(new File(dir, "file.txt.temp").exists());
	}

	@Test
	public void aRequestGivesItsDataAndResult() throws Exception {
		NativeHttpRequestHelper.addHttpRequest(2, url + "/file.txt", "", "GET");
		await("http result 2 true 200");
		assertTrue(EngineLog.lines().contains("http data 2 5 5 hello"));
	}

	@Test
	public void aZipDownloadIsUnzippedStepByStep() throws Exception {
		DownloadHelper.download(3, url + "/pack.zip", new File(dir, "pack.zip").getPath());
		await("download result 3 true");
		File entry = new File(dir, "a.txt");
		assertEquals("in zip", new String(Files.readAllBytes(entry.toPath())));
		// The archive is unzipped into the folder holding the downloaded zip, so a.txt lands
		// beside pack.zip.
		assertTrue(EngineLog.lines().contains("unzip step 3 a.txt " + entry.getAbsolutePath()));
		assertTrue(EngineLog.lines().contains("unzip result 3 true true " + dir.getAbsolutePath()));
	}

	@Test
	public void aFailedDownloadDropsTheTempFileAndFailsEveryHandlerOfTheUrl() throws Exception {
		File file = new File(dir, "missing.txt");
		DownloadHelper.download(4, url + "/missing", file.getPath());
		DownloadHelper.download(5, url + "/missing", file.getPath());
		await("download result 5 false");
		await("download result 4 false");
		assertTrue(EngineLog.lines().contains("download request 4 false 404"));
		assertTrue(EngineLog.lines().contains("download request 5 false 404"));
		assertFalse(new File(dir, "missing.txt.temp").exists());
		assertFalse(file.exists());
	}

	@Test
	public void aSecondDownloadOfTheUrlJoinsTheFirst() throws Exception {
		String file = new File(dir, "joined.txt").getPath();
		DownloadHelper.download(6, url + "/joined", file);
		// Both ids fetch the same URL into the same file, and id 7 is checked for its own data
		// line.
		DownloadHelper.download(7, url + "/joined", file);
		await("download result 6 true");
		await("download result 7 true");
		assertTrue(EngineLog.lines().contains("download data 7 5 5 hello"));
	}

	@Test
	public void postBodiesAndGzipBodies() throws Exception {
		NativeHttpRequestHelper.addHttpRequest(8, url + "/echo", "posted", "POST");
		NativeHttpRequestHelper.addHttpRequest(9, url + "/gzip", "", "GET");
		await("http result 8 true 200");
		await("http result 9 true 200");
		assertTrue(EngineLog.lines().contains("http data 8 6 6 posted"));
		// The inflated body is 8 bytes, and the second number is matched loosely because the test
		// does not pin it for a gzip response.
		assertTrue(EngineLog.lines().stream().anyMatch(line -> line.matches("http data 9 8 \\d+ inflated")));
	}

	@Test
	public void aFileThatCannotBeWrittenOrPutInPlaceFailsTheDownload() throws Exception {
		File plain = new File(dir, "plain.txt");
		plain.createNewFile();
		// A path under a plain file cannot be opened, and the failure is logged before download
		// returns, so the check needs no wait.
		DownloadHelper.download(10, url + "/file.txt", new File(plain, "under.txt").getPath());
		assertTrue(EngineLog.lines().contains("download result 10 false"));
		File folder = new File(dir, "folder.txt");
		folder.mkdirs();
		// The body arrives with status 200 but cannot be put where a folder stands, so the request
		// line reads false with 200.
		DownloadHelper.download(11, url + "/folder.txt", folder.getPath());
		await("download result 11 false");
		assertTrue(EngineLog.lines().contains("download request 11 false 200"));
		File full = new File(dir, "full.txt");
		// The temp path links to /dev/full, where every write fails for lack of space, so the body
		// cannot be stored and no final file appears.
		Files.createSymbolicLink(new File(dir, "full.txt.temp").toPath(), Paths.get("/dev/full"));
		DownloadHelper.download(12, url + "/full.txt", full.getPath());
		await("download result 12 false");
		assertFalse(full.exists());
	}

	@Test
	public void aCutOrStalledResponseFailsTheRequest() throws Exception {
		NativeHttpRequestHelper.addHttpRequest(13, url + "/cut", "", "GET");
		NativeHttpRequestHelper.addHttpRequest(14, url + "/stall", "", "GET");
		// Both responses arrive with status 200 yet fail. The await gives up after twenty seconds,
		// before the thirty-second latch could end the stall, so the stalled request has to fail
		// on its own.
		await("http result 13 false 200");
		await("http result 14 false 200");
	}
}
