// Stand-in for the AI web service (token, face detect, body segmentation; not served): plain rules computed from the image sent.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The person is whatever differs clearly from the border colour (the average of the edge pixels):
 * detect finds one face when such pixels cover at least 2% of the image; body_seg makes the border-like
 * pixels transparent.
 */
class AiService {
    private static final int DISTANCE = 64;          // RGB distance that counts as "differs clearly"
    private static final double MIN_SHARE = 0.02;    // share of the image the region must cover

    private final StubServer server;
    private final Set<String> tokens = ConcurrentHashMap.newKeySet();
    private final AtomicLong logId = new AtomicLong(1);

    AiService(StubServer server) {
        this.server = server;
    }

    /** POST /oauth/2.0/token?grant_type=client_credentials&client_id=..&client_secret=.. */
    StubServer.Reply token(HttpExchange ex) throws IOException {
        StubServer.readBody(ex);
        Map<String, String> q = form(ex.getRequestURI().getRawQuery());
        JsonObject keys = server.settings.getAsJsonObject("config").getAsJsonObject("app.baidu.ai");
        JsonObject r = new JsonObject();
        if (!"client_credentials".equals(q.get("grant_type"))
                || !keys.get("configValue").getAsString().equals(q.get("client_id"))
                || !keys.get("remark").getAsString().equals(q.get("client_secret"))) {
            r.addProperty("error", "invalid_client");
            r.addProperty("error_description", "unknown client id or secret");
            return new StubServer.Reply(401, r);
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        // Tokens go into a set that nothing ever empties, so each one stays valid for as long as
        // the server runs, even though the reply promises expires_in of 30 days; the real service
        // rejects a token once that time has passed.
        tokens.add(token);
        r.addProperty("access_token", token);
        r.addProperty("expires_in", 2592000);
        return StubServer.ok(r);
    }

    /** POST /rest/2.0/face/v3/detect?access_token=.. with JSON {image: base64, image_type: "BASE64"} */
    StubServer.Reply detect(HttpExchange ex) throws IOException {
        String body = StubServer.readBody(ex);
        if (!tokenOk(ex)) {
            return StubServer.ok(error(110, "Access token invalid or no longer valid"));
        }
        JsonObject req = JsonParser.parseString(body).getAsJsonObject();
        // image_type is never read and the image field is always decoded as Base64, so a request
        // that sends a URL or a face token gets error 222203 here, where the real service accepts
        // those image types.
        BufferedImage img = decode(StubServer.str(req, "image"));
        if (img == null) {
            return StubServer.ok(error(222203, "image check fail"));
        }
        int[] border = borderColour(img);
        int w = img.getWidth(), h = img.getHeight();
        int count = 0, left = w, top = h, right = -1, bottom = -1;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (differs(img.getRGB(x, y), border)) {
                    count++;
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        if (count < MIN_SHARE * w * h) {
            return StubServer.ok(error(222202, "pic not has face"));
        }
        JsonObject location = new JsonObject();
        location.addProperty("left", left);
        location.addProperty("top", top);
        location.addProperty("width", right - left + 1);
        location.addProperty("height", bottom - top + 1);
        location.addProperty("rotation", 0);
        JsonObject face = new JsonObject();
        face.addProperty("face_token", UUID.randomUUID().toString().replace("-", ""));
        face.add("location", location);
        face.addProperty("face_probability", 1);
        JsonArray list = new JsonArray();
        list.add(face);
        JsonObject result = new JsonObject();
        // The box spans every pixel that differs from the border, so two people give one box
        // around both and face_num is at most 1; the real service can list several faces when
        // max_face_num asks for them.
        result.addProperty("face_num", 1);
        result.add("face_list", list);
        JsonObject r = error(0, "SUCCESS");
        r.addProperty("log_id", logId.getAndIncrement());
        r.add("result", result);
        return StubServer.ok(r);
    }

    /** POST /rest/2.0/image-classify/v1/body_seg?access_token=.. with form image=<base64>&type=foreground */
    StubServer.Reply bodySeg(HttpExchange ex) throws IOException {
        Map<String, String> form = form(StubServer.readBody(ex));
        if (!tokenOk(ex)) {
            return StubServer.ok(error(110, "Access token invalid or no longer valid"));
        }
        BufferedImage img = decode(form.getOrDefault("image", ""));
        if (img == null) {
            return StubServer.ok(error(216201, "image format error"));
        }
        int[] border = borderColour(img);
        int w = img.getWidth(), h = img.getHeight();
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int rgb = img.getRGB(x, y);
                out.setRGB(x, y, differs(rgb, border) ? 0xFF000000 | rgb : 0);
            }
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(out, "png", png);
        // The form's type field is ignored and only foreground comes back, whereas the real
        // service returns the maps that type asks for.
        JsonObject r = new JsonObject();
        r.addProperty("log_id", logId.getAndIncrement());
        r.addProperty("foreground", Base64.getEncoder().encodeToString(png.toByteArray()));
        return StubServer.ok(r);
    }

    private boolean tokenOk(HttpExchange ex) {
        String token = form(ex.getRequestURI().getRawQuery()).get("access_token");
        return token != null && tokens.contains(token);
    }

    private static JsonObject error(int code, String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("error_code", code);
        r.addProperty("error_msg", msg);
        return r;
    }

    /** Plain Base64 (no line breaks) of a JPEG/PNG/BMP/GIF; null when it is not an image. */
    private static BufferedImage decode(String base64) {
        try {
            byte[] bytes = Base64.getDecoder().decode(base64);
            return ImageIO.read(new ByteArrayInputStream(bytes));
        } catch (IllegalArgumentException | IOException e) {
            return null;
        }
    }

    /** Average colour of the edge pixels, as {r, g, b}. */
    private static int[] borderColour(BufferedImage img) {
        int w = img.getWidth(), h = img.getHeight();
        long r = 0, g = 0, b = 0, n = 0;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                if (x == 0 || y == 0 || x == w - 1 || y == h - 1) {
                    int c = img.getRGB(x, y);
                    r += (c >> 16) & 0xFF;
                    g += (c >> 8) & 0xFF;
                    b += c & 0xFF;
                    n++;
                }
            }
        }
        return new int[]{(int) (r / n), (int) (g / n), (int) (b / n)};
    }

    private static boolean differs(int c, int[] border) {
        int dr = ((c >> 16) & 0xFF) - border[0];
        int dg = ((c >> 8) & 0xFF) - border[1];
        int db = (c & 0xFF) - border[2];
        return dr * dr + dg * dg + db * db > DISTANCE * DISTANCE;
    }

    /** a=1&b=2 (URL-encoded) into a map; null or "" gives an empty map. */
    private static Map<String, String> form(String text) {
        Map<String, String> m = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return m;
        }
        for (String pair : text.split("&")) {
            int i = pair.indexOf('=');
            String k = i < 0 ? pair : pair.substring(0, i);
            String v = i < 0 ? "" : pair.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }
}
