/*
 * Saves the first posted file under a Db.nextId() name with a cleaned extension in a temp folder
 * made on first upload, so /upload/ requests before then, or with non-numeric names, get 404.
 */
package stubserver;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Map;

import static stubserver.Http.ok;

/**
 * Stand-in for the app's backend, files: uploads kept in a temp folder and served back under the
 * path returned, and the seed's image paths (/img/...) served as plain one-colour PNGs.
 */
final class Upload {
    private static Path dir;

    static void routes(Map<String, Http.Route> r) {
        r.put("/Api/PublicApi/PhotoUploading.ashx", Upload::upload);
        r.put("/upload/", q -> {
            String name = q.path.substring("/upload/".length());
            Path f = dir == null || !name.matches("\\d+\\.[a-z0-9]+") ? null : dir.resolve(name);
            if (f == null || !Files.exists(f)) return Http.text(404, "no such file");
            String type = Files.probeContentType(f);
            return new Http.Reply(200, type == null ? "application/octet-stream" : type, Files.readAllBytes(f));
        });
        r.put("/img/", q -> new Http.Reply(200, "image/png", png(q.path)));
    }

    private static Object upload(Http.Req q) throws IOException {
        Http.check(!q.files.isEmpty(), "请选择图片");
        Http.Part part = q.files.get(0);
        if (dir == null) {
            dir = Files.createTempDirectory("stubserver-uploads");
            dir.toFile().deleteOnExit();
        }
        String ext = part.fileName.contains(".") ? part.fileName.substring(part.fileName.lastIndexOf('.') + 1).toLowerCase() : "";
        if (!ext.matches("[a-z0-9]{1,5}")) ext = "jpg";
        Path f = dir.resolve(Db.nextId() + "." + ext);
        Files.write(f, part.data);
        f.toFile().deleteOnExit();
        String path = "/upload/" + f.getFileName();
        return ok("上传成功", "List", List.of(path), "ImgSrc", path, "Url", path);
    }

    /** A 64x64 PNG of one colour taken from the path, so images tell apart. */
    private static byte[] png(String path) throws IOException {
        int h = path.hashCode();
        int rgb = 0x404040 | (h & 0xBFBFBF);
        BufferedImage img = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 64; y++) img.setRGB(x, y, rgb);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    private Upload() {
    }
}
