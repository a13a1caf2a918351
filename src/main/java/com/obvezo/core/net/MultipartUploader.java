/*
 * Sends hand-built multipart/form-data POST requests and returns the first line of the response
 * body. Each method writes one text part per params entry, then, when a path is given, a file part
 * declared as image/jpeg whose filename is the last path segment, then the closing delimiter, all
 * framed by the fixed boundary. The methods differ in where the file bytes come from (an input
 * stream or a byte array), HttpURLConnection versus HttpsURLConnection, timeouts, whether "/" is
 * appended to the URL, and whether failures throw or come back as {"ret":"898"}. Three of them
 * first replace the process-wide default SSL socket factory, which also affects later HTTPS
 * connections elsewhere. An empty URL returns "" without connecting.
 */
package com.obvezo.core.net;

import com.obvezo.core.util.Logger;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.Random;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * 可以上传文件的Multipart请求
 */
public class MultipartUploader {
    /**
     * Every part starts with a line of "--" plus this value, and the body ends with "--", this
     * value and "--", so no field value or file content may contain that line.
     */
    private static final String MULTIPART_BOUNDARY = "---------7d4a6d158c9";
    /**
     * Multipart headers and delimiters need CRLF line ends, not bare newlines.
     */
    private static final String CRLF = "\r\n";

    /**
     * @param p_url      上传地址
     * @param p_params   请求数据
     * @param p_iphone   要上传的文件流
     * @return 服务器返回的消息
     */
    public static String postMultipart(String p_url, Map<String, String> p_params, ByteArrayInputStream p_iphone) throws IOException {
        // An SSLContext initialised with null key and trust managers uses the platform defaults.
        // Installing its factory as the default changes every HttpsURLConnection opened later in
        // the process. If setup fails, the exceptions are ignored and the previous default stays.
        try {

            SSLContext sc = SSLContext.getInstance("SSL");
            // 使用系统默认的证书校验
            sc.init(null, null,
                    new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc
                    .getSocketFactory());
        } catch (NoSuchAlgorithmException e) {

        } catch (KeyManagementException e) {

        }
        // The file part's filename comes from this fixed path, not from the stream: it is the text
        // after the last '/', here "beiju.png".
        String photo = "/assets/beiju.png";
        String fileName;

        if (!photo.equals("")) {
            fileName = photo.substring(photo.lastIndexOf("/") + 1);
        } else {
            fileName = new Random().nextInt() + "sdfse" + ".jpg";
        }
        if (!p_url.equals("")) {
            HttpURLConnection conn = (HttpURLConnection) new URL(p_url)
                    .openConnection();
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            // Milliseconds: 45 s to connect, 30 s to read.
            conn.setConnectTimeout(45000);
            conn.setReadTimeout(30000);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", "UTF-8"); // 设置编码
            conn.setRequestProperty("Content-Type", "multipart/form-data"
                    + "; boundary=" + MULTIPART_BOUNDARY);
            // Each entry becomes a "--boundary" line, a Content-Disposition line naming the key, a
            // blank line, the raw value and CRLF. Keys and values go in unescaped and in the map's
            // iteration order.
            StringBuilder con = new StringBuilder();
            for (Map.Entry<String, String> entry : p_params.entrySet()) {
                con.append("--");
                con.append(MULTIPART_BOUNDARY);
                con.append("\r\n");
                con.append("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + CRLF + CRLF);
                con.append(entry.getValue());
                con.append(CRLF);
            }
            // This delimiter opens the file part; with an empty params map it is the first line of
            // the body.
            con.append("--" + MULTIPART_BOUNDARY + CRLF);
            // Opening the output stream connects, so every request property must be set above this
            // line. The text parts are then encoded with the platform default charset.
            DataOutputStream outStream = new DataOutputStream(conn
                    .getOutputStream());
            // 创建用于输出流
            outStream.write(con.toString().getBytes());
            /** 上传文件 */
            if (!photo.equals("") && !photo.equals(null)) {

                // The file part uses form field name "pic" and is always declared image/jpeg,
                // whatever the file name's extension.
                outStream.writeBytes("Content-Disposition: form-data; name=\"" + "pic" // 上传的文件表单名称
                        + "\"; filename=\"" + fileName + "\""
                        + CRLF + "Content-Type: "
                        + "image/jpeg"
                        + CRLF + CRLF);
                // 文件内容
                byte[] buffer = new byte[8192];
                // The stream is copied in 8192-byte chunks until read returns -1 and is then
                // closed here, so the caller must not reuse it.
                int count = 0;
                while ((count = p_iphone.read(buffer)) != -1) {
                    outStream.write(buffer, 0, count);
                }

                outStream.writeBytes(CRLF);
                p_iphone.close();
            }
            outStream.writeBytes("--"
                    + MULTIPART_BOUNDARY
                    + "--"
                    + CRLF);

            /** 刷新流 */
            outStream.flush();

            /** 以String形式读出返回参数 */
            InputStream input = conn.getInputStream();
            // Only the first line of the response is returned: a body spread over several lines is
            // cut to that line, and an empty body yields null.
            InputStreamReader isr = new InputStreamReader(input, "utf-8");
            BufferedReader br = new BufferedReader(isr);
            String result = br.readLine();
            br.close();
            isr.close();
            input.close();
            outStream.close();
            System.gc();
            return result;

        }
        // Reached only for an empty URL.
        return "";
    }

    /**
     * 上传文件
     *
     * @param p_url
     * @param p_params
     * @param p_path
     * @param p_filename
     * @param p_input
     * @return
     */
    public static String postMultipartFile(String p_url, Map<String, String> p_params, String p_path, String p_filename, FileInputStream p_input) {
        // A slash is appended before connecting, so a URL ending in /upload is requested as
        // /upload/; the empty check below still tests p_url.
        String url = p_url + "/";
        String photo = p_path;
        String fileName;

        // With no '/' in the path, lastIndexOf returns -1 and the +1 makes the whole path the
        // filename, e.g. "a.jpg"; "dir/a.jpg" also gives "a.jpg".
        if (!photo.equals("")) {
            fileName = photo.substring(photo.lastIndexOf("/") + 1);
        } else {
            fileName = "";
        }
        if (!p_url.equals("")) {
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url)
                        .openConnection();
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setUseCaches(false);
                // 30 s to connect, 15 s to read.
                conn.setConnectTimeout(30000);
                conn.setReadTimeout(15000);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Connection", "Keep-Alive");
                conn.setRequestProperty("Charset", "UTF-8"); // 设置编码
                conn.setRequestProperty("Content-Type", "multipart/form-data"
                        + "; boundary=" + MULTIPART_BOUNDARY);
                StringBuilder con = new StringBuilder();
                for (Map.Entry<String, String> entry : p_params.entrySet()) {
                    con.append("--");
                    con.append(MULTIPART_BOUNDARY);
                    con.append("\r\n");
                    con.append("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + CRLF + CRLF);
                    con.append(entry.getValue());
                    con.append(CRLF);
                }
                // The opening delimiter for the file part is written only when a path is given;
                // with an empty path the last field is followed directly by the closing delimiter.
                if (!photo.equals("")) {
                    con.append("--" + MULTIPART_BOUNDARY + CRLF);
                }
                DataOutputStream outStream = new DataOutputStream(conn
                        .getOutputStream());
                // 创建用于输出流
                outStream.write(con.toString().getBytes());
                /** 上传文件 */
                if (!photo.equals("") && !photo.equals(null)) {

                    // The form field name comes from p_filename, while the filename attribute
                    // comes from the path.
                    outStream.writeBytes("Content-Disposition: form-data; name=\"" + p_filename // 上传的文件表单名称
                            + "\"; filename=\"" + fileName + "\""
                            + CRLF + "Content-Type: "
                            + "image/jpeg"
                            + CRLF + CRLF);
                    // 文件内容
                    byte[] buffer = new byte[8192];
                    int count = 0;
                    while ((count = p_input.read(buffer)) != -1) {
                        outStream.write(buffer, 0, count);
                    }

                    outStream.writeBytes(CRLF);
                    // p_input is read and closed only when a path is given; with an empty path it
                    // stays open and is the caller's to close.
                    p_input.close();
                }
                outStream.writeBytes("--"
                        + MULTIPART_BOUNDARY
                        + "--"
                        + CRLF);

                /** 刷新流 */
                outStream.flush();

                /** 以String形式读出返回参数 */
                InputStream input = conn.getInputStream();
                InputStreamReader isr = new InputStreamReader(input, "utf-8");
                BufferedReader br = new BufferedReader(isr);
                return br.readLine();

            } catch (Exception e) {
                e.printStackTrace();
                // Any exception, including the IOException getInputStream throws for an HTTP error
                // status, is printed and turned into this fixed JSON string.
                return "{\"ret\":\"898\"}";
            }
        }
        return "";
    }

    public static String postMultipartHttpsStream(String p_url, Map<String, String> p_params, String p_path, String p_filename, InputStream p_input) {
        try {

            // Same default-factory replacement as postMultipart, done before the URL check, so it
            // happens even when p_url is empty.
            SSLContext sc = SSLContext.getInstance("SSL");
            // 使用系统默认的证书校验
            sc.init(null, null,
                    new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc
                    .getSocketFactory());
        } catch (NoSuchAlgorithmException e) {

        } catch (KeyManagementException e) {

        }
        String photo = p_path;
        String fileName;

        if (!photo.equals("")) {
            fileName = photo.substring(photo.lastIndexOf("/") + 1);
        } else {
            fileName = "";
        }
        if (!p_url.equals("")) {
            try {
                // The cast fails for a plain http URL; the ClassCastException is caught below and
                // reported as {"ret":"898"}.
                HttpsURLConnection conn = (HttpsURLConnection) new URL(p_url)
                        .openConnection();
                conn.setDoInput(true);
                conn.setDoOutput(true);
                conn.setUseCaches(false);
                // 600000 ms is a 10-minute connect timeout; reads wait 30 s.
                conn.setConnectTimeout(600000);
                conn.setReadTimeout(30000);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Connection", "Keep-Alive");
                conn.setRequestProperty("Charset", "UTF-8"); // 设置编码
                conn.setRequestProperty("Content-Type", "multipart/form-data"
                        + "; boundary=" + MULTIPART_BOUNDARY);
                conn.setRequestProperty("accept", "*/*");
                StringBuilder con = new StringBuilder();
                for (Map.Entry<String, String> entry : p_params.entrySet()) {
                    con.append("--");
                    con.append(MULTIPART_BOUNDARY);
                    con.append("\r\n");
                    con.append("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + CRLF + CRLF);
                    con.append(entry.getValue());
                    con.append(CRLF);
                }
                // Unlike postMultipartFile, this delimiter is written even for an empty path, so
                // such a body ends with an opening delimiter followed at once by the closing one.
                con.append("--" + MULTIPART_BOUNDARY + CRLF);
                conn.setDoOutput(true);
                conn.setDoInput(true);
                DataOutputStream outStream = new DataOutputStream(conn
                        .getOutputStream());
                // 创建用于输出流
                outStream.write(con.toString().getBytes());
                /** 上传文件 */
                if (!photo.equals("") && !photo.equals(null)) {

                    outStream.writeBytes("Content-Disposition: form-data; name=\"" + p_filename // 上传的文件表单名称
                            + "\"; filename=\"" + fileName + "\""
                            + CRLF + "Content-Type: "
                            + "image/jpeg"
                            + CRLF + CRLF);
                    // 文件内容
                    byte[] buffer = new byte[8192];
                    int count = 0;
                    while ((count = p_input.read(buffer)) != -1) {
                        outStream.write(buffer, 0, count);
                    }

                    outStream.writeBytes(CRLF);
                    // p_input is consumed and closed only when a path is given; otherwise it is
                    // left untouched.
                    p_input.close();
                }
                outStream.writeBytes("--"
                        + MULTIPART_BOUNDARY
                        + "--"
                        + CRLF);


                conn.connect();
                // getResponseCode sends the body and waits for the status line, which is logged
                // before the body is read.
                Logger.logDebug("coder---->", "" + conn.getResponseCode());

                /** 以String形式读出返回参数 */
                InputStream input = conn.getInputStream();
                InputStreamReader isr = new InputStreamReader(input, "utf-8");
                BufferedReader br = new BufferedReader(isr);
                return br.readLine();

            } catch (Exception e) {
                e.printStackTrace();
                // Every exception, including the cast failure and HTTP error statuses from
                // getInputStream, becomes this fixed string.
                return "{\"ret\":\"898\"}";
            }
        }
        return "";
    }

    /**
     * 上传文件 + 文件流
     *
     * @param p_url
     * @param p_params
     * @param p_path
     * @param p_filename
     * @param p_input
     * @return
     */
    public static String postMultipartBytes(String p_url, Map<String, String> p_params, String p_path, String p_filename, byte[] p_input) throws IOException {
        // As in postMultipartFile a slash is appended, and an empty p_url still returns "" without
        // connecting.
        String url = p_url + "/";
        String photo = p_path;
        String fileName;

        if (!photo.equals("")) {
            fileName = photo.substring(photo.lastIndexOf("/") + 1);
        } else {
            fileName = "";
        }
        if (!p_url.equals("")) {

            // Unlike the catching variants, connection and I/O failures here propagate to the
            // caller as IOException.
            HttpURLConnection conn = (HttpURLConnection) new URL(url)
                    .openConnection();
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", "UTF-8"); // 设置编码
            conn.setRequestProperty("Content-Type", "multipart/form-data"
                    + "; boundary=" + MULTIPART_BOUNDARY);
            StringBuilder con = new StringBuilder();
            for (Map.Entry<String, String> entry : p_params.entrySet()) {
                con.append("--");
                con.append(MULTIPART_BOUNDARY);
                con.append("\r\n");
                con.append("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + CRLF + CRLF);
                con.append(entry.getValue());
                con.append(CRLF);
            }
            con.append("--" + MULTIPART_BOUNDARY + CRLF);
            DataOutputStream outStream = new DataOutputStream(conn
                    .getOutputStream());
            // 创建用于输出流
            outStream.write(con.toString().getBytes());
            /** 上传文件 */
            if (!photo.equals("") && !photo.equals(null)) {

                // The array is written in one call and only read when a path is given, so a null
                // p_input is accepted with an empty path.
                outStream.writeBytes("Content-Disposition: form-data; name=\"" + p_filename // 上传的文件表单名称
                        + "\"; filename=\"" + fileName + "\""
                        + CRLF + "Content-Type: "
                        + "image/jpeg"
                        + CRLF + CRLF);
                // 文件内容

                outStream.write(p_input, 0, p_input.length);

                outStream.writeBytes(CRLF);

            }
            outStream.writeBytes("--"
                    + MULTIPART_BOUNDARY
                    + "--"
                    + CRLF);

            /** 刷新流 */
            outStream.flush();

            /** 以String形式读出返回参数 */
            InputStream input = conn.getInputStream();
            InputStreamReader isr = new InputStreamReader(input, "utf-8");
            BufferedReader br = new BufferedReader(isr);
            // Only the first response line is returned, or null for an empty body.
            String result = br.readLine();
            br.close();
            isr.close();
            input.close();
            outStream.close();
            System.gc();
            return result;

        }
        return "";
    }

    /**
     * 上传文件 + 文件流
     *
     * @param p_url
     * @param p_params
     * @param p_path
     * @param p_filename
     * @param p_input
     * @return
     */
    public static String postMultipartBytesHttps(String p_url, Map<String, String> p_params, String p_path, String p_filename, byte[] p_input) throws IOException {

        // Replaces the process-wide default SSL socket factory as in the other HTTPS methods,
        // ignoring setup failures.
        try {

            SSLContext sc = SSLContext.getInstance("SSL");
            // 使用系统默认的证书校验
            sc.init(null, null,
                    new SecureRandom());
            HttpsURLConnection.setDefaultSSLSocketFactory(sc
                    .getSocketFactory());
        } catch (NoSuchAlgorithmException e) {

        } catch (KeyManagementException e) {

        }
        String photo = p_path;
        String fileName;

        if (!photo.equals("")) {
            fileName = photo.substring(photo.lastIndexOf("/") + 1);
        } else {
            fileName = "";
        }
        if (!p_url.equals("")) {
            // Nothing here is caught: a plain http URL makes this cast throw ClassCastException to
            // the caller, and I/O failures propagate as IOException.
            HttpsURLConnection conn = (HttpsURLConnection) new URL(p_url)
                    .openConnection();
            conn.setDoInput(true);
            conn.setDoOutput(true);
            conn.setUseCaches(false);
            // 10-minute connect timeout, 30 s read timeout.
            conn.setConnectTimeout(600000);
            conn.setReadTimeout(30000);
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Connection", "Keep-Alive");
            conn.setRequestProperty("Charset", "UTF-8"); // 设置编码
            conn.setRequestProperty("Content-Type", "multipart/form-data"
                    + "; boundary=" + MULTIPART_BOUNDARY);
            conn.setRequestProperty("accept", "*/*");
            conn.setUseCaches(false);
            StringBuilder con = new StringBuilder();
            for (Map.Entry<String, String> entry : p_params.entrySet()) {
                con.append("--");
                con.append(MULTIPART_BOUNDARY);
                con.append("\r\n");
                con.append("Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + CRLF + CRLF);
                con.append(entry.getValue());
                con.append(CRLF);
            }
            con.append("--" + MULTIPART_BOUNDARY + CRLF);
            conn.setDoOutput(true);
            conn.setDoInput(true);
            DataOutputStream outStream = new DataOutputStream(conn
                    .getOutputStream());
            // 创建用于输出流
            outStream.write(con.toString().getBytes());
            /** 上传文件 */
            if (!photo.equals("") && !photo.equals(null)) {

                // The field name comes from p_filename and the filename from the last path
                // segment; nothing is written from p_input when the path is empty.
                outStream.writeBytes("Content-Disposition: form-data; name=\"" + p_filename // 上传的文件表单名称
                        + "\"; filename=\"" + fileName + "\""
                        + CRLF + "Content-Type: "
                        + "image/jpeg"
                        + CRLF + CRLF);
                // 文件内容

                outStream.write(p_input, 0, p_input.length);
                outStream.writeBytes(CRLF);

            }
            outStream.writeBytes("--"
                    + MULTIPART_BOUNDARY
                    + "--"
                    + CRLF);


            conn.connect();
            // Reading the status sends the body; the status is logged before the first response
            // line is read and returned.
            Logger.logDebug("coder---->", "" + conn.getResponseCode());

            /** 以String形式读出返回参数 */
            InputStream input = conn.getInputStream();
            InputStreamReader isr = new InputStreamReader(input, "utf-8");
            BufferedReader br = new BufferedReader(isr);
            return br.readLine();

        }
        return "";
    }

}
