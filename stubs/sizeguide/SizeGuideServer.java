// Stand-in for the app's backend (http://api.sizeguide.example/v1/size_tools/..., see api.ApiUrls): a small
// HTTP/1.1 server on 127.0.0.1 that answers requests sent to it as a proxy, from the data files in data/.
package sizeguide;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 尺码助手的替代服务端。路由（任意主机名）：
 * GET /v1/size_tools/brand、/update、/share：原样返回 data/brand.json、update.json、share.json；
 * GET /v1/size_tools/size：data/sizes.json 里该品牌该性别的尺码表和推荐（data_type 不为 0 时推荐为空）；
 * /logo/*.png：data/logo.png；update.json 里 app_url 的路径：data/ 下同名文件；其余 404。
 * 请求行可以是完整 URL（代理请求）或只有路径；查询串里未编码的 JSON 原样接受。
 */
public class SizeGuideServer {

    /** 尺码表里的脚长列（单位 cm） */
    static final String LENGTH_COLUMN = "CM";
    /** 脚围/脚长的分档：低于第一档为第一种宽度，依次类推 */
    static final double[] WIDTH_RATIOS = {0.93, 0.99, 1.05};

    private final ServerSocket serverSocket;
    private final Thread acceptThread;
    private final Map<String, byte[]> replaced = new ConcurrentHashMap<String, byte[]>();

    private SizeGuideServer(ServerSocket serverSocket) {
        this.serverSocket = serverSocket;
        this.acceptThread = new Thread(new Runnable() {
            @Override
            public void run() {
                acceptLoop();
            }
        }, "SizeGuideServer");
    }

    /**
     * 在 127.0.0.1 的 port 端口启动（0 为任一空闲端口）。
     */
    public static SizeGuideServer start(int port) throws IOException {
        SizeGuideServer server = new SizeGuideServer(new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1")));
        server.acceptThread.setDaemon(true);
        server.acceptThread.start();
        return server;
    }

    public int getPort() {
        return serverSocket.getLocalPort();
    }

    public void stop() {
        try {
            serverSocket.close();
            acceptThread.join(2000);
        } catch (IOException | InterruptedException e) {
            // 已关闭
        }
    }

    /**
     * 替换本服务的一个数据文件（如 "update.json"）的内容。
     */
    public void setData(String fileName, String content) {
        replaced.put(fileName, content.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * java -cp classes:gson.jar sizeguide.SizeGuideServer [port]，默认 8080，直到被结束。
     */
    public static void main(String[] args) throws Exception {
        SizeGuideServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("SizeGuideServer: http proxy on 127.0.0.1:" + server.getPort());
        server.acceptThread.join();
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            final Socket socket;
            try {
                socket = serverSocket.accept();
            } catch (IOException e) {
                return;
            }
            if (serverSocket.isClosed()) {
                // stop() 之后才接进来的连接不再应答
                close(socket);
                return;
            }
            Thread worker = new Thread(new Runnable() {
                @Override
                public void run() {
                    serve(socket);
                }
            }, "SizeGuideServer-connection");
            worker.setDaemon(true);
            worker.start();
        }
    }

    // ---------------------------------------------------------------- HTTP

    private static class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private void serve(Socket socket) {
        try {
            socket.setSoTimeout(15000);
            InputStream in = new BufferedInputStream(socket.getInputStream());
            String requestLine = readLine(in);
            if (requestLine == null || requestLine.trim().isEmpty()) {
                return;
            }
            int contentLength = 0;
            String header;
            while ((header = readLine(in)) != null && !header.isEmpty()) {
                int colon = header.indexOf(':');
                if (colon > 0 && header.substring(0, colon).trim().equalsIgnoreCase("Content-Length")) {
                    contentLength = Integer.parseInt(header.substring(colon + 1).trim());
                }
            }
            for (int i = 0; i < contentLength && in.read() != -1; i++) {
                // 请求体读掉即可，没有路由用到它
            }
            String method = requestLine.trim();
            String target = "";
            int space = method.indexOf(' ');
            if (space > 0) {
                target = method.substring(space + 1).trim();
                method = method.substring(0, space);
                int version = target.lastIndexOf(" HTTP/");
                if (version >= 0) {
                    target = target.substring(0, version).trim();
                }
            }
            Reply reply;
            try {
                reply = answer(method, target);
            } catch (RuntimeException e) {
                reply = new Reply(500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            }
            OutputStream out = socket.getOutputStream();
            String head = "HTTP/1.1 " + reply.status + " " + reason(reply.status) + "\r\n"
                    + "Content-Type: " + reply.type + "\r\n"
                    + "Content-Length: " + reply.body.length + "\r\n"
                    + "Cache-Control: no-cache\r\n"
                    + "Connection: close\r\n\r\n";
            out.write(head.getBytes(StandardCharsets.ISO_8859_1));
            if (!"HEAD".equals(method)) {
                out.write(reply.body);
            }
            out.flush();
        } catch (IOException | RuntimeException e) {
            // 连接出错只影响这一个请求
        } finally {
            close(socket);
        }
    }

    private static void close(Socket socket) {
        try {
            socket.close();
        } catch (IOException e) {
            // 已关闭
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        int b;
        while ((b = in.read()) != -1 && b != '\n') {
            line.write(b);
        }
        if (b == -1 && line.size() == 0) {
            return null;
        }
        String text = new String(line.toByteArray(), StandardCharsets.UTF_8);
        return text.endsWith("\r") ? text.substring(0, text.length() - 1) : text;
    }

    private static String reason(int status) {
        return status == 200 ? "OK" : status == 404 ? "Not Found" : "Internal Server Error";
    }

    /** 完整 URL（http://host/path?query）或 /path?query 中的 /path?query */
    private static String pathAndQuery(String target) {
        int scheme = target.indexOf("://");
        if (scheme >= 0 && scheme < target.indexOf('/')) {
            int slash = target.indexOf('/', scheme + 3);
            return slash < 0 ? "/" : target.substring(slash);
        }
        return target;
    }

    private Reply answer(String method, String target) {
        String path = pathAndQuery(target);
        String query = "";
        int mark = path.indexOf('?');
        if (mark >= 0) {
            query = path.substring(mark + 1);
            path = path.substring(0, mark);
        }
        if (!"GET".equals(method) && !"HEAD".equals(method)) {
            return notFound();
        }
        if ("/v1/size_tools/brand".equals(path)) {
            return file("brand.json");
        } else if ("/v1/size_tools/update".equals(path)) {
            return file("update.json");
        } else if ("/v1/size_tools/share".equals(path)) {
            return file("share.json");
        } else if ("/v1/size_tools/size".equals(path)) {
            return size(params(query));
        } else if (path.startsWith("/logo/") && path.endsWith(".png")) {
            return file("logo.png");
        } else if (path.equals(appPath())) {
            return file(path.substring(path.lastIndexOf('/') + 1));
        }
        return notFound();
    }

    private static Reply notFound() {
        return json(404, "{\"error_code\":\"404\",\"msg\":\"not found\"}");
    }

    private static Reply json(int status, String body) {
        return new Reply(status, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    private Reply file(String name) {
        byte[] body = data(name);
        if (body == null) {
            return notFound();
        }
        String type = name.endsWith(".json") ? "application/json; charset=utf-8"
                : name.endsWith(".png") ? "image/png"
                : name.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
        return new Reply(200, type, body);
    }

    /** update.json 中 app_url 的路径；读不出时为 null */
    private String appPath() {
        try {
            String url = json("update.json").getAsJsonObject("data").get("app_url").getAsString();
            String path = pathAndQuery(url);
            int mark = path.indexOf('?');
            return mark < 0 ? path : path.substring(0, mark);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** 查询参数；含 % 的值按 URL 编码解码，其余（如原样的 JSON）照收 */
    private static Map<String, String> params(String query) {
        Map<String, String> params = new HashMap<String, String>();
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            if (value.indexOf('%') >= 0) {
                try {
                    value = URLDecoder.decode(value, "UTF-8");
                } catch (IllegalArgumentException | UnsupportedEncodingException e) {
                    // 不是合法编码，按原样
                }
            }
            params.put(name, value);
        }
        return params;
    }

    // ---------------------------------------------------------------- data

    private byte[] data(String name) {
        byte[] content = replaced.get(name);
        if (content != null) {
            return content;
        }
        InputStream in = SizeGuideServer.class.getResourceAsStream("data/" + name);
        if (in == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            in.close();
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }

    private JsonObject json(String name) {
        byte[] content = data(name);
        if (content == null) {
            throw new IllegalStateException("no data file " + name);
        }
        return JsonParser.parseString(new String(content, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    // ---------------------------------------------------------------- size tables and advice

    /** simple_measurement_data 的一项 */
    private static class Shoe {
        String brand;
        String size;
        String size_type;
        String group;
        String width_size;
    }

    private Reply size(Map<String, String> params) {
        JsonObject sizes = json("sizes.json");
        String brand = text(params.get("brand"));
        String group = text(params.get("group"));
        JsonObject table = table(sizes, brand, group);
        if (table == null) {
            return notFound();
        }
        JsonObject data = table.deepCopy();
        // 推荐字段总是给出（app 不论 data_type 都读 light_width），只有 data_type 为 0 时按量得的数据计算
        advise(sizes, data, brand, group, "0".equals(params.get("data_type")) ? params : new HashMap<String, String>());
        JsonObject body = new JsonObject();
        body.addProperty("error_code", "0");
        body.add("data", data);
        return json(200, body.toString());
    }

    /** 品牌（"" 为标准表）在该性别（1 男，2 女）的尺码表；没有时为 null */
    private static JsonObject table(JsonObject sizes, String brand, String group) {
        JsonElement template = sizes.getAsJsonObject("brands").get(brand);
        if (template == null) {
            return null;
        }
        JsonObject groups = sizes.getAsJsonObject("tables").getAsJsonObject(template.getAsString());
        JsonElement table = groups == null ? null : groups.get(group);
        return table == null ? null : table.getAsJsonObject();
    }

    private static JsonArray column(JsonObject table, int index) {
        return table.getAsJsonArray("size_list").get(index).getAsJsonObject().getAsJsonArray("list");
    }

    private static String enName(JsonObject table, int index) {
        return table.getAsJsonArray("size_list").get(index).getAsJsonObject().get("en_name").getAsString();
    }

    /** 第 row 行的脚长；没有时为 null */
    private static Double lengthAt(JsonObject table, int row) {
        JsonArray columns = table.getAsJsonArray("size_list");
        for (int i = 0; i < columns.size(); i++) {
            if (LENGTH_COLUMN.equals(enName(table, i))) {
                JsonArray list = column(table, i);
                return row < list.size() ? number(list.get(row).getAsString()) : null;
            }
        }
        return null;
    }

    /** 尺码制（en_name 前两个字母）与 sizeType 相同、且有这个尺码的那一行；没有时为 -1 */
    private static int rowOf(JsonObject table, String sizeType, String size) {
        if (sizeType.length() < 2 || size.isEmpty()) {
            return -1;
        }
        JsonArray columns = table.getAsJsonArray("size_list");
        for (int i = 0; i < columns.size(); i++) {
            if (enName(table, i).regionMatches(true, 0, sizeType, 0, 2)) {
                JsonArray list = column(table, i);
                for (int row = 0; row < list.size(); row++) {
                    if (size.equals(list.get(row).getAsString())) {
                        return row;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * 推荐：脚长取 length，没有时取各鞋在其品牌表中那一行脚长的平均；推荐行是脚长不小于它的第一行；
     * 宽度按脚围（没有时 2.5 倍脚宽）与脚长之比分档，没有量过时取各鞋 width_size 的平均；
     * user_size 是本品牌的那只鞋。缺少的都为 ""。
     */
    private static void advise(JsonObject sizes, JsonObject data, String brand, String group, Map<String, String> params) {
        Double foot = number(params.get("length"));
        List<Double> shoeLengths = new ArrayList<Double>();
        List<Double> shoeWidths = new ArrayList<Double>();
        String userSize = "";
        String userSizeType = "";
        for (Shoe shoe : shoes(params.get("simple_measurement_data"))) {
            String shoeBrand = text(shoe.brand);
            String shoeGroup = text(shoe.group).isEmpty() ? group : text(shoe.group);
            if (!brand.isEmpty() && brand.equals(shoeBrand)) {
                userSize = text(shoe.size);
                userSizeType = text(shoe.size_type);
            }
            JsonObject table = table(sizes, shoeBrand, shoeGroup);
            int row = table == null ? -1 : rowOf(table, text(shoe.size_type), text(shoe.size));
            Double length = row < 0 ? null : lengthAt(table, row);
            if (length != null) {
                shoeLengths.add(length);
            }
            Double width = number(shoe.width_size);
            if (width != null) {
                shoeWidths.add(width);
            }
        }
        if (foot == null && !shoeLengths.isEmpty()) {
            foot = average(shoeLengths);
        }

        int advised = -1;
        String length = "";
        if (foot != null) {
            foot = Math.round(foot * 10) / 10.0;
            length = String.format(Locale.US, "%.1f", foot);
            JsonArray first = column(data, 0);
            for (int row = 0; row < first.size(); row++) {
                Double rowLength = lengthAt(data, row);
                if (rowLength != null && rowLength >= foot) {
                    advised = row;
                    break;
                }
            }
        }
        JsonArray columns = data.getAsJsonArray("size_list");
        for (int i = 0; i < columns.size(); i++) {
            JsonArray list = column(data, i);
            String propose = advised < 0 ? "" : advised < list.size() ? list.get(advised).getAsString() : "/";
            columns.get(i).getAsJsonObject().addProperty("propose_size", propose);
        }

        String lightWidth = "";
        String proposeWidth = "";
        JsonArray widths = data.getAsJsonArray("width_list");
        if (widths != null && widths.size() > 0) {
            Double girth = number(params.get("girth"));
            Double width = number(params.get("width"));
            int index = -1;
            if (foot != null && (girth != null || width != null)) {
                double ratio = (girth != null ? girth : 2.5 * width) / foot;
                index = 0;
                for (double limit : WIDTH_RATIOS) {
                    if (ratio >= limit) {
                        index++;
                    }
                }
                index = Math.min(index, widths.size() - 1);
            } else if (!shoeWidths.isEmpty()) {
                String code = String.valueOf(Math.round(average(shoeWidths)));
                for (int i = 0; i < widths.size(); i++) {
                    if (code.equals(widths.get(i).getAsJsonObject().get("data").getAsString())) {
                        index = i;
                    }
                }
            }
            if (index >= 0) {
                lightWidth = widths.get(index).getAsJsonObject().get("data").getAsString();
                proposeWidth = widths.get(index).getAsJsonObject().get("cn_name").getAsString();
            }
        }

        data.addProperty("size_type", advised < 0 ? "" : enName(data, 0));
        data.add("propose_size", columns.get(0).getAsJsonObject().get("propose_size"));
        data.addProperty("length", length);
        data.addProperty("light_size", advised < 0 ? "" : String.valueOf(advised));
        data.addProperty("light_width", lightWidth);
        data.addProperty("propose_width", proposeWidth);
        data.addProperty("user_size", userSize);
        data.addProperty("user_size_type", userSizeType);
    }

    private static Shoe[] shoes(String json) {
        try {
            Shoe[] shoes = new Gson().fromJson(text(json), Shoe[].class);
            return shoes == null ? new Shoe[0] : shoes;
        } catch (RuntimeException e) {
            return new Shoe[0];
        }
    }

    private static String text(String value) {
        return value == null || "null".equals(value) ? "" : value.trim();
    }

    /** 正数，否则 null */
    private static Double number(String value) {
        try {
            double number = Double.parseDouble(text(value));
            return number > 0 ? number : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static double average(List<Double> values) {
        double sum = 0;
        for (double value : values) {
            sum += value;
        }
        return sum / values.size();
    }
}
