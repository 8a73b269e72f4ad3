/*
 * Uploads one local file as a multipart/form-data POST with two parts, a text folder field and
 * then the file itself, and returns the response body as text. The body is written by hand in a
 * fixed order. Each part starts with a boundary line, then headers, a blank line and the content,
 * and the stream ends with the closing boundary. Any status other than 200 becomes an IOException,
 * and the finally block always disconnects the connection.
 */
package com.prironor.tms.main.lzblt.common.network;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 图片上传：multipart/form-data 表单，"folder" 为服务器上的存放目录，"file" 为图片文件
 */
public class HttpRequest {

    /**
     * This string must not appear inside the file bytes, because it marks where each part ends.
     */
    private static final String BOUNDARY = "----TmsFormBoundary7MA4YWxkTrZu0gW";
    private static final String LINE_END = "\r\n";
    private static final int TIME_OUT = 60 * 1000;

    /**
     * @param url       上传地址
     * @param localFile 本地文件路径
     * @param serverDir 服务器存放目录，如 "A1\SignPhoto\A1-1"
     * @return 服务器返回的内容，如 {"d":[{"ImgName":..}]}
     */
    public static String uploadFile(String url, String localFile, String serverDir) throws IOException {
        File file = new File(localFile);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Each timeout is 60 000 ms, applied separately to connecting and to each read.
        connection.setConnectTimeout(TIME_OUT);
        connection.setReadTimeout(TIME_OUT);
        connection.setDoOutput(true);
        connection.setUseCaches(false);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Charset", "UTF-8");
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
        try {
            DataOutputStream out = new DataOutputStream(connection.getOutputStream());
            //region 目录
            out.writeBytes("--" + BOUNDARY + LINE_END);
            out.writeBytes("Content-Disposition: form-data; name=\"folder\"" + LINE_END);
            out.writeBytes("Content-Type: text/plain; charset=UTF-8" + LINE_END + LINE_END);
            // Written as UTF-8 bytes because writeBytes keeps only the low byte of each char,
            // which would corrupt non-ASCII folder names.
            out.write(serverDir.getBytes("UTF-8"));
            out.writeBytes(LINE_END);
            //endregion
            //region 文件
            out.writeBytes("--" + BOUNDARY + LINE_END);
            // Encoded the same way, so a non-ASCII file name survives.
            out.write(("Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"" + LINE_END).getBytes("UTF-8"));
            out.writeBytes("Content-Type: application/octet-stream" + LINE_END + LINE_END);
            InputStream in = new FileInputStream(file);
            try {
                copy(in, out);
            } finally {
                in.close();
            }
            out.writeBytes(LINE_END);
            //endregion
            out.writeBytes("--" + BOUNDARY + "--" + LINE_END);
            out.flush();
            out.close();

            // Reading the status code sends the request and waits for the reply, so the body must
            // be complete and closed before this point.
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("上传失败 HTTP " + code);
            }
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            InputStream response = connection.getInputStream();
            try {
                copy(response, result);
            } finally {
                response.close();
            }
            return result.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int len;
        // Reads up to 8192 bytes at a time until read returns -1 at the end of the stream, writing
        // only the len bytes actually read.
        while ((len = in.read(buffer)) != -1) {
            out.write(buffer, 0, len);
        }
    }
}
