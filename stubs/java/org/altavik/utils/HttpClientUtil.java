// Stand-in for the maker's unserved org.altavik library.
package org.altavik.utils;

import java.io.*;
import java.net.*;
import java.util.Map;

import static java.nio.charset.StandardCharsets.UTF_8;

public class HttpClientUtil {
    public interface HttpClientDownLoadProgress {
        void onProgress(int progress);

        void onSuccess();
    }

    public static HttpClientUtil getInstance() {
        return new HttpClientUtil();
    }

    public String httpPost(String url, Map<String,Object> params) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setDoOutput(true);
            PrintStream form = new PrintStream(conn.getOutputStream(), true, UTF_8);
            params.forEach((key, value) ->
                    form.print(URLEncoder.encode(key, UTF_8) + "=" + URLEncoder.encode("" + value, UTF_8) + "&"));
            return new String(conn.getInputStream().readAllBytes(), UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public void download(String url, String filePath, HttpClientDownLoadProgress progress, Map<String,String> headers) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            headers.forEach(conn::setRequestProperty);
            long length = conn.getContentLengthLong(), done = 0;
            try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(filePath)) {
                byte[] buffer = new byte[1024];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    if (length > 0) {
                        progress.onProgress((int) (done * 100 / length));
                    }
                }
            }
            progress.onSuccess();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
