package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.Map;

import javax.imageio.ImageIO;

import static server.StubServer.ASK;

/**
 * Stand-in endpoints of the image upload (multipart `attach`: the file is kept in table "files"
 * and served back at the URL answered) and of QQ sign-in's union-id lookup (a plain sign-in
 * stand-in: the ids come from the token given). No seed data.
 */
public class UploadHandlers implements StubServer.Part {

    private static final String DIR = "group1/M00/";

    @Override
    public void register(StubServer.Routes r) {
        r.post(ASK, "attach/upload", q -> {
            byte[] bytes = q.files.get("attach");
            if (bytes == null || bytes.length == 0) {
                throw new StubServer.Fail(5, "请选择图片");
            }
            JSONObject f = new JSONObject();
            f.put("name", "attach-" + (Store.table("files").size() + 1) + "-" + System.currentTimeMillis() + ".png");
            f.put("bytes", bytes);
            BufferedImage im = ImageIO.read(new ByteArrayInputStream(bytes));
            f.put("width", im == null ? 0 : im.getWidth());
            f.put("height", im == null ? 0 : im.getHeight());
            Store.insert("files", null, f);
            return "http://" + System.getProperty("carcenter.test.host", "127.0.0.1") + ":" + ASK + "/" + DIR + f.get("name");
        });
        r.get(ASK, DIR + "{name}", q -> new StubServer.Raw("image/png", Store.get("files", "name", q.var("name")).get("bytes")));
        r.get(ASK, "oauth2.0/me", q -> {
            String token = q.s("access_token", "");
            String body = token.isEmpty() ? "{\"error\":100016,\"error_description\":\"access token check failed\"}"
                    : "{\"client_id\":\"qq\",\"openid\":\"openid_" + token + "\",\"unionid\":\"unionid_" + token + "\"}";
            return new StubServer.Raw("text/plain", "callback( " + body + " );\n");
        });
    }

    /**
     * A post's `attachs` as the Q&A beans read them: a JSON array as sent, or the uploads' URLs
     * joined by commas, each with the size of its kept file.
     */
    static JSONArray attachs(String s) {
        if (s == null || s.trim().isEmpty()) {
            return new JSONArray();
        }
        if (s.trim().startsWith("[")) {
            return JSONArray.parseArray(s);
        }
        JSONArray list = new JSONArray();
        for (String url : s.split(",")) {
            Map<String, Object> f = Store.find("files", "name", url.substring(url.lastIndexOf('/') + 1));
            JSONObject a = new JSONObject(true);
            a.put("url", url);
            a.put("smallUrl", url);
            a.put("type", 0);
            a.put("width", f == null ? 0 : f.get("width"));
            a.put("heith", f == null ? 0 : f.get("height"));
            list.add(a);
        }
        return list;
    }
}
