// Stand-in for the app's backend servers (parking/property backend, image store, intercom config, push channel,
// SIP-like call server, weather, plate recogniser): image store, Qiniu-style upload tokens and the plate recogniser.
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

import static stubserver.StubServer.*;

/** Buckets live in the store ("buckets": bucket, accessKey, secretKey, domain, clients); files in StubServer.files. */
class Media {

    /** An upload token as the Qiniu SDK parses it: accessKey:sign:base64url(policy{scope,deadline}). */
    static String token(JsonObject bucket) throws Exception {
        JsonObject policy = new JsonObject();
        policy.addProperty("scope", s(bucket, "bucket"));
        policy.addProperty("deadline", now() / 1000 + 3600);
        String p = b64(policy.toString().getBytes(StandardCharsets.UTF_8));
        return s(bucket, "accessKey") + ":" + b64(hmac(s(bucket, "secretKey"), p)) + ":" + p;
    }

    static JsonObject bucket(String name) {
        JsonObject b = find("buckets", "bucket", name);
        if (b == null) {
            throw new Fail("404", "存储空间不存在");
        }
        return b;
    }

    /** POST / (multipart: token, key, file): checks the token, stores the bytes, answers {"hash","key"}. */
    static Object qiniuUpload(Req r) throws Exception {
        Map<String, byte[]> form = multipart(r);
        String token = text(form.get("token"));
        String[] t = token.split(":");
        JsonObject bucket = t.length == 3 ? find("buckets", "accessKey", t[0]) : null;
        if (bucket == null || !b64(hmac(s(bucket, "secretKey"), t[2])).equals(t[1])) {
            return error(r, 401, "bad token");
        }
        JsonObject policy = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(t[2]), StandardCharsets.UTF_8)).getAsJsonObject();
        if (i(policy, "deadline") < now() / 1000) {
            return error(r, 401, "expired token");
        }
        String key = form.containsKey("key") ? text(form.get("key")) : null;
        byte[] data = form.get("file");
        if (data == null) {
            return error(r, 400, "file is empty");
        }
        if (key == null) {
            key = etag(data);
        }
        JsonObject row = store(s(bucket, "bucket"), key, data);
        JsonObject out = new JsonObject();
        out.addProperty("hash", s(row, "hash"));
        out.addProperty("key", key);
        return out;
    }

    static JsonObject error(Req r, int status, String msg) {
        r.status = status;
        JsonObject o = new JsonObject();
        o.addProperty("error", msg);
        return o;
    }

    /** The image-store URL of the uploaded file with that hash (the app sends Qiniu's hash as an image); other values as they are. */
    static String url(String hash) {
        JsonObject row = find("files", "hash", hash);
        return row == null ? hash : s(row, "url");
    }

    /** Stores a file under bucket/key and records it in "files". */
    static JsonObject store(String bucket, String key, byte[] data) throws Exception {
        files.put(bucket + "/" + key, data);
        JsonObject row = find("files", "bucket", bucket, "key", key);
        if (row == null) {
            row = add("files", new JsonObject());
        }
        row.addProperty("bucket", bucket);
        row.addProperty("key", key);
        row.addProperty("hash", etag(data));
        row.addProperty("size", data.length);
        row.addProperty("url", s(find("buckets", "bucket", bucket), "domain") + key);
        row.addProperty("time", fmt(now()));
        return row;
    }

    /**
     * The pictures the cameras took before the seed's moment: every image-store URL the seed names, and the entry
     * picture of each stay, are in the store as a plain placeholder JPEG.
     */
    static void seedPictures(String seed) throws Exception {
        Matcher m = Pattern.compile("/yihao01-img-center/files/([^\"/]+/[^\"]+)").matcher(seed);
        while (m.find()) {
            files.put(m.group(1), placeholder());
        }
        for (JsonObject rec : rows("records")) {
            String p = s(rec, "pictureName");
            if (!p.isEmpty() && !p.startsWith("http")) {
                files.put(s(ParkApi.park(s(rec, "parkId")), "bucket") + "/" + p, placeholder());
            }
        }
    }

    private static byte[] placeholderJpeg;

    static byte[] placeholder() throws Exception {
        if (placeholderJpeg == null) {
            BufferedImage img = new BufferedImage(64, 36, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < 64; x++) {
                for (int y = 0; y < 36; y++) {
                    img.setRGB(x, y, 0x4a6b8a);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "jpg", out);
            placeholderJpeg = out.toByteArray();
        }
        return placeholderJpeg;
    }

    /**
     * POST /yihao01-car-api/parkApp/uploadCarPlateImage?name=..: keeps the JPEG and answers the plate of the next
     * car waiting at the manual-entry camera ("cameraCars", taken in turn; when all are taken they come round again).
     */
    static Object recognise(Req r) throws Exception {
        if (r.raw.length == 0) {
            throw new Fail("400", "图片为空");
        }
        JsonObject car = next();
        if (car == null) {
            for (JsonObject o : rows("cameraCars")) {
                o.addProperty("taken", false);
            }
            car = next();
        }
        if (car == null) {
            throw new Fail("404", "未识别到车牌");
        }
        car.addProperty("taken", true);
        car.addProperty("image", r.q("name"));
        store("reco", r.q("name"), r.raw);
        JsonObject d = new JsonObject();
        d.addProperty("platenum", s(car, "plate"));
        return ok(d);
    }

    static JsonObject next() {
        for (JsonObject o : rows("cameraCars")) {
            if (!"true".equals(s(o, "taken"))) {
                return o;
            }
        }
        return null;
    }

    static String text(byte[] b) {
        return b == null ? "" : new String(b, StandardCharsets.UTF_8);
    }

    static String b64(byte[] b) {
        return Base64.getUrlEncoder().encodeToString(b);
    }

    static byte[] hmac(String secret, String data) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
        return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
    }

    /** Qiniu's etag of a small file: url-safe base64 of 0x16 + sha1(data). */
    static String etag(byte[] data) throws Exception {
        byte[] sha = MessageDigest.getInstance("SHA-1").digest(data);
        byte[] out = new byte[21];
        out[0] = 0x16;
        System.arraycopy(sha, 0, out, 1, 20);
        return b64(out);
    }

    /** The parts of a multipart/form-data body by field name. */
    static Map<String, byte[]> multipart(Req r) {
        Map<String, byte[]> out = new HashMap<>();
        String ct = r.contentType == null ? "" : r.contentType;
        int bi = ct.indexOf("boundary=");
        if (bi < 0) {
            return out;
        }
        String boundary = ct.substring(bi + 9).replace("\"", "").split(";")[0].trim();
        byte[] sep = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] raw = r.raw;
        int pos = indexOf(raw, sep, 0);
        while (pos >= 0) {
            int start = pos + sep.length + 2;
            int next = indexOf(raw, sep, start);
            if (next < 0 || start >= raw.length) {
                break;
            }
            int headEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(raw, start, headEnd - start, StandardCharsets.UTF_8);
            int ni = head.indexOf("name=\"");
            if (ni >= 0 && headEnd < next) {
                String name = head.substring(ni + 6, head.indexOf('"', ni + 6));
                byte[] val = new byte[Math.max(0, next - 2 - (headEnd + 4))];
                System.arraycopy(raw, headEnd + 4, val, 0, val.length);
                out.put(name, val);
            }
            pos = next;
        }
        return out;
    }

    static int indexOf(byte[] a, byte[] b, int from) {
        outer:
        for (int i = from; i <= a.length - b.length; i++) {
            for (int j = 0; j < b.length; j++) {
                if (a[i + j] != b[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
