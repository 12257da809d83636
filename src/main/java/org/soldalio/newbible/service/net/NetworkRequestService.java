/*
 * Static helpers that send HTTP requests through HttpURLConnection. The GET returns the response
 * body as a string, and the POST writes a message body and discards the reply. Both catch every
 * exception and disconnect in finally, so callers never see a failure.
 */
package org.soldalio.newbible.service.net;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

public abstract class NetworkRequestService {

    public static String requestGet(final String urlString) {

        final StringBuffer html = new StringBuffer();
        String result = "";
        HttpURLConnection conn = null;

        try {
            URL url = new URL(urlString);
            conn = (HttpURLConnection) url.openConnection();

            conn.setDoInput(true);

            InputStream is = conn.getInputStream();
            InputStreamReader isr = new InputStreamReader(is);
            BufferedReader br = new BufferedReader(isr);
            String tempStr;
            // Lines are appended without their line terminators, so a body of "a\nb" comes back as
            // "ab".
            while ((tempStr = br.readLine()) != null) {
                html.append(tempStr);
            }
            result = html.toString();
        } catch (Exception e) {
            // Do nothing
        } finally {
            if (conn != null) conn.disconnect();
        }
        // This is still empty when the URL is malformed, the connection fails or the server
        // returns an error status, because getInputStream throws in that case.
        return result;
    }

    /**
     * The caller gets no result or status back, and any failure is caught below.
     */
    public static void requestPost(final String urlString, String message) {
        HttpURLConnection conn = null;

        try {
            URL url = new URL(urlString);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);

            // The writer uses the platform default charset, and no Content-Type header is set.
            OutputStreamWriter writer = new OutputStreamWriter(conn.getOutputStream());
            writer.write(message);
            writer.flush();

            // Reading the response code completes the request
            conn.getResponseCode();
        } catch (Exception e) {
            // Do nothing
        } finally {
            if (conn != null) conn.disconnect();
        }
    }
}
