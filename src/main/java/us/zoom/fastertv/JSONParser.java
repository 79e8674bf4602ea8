package us.zoom.fastertv;

import com.google.firebase.crashlytics.buildtools.reloc.org.apache.http.message.BasicNameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends form requests to the app's web backend and reads its JSON answers.
 */
public class JSONParser {
    private HttpURLConnection connection;

    /**
     * Sends the pairs as a form (in the body for POST, in the query for GET) and returns the
     * answer as a JSONObject: empty when the answer is empty or not JSON, null when there is no
     * answer at all.
     */
    public JSONObject makeHttpRequest(String url, String method, List<BasicNameValuePair> params) {
        StringBuilder form = new StringBuilder();
        for (BasicNameValuePair pair : params) {
            if (form.length() > 0) {
                form.append('&');
            }
            form.append(URLEncoder.encode(pair.getName(), StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), StandardCharsets.UTF_8));
        }
        try {
            boolean post = Constants.T_HTTP_POST.equals(method);
            connection = (HttpURLConnection) new URL(post || form.length() == 0 ? url : url + "?" + form).openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            if (post) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(form.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = connection.getInputStream()) {
                in.transferTo(body);
            }
            String text = body.toString(StandardCharsets.UTF_8).trim();
            return text.isEmpty() ? new JSONObject() : new JSONObject(text);
        } catch (JSONException e) {
            return new JSONObject();
        } catch (IOException e) {
            return null;
        }
    }

    public void closeConnection() {
        if (connection != null) {
            connection.disconnect();
        }
    }
}
