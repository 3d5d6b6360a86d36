/*
 * Signs a player in against an OAuth 2.0 / OpenID Connect provider with the authorization-code
 * flow and PKCE. loadInitialData or loadConfigurations fetches a JSON discovery document from
 * stillfrontConfig.configLocation. It stores the authorization and token endpoints in static
 * fields, then calls OnConfigurationsLoaded. Only after that can buildAuthorizationUrl build the
 * sign-in URL and exchangeAuthorizationCodeForAccessToken post the returned code to the token
 * endpoint. Every result goes to one OAuthCallback; from loadInitialData and the token exchange it
 * arrives on a new background thread, not the caller's thread.
 */
package org.pelrirel.android.v6.mvc.service;

import android.util.Base64;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import org.pelrirel.android.v6.PelriRelV6App;
import org.json.JSONObject;

public class StillfrontIdService {

    private static final String TAG = StillfrontIdService.class.getSimpleName();

    // Exported constants
    public static final String ACCESS_TOKEN_KEY = "access_token";
    public static final String ID_TOKEN_KEY = "id_token";
    public static final String REFRESH_TOKEN_KEY = "refresh_token";
    public static final String HAS_STILLFRONT_LOGIN = "has_stf_login";
    public static final String REDIRECT_URI = "ExampleGameAuthRedirect";
    public static final String STF_UNSUCCESSFUL_LOGIN= "stf_unsuccessful_login";

    /**
     * Joined with the client id as the HTTP Basic credentials of the token request.
     */
    private static final String CLIENT_SECRET = "YOUR_CLIENT_SECRET";
    private static final String CLIENT_NAME = "Example Game";
    /**
     * Sent as the title_id query parameter, formatted in decimal, so 41 becomes "41".
     */
    private static final int TITLE_ID = 41;

    /**
     * Both stay null until fetchConfigurations reads them from a 200 discovery response, and
     * buildAuthorizationUrl and the token exchange read them without a check.
     */
    private static String AUTH_ENDPOINT;
    private static String TOKEN_ENDPOINT;

    /**
     * onError receives either the server's error body or an exception message, and an exception
     * message can be null.
     */
    public interface OAuthCallback {
        void onSuccess(String accessToken, String refreshToken, String idToken);
        void OnConfigurationsLoaded();

        void onError(String error);
    }

    /**
     * Performs the discovery request on the calling thread and returns only after a callback has
     * run; loadInitialData is the variant that runs it on a new thread.
     */
    public static void loadConfigurations(OAuthCallback callback) {
        fetchConfigurations(callback);
    }

    /**
     * Call only after OnConfigurationsLoaded. codeChallenge must be the S256 challenge of the
     * verifier later passed to the token exchange. Each value is URL-encoded as UTF-8, so the
     * scope goes out as openid+profile+user and title_id as 41.
     */
    public static String buildAuthorizationUrl(String codeChallenge) {
        try {
            return new StringBuilder(AUTH_ENDPOINT)
                    .append("?response_type=code")
                    .append("&client_id=").append(URLEncoder.encode(PelriRelV6App.stillfrontConfig != null
                            ? PelriRelV6App.stillfrontConfig.clientId : null, "UTF-8"))
                    .append("&redirect_uri=").append(URLEncoder.encode(REDIRECT_URI, "UTF-8"))
                    .append("&scope=").append(URLEncoder.encode("openid profile user", "UTF-8"))
                    .append("&code_challenge=").append(URLEncoder.encode(codeChallenge, "UTF-8"))
                    .append("&code_challenge_method=S256")
                    .append("&title_id=").append(URLEncoder.encode(String.format("%d", TITLE_ID), "UTF-8"))
                    .append("&locale=").append(URLEncoder.encode("en_US", "UTF-8"))
                    .toString();
        } catch (UnsupportedEncodingException e) {
            // Java requires every platform to support UTF-8, so this branch is not expected to
            // run.
            throw new RuntimeException("Error encoding URL parameters", e);
        }
    }

    /**
     * Runs on a new thread. If any exception is thrown, including a JSONException for a missing
     * token, it is printed and reported through onError with the exception message.
     */
    public static void exchangeAuthorizationCodeForAccessToken(String code, String codeVerifier, OAuthCallback callback) {
        new Thread(() -> {
            HttpURLConnection connection = null;
            try {
                URL url = new URL(TOKEN_ENDPOINT);
                connection = (HttpURLConnection) url.openConnection();
                connection.setRequestMethod("POST");

                // NO_WRAP keeps line breaks out of the header value; for example, client id abc
                // with secret xyz gives abc:xyz and then YWJjOnh5eg==.
                String client_inf = Base64.encodeToString(
                        ((PelriRelV6App.stillfrontConfig != null ? PelriRelV6App.stillfrontConfig.clientId : null)
                                + ":" + CLIENT_SECRET).getBytes(),
                        Base64.NO_WRAP);
                connection.setRequestProperty("Authorization", "Basic " + client_inf);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                // Form body matching the Content-Type above; redirect_uri must equal the one in
                // the authorization URL, and code_verifier is the value whose S256 hash was sent
                // as code_challenge.
                String params = "grant_type=authorization_code" +
                        "&code=" + URLEncoder.encode(code, "UTF-8") +
                        "&code_verifier=" + URLEncoder.encode(codeVerifier, "UTF-8") +
                        "&redirect_uri=" + URLEncoder.encode(REDIRECT_URI, "UTF-8");

                // Must precede getOutputStream so the request can carry a body.
                connection.setDoOutput(true);
                OutputStream os = connection.getOutputStream();
                os.write(params.getBytes());
                os.flush();
                os.close();

                // getResponseCode waits for the response; only 200 counts as success, and any
                // other status passes the body to onError.
                int responseCode = connection.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    InputStream inputStream = connection.getInputStream();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                    StringBuilder response = new StringBuilder();
                    String line;
                    // readLine drops line breaks, so a multi-line JSON body is joined into one
                    // line, which JSON parsing accepts.
                    while ((line = reader.readLine()) != null) {
                        response.append(line);
                    }
                    reader.close();

                    JSONObject jsonResponse = new JSONObject(response.toString());
                    // access_token and refresh_token must be present, but a missing id_token
                    // becomes an empty string rather than an error.
                    callback.onSuccess(
                            jsonResponse.getString(ACCESS_TOKEN_KEY),
                            jsonResponse.getString(REFRESH_TOKEN_KEY),
                            jsonResponse.optString(ID_TOKEN_KEY, ""));
                } else {
                    InputStream errorStream = connection.getErrorStream();
                    // getErrorStream can return null when the server sent no body, and reading an
                    // empty stream then gives onError an empty string.
                    if (errorStream == null) errorStream = new ByteArrayInputStream(new byte[0]);
                    BufferedReader reader = new BufferedReader(new InputStreamReader(errorStream));
                    StringBuilder errorResponse = new StringBuilder();
                    String line;
                    while ((line = reader.readLine()) != null) {
                        errorResponse.append(line);
                    }
                    reader.close();

                    callback.onError(errorResponse.toString());
                }

                connection.disconnect();
            } catch (Exception e) {
                e.printStackTrace();
                callback.onError(e.getMessage());
            } finally {
                if (connection != null) connection.disconnect();
            }
        }).start();
    }

    /**
     * On a 200 it stores both endpoints and calls OnConfigurationsLoaded, otherwise it calls
     * onError. AUTH_ENDPOINT is assigned before token_endpoint is read, so a document without
     * token_endpoint leaves AUTH_ENDPOINT updated and still reports onError.
     */
    private static void fetchConfigurations(OAuthCallback callback) {
        HttpURLConnection connection = null;
        try {
            URL url = new URL(PelriRelV6App.stillfrontConfig != null
                    ? PelriRelV6App.stillfrontConfig.configLocation : null);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

            int responseCode = connection.getResponseCode();
            if (responseCode == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = connection.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuilder response = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    response.append(line);
                }
                reader.close();

                JSONObject jsonResponse = new JSONObject(response.toString());
                AUTH_ENDPOINT = jsonResponse.getString("authorization_endpoint");
                TOKEN_ENDPOINT = jsonResponse.getString("token_endpoint");
                callback.OnConfigurationsLoaded();
            } else {
                InputStream errorStream = connection.getErrorStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(errorStream));
                StringBuilder errorResponse = new StringBuilder();
                String line;
                while ((line = reader.readLine()) != null) {
                    errorResponse.append(line);
                }
                reader.close();

                callback.onError(errorResponse.toString());
            }

            connection.disconnect();
        } catch (Exception e) {
            e.printStackTrace();
            callback.onError(e.getMessage());
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    /**
     * The callback is then invoked from that new thread, so any UI work in it must be posted to
     * the main thread.
     */
    public static void loadInitialData(OAuthCallback callback) {
        new Thread(() -> loadConfigurations(callback)).start();
    }

}
