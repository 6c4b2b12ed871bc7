/*
 * Replaces the app's backend for local runs: the picture host (pictures by path, with resized
 * "<path>_<W>x<H>.<ext>" variants) and the S3 bucket the app uploads to (path-style PUT/GET of
 * bucket/key, multipart uploads), on the same host as the REST API.
 */
package com.dordenix.stubserver;

import javax.imageio.ImageIO;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A GET of "/<bucket>/<key>" answers the stored object. Any other GET is a picture path: an
 * uploaded object of that key in any bucket, a seed placeholder (a solid-colour image made on
 * first use), or a resize of one of those when the path carries a "_<W>x<H>" size.
 */
class PictureHost {

    /**
     * Holds buckets, multipart uploads and generated pictures in memory only, so they last only as
     * long as this object, and serves one call at a time through the synchronized handle.
     */
    private static final Pattern SIZED = Pattern.compile("^(.*)_(\\d{1,4})x(\\d{1,4})(\\.[A-Za-z0-9]+)$");
    private static final int MAX_SIDE = 4096;

    /** A stored object: its bytes, content type and quoted ETag. */
    private static class Blob {
        final byte[] bytes;
        final String type;
        final String etag;

        Blob(byte[] bytes, String type, String etag) {
            this.bytes = bytes;
            this.type = type;
            this.etag = etag;
        }
    }

    private final Store store;
    private final Map<String, Map<String, Blob>> buckets = new HashMap<>();
    private final Map<String, Blob> made = new HashMap<>();
    private final Map<String, TreeMap<Integer, Blob>> uploads = new HashMap<>();

    PictureHost(Store store) {
        this.store = store;
    }

    synchronized void handle(StubServer.Call c) {
        String path = decode(c.path);
        path = path.startsWith("/") ? path.substring(1) : path;
        int slash = path.indexOf('/');
        String bucket = slash < 0 ? path : path.substring(0, slash);
        String key = slash < 0 ? "" : path.substring(slash + 1);
        switch (c.method) {
            case "GET":
            case "HEAD": {
                Map<String, Blob> objects = buckets.get(bucket);
                Blob b = objects != null && objects.containsKey(key) ? objects.get(key) : picture(path);
                if (b == null) {
                    s3Error(c, 404, "NoSuchKey", "no object at /" + path);
                    return;
                }
                c.addHeader("ETag", b.etag);
                c.addHeader("Cache-Control", "max-age=60");
                // Unlike S3, Range and If-None-Match are not read, so the whole object comes back
                // with 200, never 206 or 304.
                c.send(200, b.type, b.bytes);
                return;
            }
            case "PUT": {
                requireKey(c, bucket, key);
                Blob b = new Blob(c.body(), typeOf(c, key), etag(c.body()));
                if (c.query.containsKey("uploadId")) {
                    TreeMap<Integer, Blob> parts = upload(c);
                    // S3 takes only part numbers 1 to 10000, but any integer is stored here, and a
                    // missing or non-numeric partNumber throws NumberFormatException.
                    parts.put(Integer.parseInt(c.query.get("partNumber")), b);
                } else {
                    // Where S3 answers NoSuchBucket for a bucket that was never created, the first
                    // write here makes it.
                    buckets.computeIfAbsent(bucket, k -> new HashMap<>()).put(key, b);
                }
                c.addHeader("ETag", b.etag);
                c.send(200, null, null);
                return;
            }
            case "POST":
                requireKey(c, bucket, key);
                if (c.query.containsKey("uploads")) {
                    String id = Store.randomToken(12);
                    uploads.put(id, new TreeMap<>());
                    xml(c, "InitiateMultipartUploadResult", "<Bucket>" + esc(bucket) + "</Bucket><Key>" + esc(key)
                            + "</Key><UploadId>" + id + "</UploadId>");
                    return;
                }
                if (c.query.containsKey("uploadId")) {
                    TreeMap<Integer, Blob> parts = upload(c);
                    uploads.remove(c.query.get("uploadId"));
                    ByteArrayOutputStream all = new ByteArrayOutputStream();
                    ByteArrayOutputStream sums = new ByteArrayOutputStream();
                    // S3 joins only the parts listed in the request body, checks their ETags and
                    // refuses parts other than the last under 5 MiB; here the body is ignored and
                    // every stored part is joined in part-number order.
                    for (Blob part : parts.values()) {
                        all.write(part.bytes, 0, part.bytes.length);
                        byte[] d = md5(part.bytes);
                        sums.write(d, 0, d.length);
                    }
                    String tag = "\"" + hex(md5(sums.toByteArray())) + "-" + parts.size() + "\"";
                    // S3 takes the content type from the request that starts the upload; here it
                    // comes from the lowest-numbered part.
                    Blob first = parts.isEmpty() ? null : parts.firstEntry().getValue();
                    buckets.computeIfAbsent(bucket, k -> new HashMap<>())
                            .put(key, new Blob(all.toByteArray(), first == null ? typeOf(c, key) : first.type, tag));
                    xml(c, "CompleteMultipartUploadResult", "<Location>" + esc(store.host + "/" + path)
                            + "</Location><Bucket>" + esc(bucket) + "</Bucket><Key>" + esc(key) + "</Key><ETag>"
                            + esc(tag) + "</ETag>");
                    return;
                }
                s3Error(c, 400, "InvalidRequest", "unsupported POST");
                return;
            case "DELETE":
                if (c.query.containsKey("uploadId")) {
                    uploads.remove(c.query.get("uploadId"));
                } else if (buckets.containsKey(bucket)) {
                    buckets.get(bucket).remove(key);
                }
                c.send(204, null, null);
                return;
            default:
                s3Error(c, 405, "MethodNotAllowed", c.method + " not allowed");
        }
    }

    private TreeMap<Integer, Blob> upload(StubServer.Call c) {
        // Ids are looked up on their own, whereas S3 also matches them to the bucket and key in
        // the path.
        TreeMap<Integer, Blob> parts = uploads.get(c.query.get("uploadId"));
        if (parts == null) {
            throw new StubServer.Failure(404, 404, "NoSuchUpload");
        }
        return parts;
    }

    private static void requireKey(StubServer.Call c, String bucket, String key) {
        if (bucket.isEmpty() || key.isEmpty()) {
            throw new StubServer.Failure(400, 400, "path must be /<bucket>/<key>");
        }
    }

    /** A picture by path: an uploaded object, a placeholder, or a resize of either. */
    private Blob picture(String path) {
        for (Map<String, Blob> objects : buckets.values()) {
            if (objects.containsKey(path)) {
                return objects.get(path);
            }
        }
        if (made.containsKey(path)) {
            return made.get(path);
        }
        int[] p = store.placeholders.get(path);
        Blob b = null;
        if (p != null) {
            b = encode(solid(p[0], p[1], p[2]), path);
        } else {
            Matcher m = SIZED.matcher(path);
            if (m.matches()) {
                Blob original = picture(m.group(1) + m.group(4));
                if (original != null) {
                    b = resize(original, Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3)), path);
                }
            }
        }
        if (b != null) {
            made.put(path, b);
        }
        return b;
    }

    private static BufferedImage solid(int rgb, int width, int height) {
        BufferedImage img = new BufferedImage(Math.min(width, MAX_SIDE), Math.min(height, MAX_SIDE), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new java.awt.Color(rgb));
        g.fillRect(0, 0, img.getWidth(), img.getHeight());
        g.dispose();
        return img;
    }

    private static Blob resize(Blob original, int width, int height, String path) {
        if (width < 1 || height < 1 || width > MAX_SIDE || height > MAX_SIDE) {
            return original;
        }
        BufferedImage src;
        try {
            src = ImageIO.read(new ByteArrayInputStream(original.bytes));
        } catch (IOException e) {
            src = null;
        }
        if (src == null) {
            return original;
        }
        BufferedImage out = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
        g.drawImage(src, 0, 0, width, height, null);
        g.dispose();
        return encode(out, path);
    }

    private static Blob encode(BufferedImage img, String path) {
        String ext = extension(path);
        String format = ext.equals("jpg") || ext.equals("jpeg") ? "jpg" : ext.equals("gif") ? "gif" : "png";
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, format, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        byte[] bytes = out.toByteArray();
        return new Blob(bytes, "image/" + (format.equals("jpg") ? "jpeg" : format), etag(bytes));
    }

    private static String extension(String path) {
        int dot = path.lastIndexOf('.');
        return dot < 0 || dot < path.lastIndexOf('/') ? "" : path.substring(dot + 1).toLowerCase(Locale.ROOT);
    }

    private static String typeOf(StubServer.Call c, String key) {
        String t = c.header("Content-Type");
        if (t != null && !t.isEmpty()) {
            return t;
        }
        switch (extension(key)) {
            case "jpg":
            case "jpeg": return "image/jpeg";
            case "png": return "image/png";
            case "gif": return "image/gif";
            case "webp": return "image/webp";
            default: return "application/octet-stream";
        }
    }

    private static byte[] md5(byte[] bytes) {
        try {
            return MessageDigest.getInstance("MD5").digest(bytes);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /** S3's ETag for a single PUT: the hex MD5 of the body, in quotes. */
    private static String etag(byte[] bytes) {
        return "\"" + hex(md5(bytes)) + "\"";
    }

    private static void xml(StubServer.Call c, String root, String inner) {
        c.send(200, "application/xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<" + root
                + " xmlns=\"http://s3.amazonaws.com/doc/2006-03-01/\">" + inner + "</" + root + ">")
                .getBytes(StandardCharsets.UTF_8));
    }

    private static void s3Error(StubServer.Call c, int status, String code, String message) {
        c.send(status, "application/xml", ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code
                + "</Code><Message>" + esc(message) + "</Message></Error>").getBytes(StandardCharsets.UTF_8));
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String decode(String raw) {
        try {
            return URLDecoder.decode(raw.replace("+", "%2B"), "UTF-8");
        } catch (Exception e) {
            return raw;
        }
    }
}
