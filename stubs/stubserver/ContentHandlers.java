/*
 * Stand-in for the app's image host, banner feed and app-update service (part of the local
 * server in CloudServer): multipart uploads served back, banners, app versions and online
 * parameters from the data file.
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * file/v2/upload, file/v2/files/*, getbanner, app/appNewVersion, app/getParameter. None of these
 * needs a session.
 */
class ContentHandlers {
    private static final Pattern QUOTED = Pattern.compile("(\\w+)=\"([^\"]*)\"");

    private final CloudServer server;

    ContentHandlers(CloudServer server) {
        this.server = server;
    }

    boolean handle(CloudCall call) throws IOException {
        if (call.is("file", "v2", "upload")) {
            upload(call);
        } else if (call.is("file", "v2", "files", "*")) {
            serveFile(call, call.segment(3));
        } else if (call.is("getbanner")) {
            JsonObject reply = CloudCall.envelope(1, "");
            reply.add("list", server.dataArray("banners"));
            call.reply(reply);
        } else if (call.is("app", "appNewVersion")) {
            newestVersion(call);
        } else if (call.is("app", "getParameter")) {
            JsonObject reply = CloudCall.envelope(1, "");
            reply.add("data", server.dataObject("parameters"));
            call.reply(reply);
        } else {
            return false;
        }
        return true;
    }

    /** Stores the "file" part and answers with the absolute URL it is served at. */
    private void upload(CloudCall call) throws IOException {
        String contentType = String.valueOf(call.header("Content-Type"));
        int at = contentType.toLowerCase(Locale.ROOT).indexOf("boundary=");
        if (at < 0) {
            call.fail(-1, "A multipart body is needed.");
            return;
        }
        String boundary = contentType.substring(at + "boundary=".length()).split(";")[0].trim().replace("\"", "");
        CloudPart file = null;
        for (CloudPart part : parseMultipart(call.body, boundary)) {
            if (part.isFile() && (file == null || "file".equals(part.name))) {
                file = part;
            }
        }
        if (file == null || file.data.length == 0) {
            call.fail(-1, "No file was sent.");
            return;
        }
        String safe = file.fileName.replaceAll(".*[/\\\\]", "").replaceAll("[^A-Za-z0-9._-]", "_");
        if (safe.isEmpty() || safe.startsWith(".")) {
            safe = "upload" + safe;
        }
        String stored = server.store.nextUploadId() + "-" + safe;
        File dir = new File(server.dataDir(), "files");
        dir.mkdirs();
        Files.write(new File(dir, stored).toPath(), file.data);
        String host = call.header("Host");
        if (host == null || host.isEmpty()) {
            host = "127.0.0.1:" + server.port();
        }
        JsonObject reply = CloudCall.envelope(1, "");
        reply.addProperty("data", "http://" + host + "/file/v2/files/" + stored);
        call.reply(reply);
    }

    /**
     * Splits a multipart body. Of the part headers only Content-Disposition (name, filename) is
     * read; other lines, such as the bare "charset=UTF-8" the client writes, are skipped.
     */
    static List<CloudPart> parseMultipart(byte[] body, String boundary) {
        List<CloudPart> parts = new ArrayList<>();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delimiter, start);
            if (headersEnd < 0 || (next >= 0 && headersEnd > next)) {
                break;
            }
            int dataEnd = next < 0 ? body.length : next;
            // The CRLF before the next delimiter belongs to it, not to the data.
            if (dataEnd >= 2 && body[dataEnd - 2] == '\r' && body[dataEnd - 1] == '\n') {
                dataEnd -= 2;
            }
            CloudPart part = new CloudPart();
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            for (String line : headers.split("\r\n")) {
                int colon = line.indexOf(':');
                if (colon < 0) {
                    continue;
                }
                String name = line.substring(0, colon).trim().toLowerCase(Locale.ROOT);
                String value = line.substring(colon + 1).trim();
                if ("content-disposition".equals(name)) {
                    Matcher m = QUOTED.matcher(value);
                    while (m.find()) {
                        if ("name".equalsIgnoreCase(m.group(1))) {
                            part.name = m.group(2);
                        } else if ("filename".equalsIgnoreCase(m.group(1))) {
                            part.fileName = m.group(2);
                        }
                    }
                }
            }
            int dataStart = headersEnd + 4;
            part.data = new byte[Math.max(0, dataEnd - dataStart)];
            System.arraycopy(body, dataStart, part.data, 0, part.data.length);
            parts.add(part);
            pos = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(0, from); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    /** Serves a stored file; the type comes from its bytes (the client declares JPEG data as PNG). */
    private void serveFile(CloudCall call, String name) throws IOException {
        File file = new File(new File(server.dataDir(), "files"), name.replaceAll("[/\\\\]", ""));
        if (!file.isFile()) {
            call.send(404, "text/plain; charset=utf-8", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] data = Files.readAllBytes(file.toPath());
        String type = "application/octet-stream";
        if (data.length > 3 && (data[0] & 0xff) == 0xff && (data[1] & 0xff) == 0xd8) {
            type = "image/jpeg";
        } else if (data.length > 8 && (data[0] & 0xff) == 0x89 && data[1] == 'P' && data[2] == 'N' && data[3] == 'G') {
            type = "image/png";
        } else if (data.length > 6 && data[0] == 'G' && data[1] == 'I' && data[2] == 'F') {
            type = "image/gif";
        }
        call.send(200, type, data);
    }

    /** The newest version of the data file for this app whose code is above the one sent; else no data. */
    private void newestVersion(CloudCall call) throws IOException {
        String appName = call.text("appName");
        long code;
        try {
            code = Long.parseLong(call.text("code").trim());
        } catch (NumberFormatException e) {
            code = 0;
        }
        JsonObject newest = null;
        long newestCode = code;
        for (JsonElement e : server.dataArray("versions")) {
            if (!e.isJsonObject()) {
                continue;
            }
            JsonObject version = e.getAsJsonObject();
            String forApp = CloudCall.text(version, "appName");
            long versionCode;
            try {
                versionCode = Long.parseLong(CloudCall.text(version, "code").trim());
            } catch (NumberFormatException ex) {
                continue;
            }
            if ((forApp.isEmpty() || forApp.equals(appName)) && versionCode > newestCode) {
                newest = version;
                newestCode = versionCode;
            }
        }
        JsonObject reply = CloudCall.envelope(1, "");
        if (newest != null) {
            reply.add("data", newest);
        }
        call.reply(reply);
    }
}
