/*
 * Downloads a page as text and cuts out the pieces that lie between a start marker and an end
 * marker. getContentFromHtml fetches the page through one of two HTTP paths and reports failures
 * as text beginning with "Error: " instead of throwing. parseContentFromHtml finds one piece and
 * records both marker positions in instance fields. parseContentListFromHtml repeats that search
 * and reads those fields through the getters after each call to move forward, so the positions
 * always belong to the latest search on this instance.
 */
package dalsavio.com.model.Url;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.client.HttpClient;
import org.apache.http.client.ResponseHandler;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.BasicResponseHandler;
import org.apache.http.impl.client.DefaultHttpClient;

public class myParseURL {
    /**
     * These hold the marker positions from the latest single search. vSearchLoc1 is -1 when the
     * start marker was missing, and in that case vSearchLoc2 keeps its earlier value.
     */
    private int vSearchLoc1, vSearchLoc2;

    public StringBuilder getContentFromHtml(String pUrl, boolean pIncludeJavaScript) {
        StringBuilder vURLData = new StringBuilder();
        //有解 js
        if (pIncludeJavaScript) {
            // This path keeps the body unchanged, line breaks included. BasicResponseHandler
            // throws for a non-2xx status, which ends up as an error text.
            HttpClient vClient = new DefaultHttpClient();
            HttpGet vGet = new HttpGet(pUrl);
            try {
                ResponseHandler<String> vHandler = new BasicResponseHandler();
                vURLData = new StringBuilder(vClient.execute(vGet, vHandler));
            } catch (Exception e) {
                vURLData = new StringBuilder("Error: " + e.toString());
                return vURLData;
            } finally {
                // This runs on the error return too, so the client's connections are released
                // either way.
                vClient.getConnectionManager().shutdown();
            }
        }
        //沒解 js
        else {
            HttpURLConnection connection;
            try {
                URL url = new URL(pUrl);
                Proxy proxy = null;

                String proxyHost = android.net.Proxy.getDefaultHost();
                int proxyPort = android.net.Proxy.getDefaultPort();
                // The system default HTTP proxy is used only when both its host and its port are
                // set.
                if (proxyHost != null && proxyPort != -1)
                    proxy = new Proxy(Proxy.Type.HTTP,
                            new InetSocketAddress(proxyHost, proxyPort));

                if (proxy == null)
                    connection = (HttpURLConnection) url.openConnection();
                else connection = (HttpURLConnection) url.openConnection(proxy);
                connection.setConnectTimeout(3000);
                connection.connect();
            } catch (Exception e) {
                vURLData = new StringBuilder("Error: 網路不通");
                return vURLData;
            }

            InputStreamReader isr;
            BufferedReader reader;
            try {
                isr = new InputStreamReader(connection.getInputStream());
                reader = new BufferedReader(isr);
                String line;
                while ((line = reader.readLine()) != null) {
                    // Lines are trimmed and joined with no separator, so "<a>\n  <b>" becomes
                    // "<a><b>". Markers must therefore be written without the whitespace that lay
                    // between lines.
                    vURLData.append(line.trim());
                }
                reader.close();
                isr.close();
            } catch (Exception e) {
                connection.disconnect();
                vURLData = new StringBuilder("Error: 網頁不存在" + e.toString());
                return vURLData;
            }

            try {
                if (reader != null)
                    reader.close();
                if (isr != null)
                    isr.close();
            } catch (Exception ignored) {
            }
            connection.disconnect();
        }
        return vURLData;
    }

    public String parseContentFromHtml(String pUrl, boolean pIncludeJavaScript, String pSearchStr1, String pSearchStr2, int pSearchStartLoc, boolean pIncludeStr1, boolean pIncludeStr2) {
        StringBuilder vURLData = getContentFromHtml(pUrl, pIncludeJavaScript);
        return parseContentFromHtml(vURLData, pSearchStr1, pSearchStr2, pSearchStartLoc, pIncludeStr1, pIncludeStr2);
    }

    public String parseContentFromHtml(StringBuilder pURLData, String pSearchStr1, String pSearchStr2, int pSearchStartLoc, boolean pIncludeStr1, boolean pIncludeStr2) {
        String vPartitionData = null;
        // The end marker is searched from the start marker's position, not from after it. With
        // "<b>" and "</b>" in "ab<b>X</b>", loc1 is 2 and loc2 is 6. Excluding both markers gives
        // substring(5, 6) = "X", and including both gives substring(2, 10). If either marker is
        // missing, the result is null.
        vSearchLoc1 = pURLData.indexOf(pSearchStr1, pSearchStartLoc);
        if (vSearchLoc1 != -1) {
            vSearchLoc2 = pURLData.indexOf(pSearchStr2, vSearchLoc1);
            if (vSearchLoc2 != -1) {
                vPartitionData = pURLData.substring(
                        vSearchLoc1 + (pIncludeStr1 ? 0 : pSearchStr1.length()),
                        vSearchLoc2 + (pIncludeStr2 ? pSearchStr2.length() : 0));
            }
        }
        return vPartitionData;
    }

    public List<String> parseContentListFromHtml(String pUrl, boolean pIncludeJavaScript, String pSearchStr1, String pSearchStr2, int pSearchStartLoc, boolean pIncludeStr1, boolean pIncludeStr2) {
        StringBuilder vURLData = getContentFromHtml(pUrl, pIncludeJavaScript);
        return parseContentListFromHtml(vURLData, pSearchStr1, pSearchStr2, pSearchStartLoc, pIncludeStr1, pIncludeStr2);
    }

    public List<String> parseContentListFromHtml(StringBuilder pURLData, String pSearchStr1, String pSearchStr2, int pSearchStartLoc, boolean pIncludeStr1, boolean pIncludeStr2) {
        List<String> vResult = new ArrayList<>();
        String vPartitionData;
        int vSearchStartLoc = pSearchStartLoc;
        // With "<li>" and "</li>" on "x<li>A</li><li>B</li>", the first pass yields "A" with loc2
        // at 6. The search from 6 then yields "B". The third pass finds no start marker and stops.
        do {
            vPartitionData = parseContentFromHtml(pURLData, pSearchStr1, pSearchStr2, vSearchStartLoc, pIncludeStr1, pIncludeStr2);
            // A start marker with no end marker after it ends the list.
            if (vPartitionData == null) break;
            if (getSearchLoc1() > 0) {
                // Each piece has % replaced by the full-width ％, and the next search starts where
                // this end marker begins.
                vResult.add(vPartitionData.replaceAll("%", "％"));
                vSearchStartLoc = getSearchLoc2();
            }
        } while (getSearchLoc1() > 0);
        return vResult;
    }

    public int getSearchLoc1() {
        return vSearchLoc1;
    }

    public int getSearchLoc2() {
        return vSearchLoc2;
    }
}
