/*
 * Helpers for YouTube that build thumbnail and play URLs from a video code, open a video or a
 * search through an ACTION_VIEW intent, and scrape the mobile search results page. getPlayPrefix
 * decides whether the URI given to play targets the installed app or the website, so its result is
 * meant as play's prefix. getVideoFromUrl fetches the page with myParseURL, parses it with Jsoup
 * and returns codes and titles as two parallel lists.
 */
package dalsavio.com.model.Youtube;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import dalsavio.com.model.Url.myParseURL;

public class Youtube {
    public static String getSmallThumb(String pYoutubeCode) {
        // The code is inserted exactly as given, with no encoding.
        return "http://i.ytimg.com/vi/" + pYoutubeCode + "/2.jpg";
    }

    public static String getBigThumb(String pYoutubeCode) {
        return "http://i.ytimg.com/vi/" + pYoutubeCode + "/0.jpg";
    }

    public static String getPlayPrefix(Context context) {
        String vPlayPrefix = "vnd.youtube://";
        final PackageManager pm = context.getPackageManager();
        boolean installed;
        try {
            // getPackageInfo throws NameNotFoundException when the YouTube app package is absent,
            // and that selects the web watch URL instead.
            pm.getPackageInfo("com.google.android.youtube", PackageManager.GET_ACTIVITIES);
            installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        if (!installed) {
            vPlayPrefix = "http://www.youtube.com/watch?v=";
        }
        return vPlayPrefix;
    }

    public static void play(Context context, String pYoutubePlayPrefix, String pYoutubeCode) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(pYoutubePlayPrefix + pYoutubeCode));
        context.startActivity(intent);
    }

    public static void search(Context context, String searchText) {
        // searchText is appended without URL encoding.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.youtube.com/results?q=" + searchText));
        context.startActivity(intent);
    }

    public static List<List<String>> getVideoFromUrl(String searchText) {
        List<String> vHTML = new ArrayList<>();
        List<List<String>> vResult = new ArrayList<>();
        myParseURL mpu = new myParseURL();
        StringBuilder vURLData = mpu.getContentFromHtml("http://m.youtube.com/results?q=" + searchText, true);
        // getContentFromHtml reports failure as text starting with "Error: ".
        if (vURLData.indexOf("Error: ") != 0) {
            try {
                Document doc = Jsoup.parse(vURLData.toString());
                if (doc == null) {
                    return vResult;
                }
                // This matches only elements whose whole class attribute is videoListItem.
                Elements videoList = doc.getElementsByAttributeValue("class", "videoListItem");
                for (Element video : videoList) {
                    String vYoutubeCode;
                    String vYoutubeContent;
                    Elements aList = video.getElementsByTag("a");
                    // Only each item's first link is used. An item with no link throws, which ends
                    // the loop but keeps the entries already gathered.
                    String vHref = aList.get(0).attr("href");
                    // The code is everything after the first "v=", so "/watch?v=abc123" gives
                    // "abc123".
                    vYoutubeCode = vHref.substring(vHref.indexOf("v=") + 2);
                    vYoutubeContent = aList.get(0).text().trim();
                    String vData = vYoutubeCode + ":" + vYoutubeContent;
                    vHTML.add(vData);
                }
                if (videoList.size() == 0) {
                    Log.i("test", "沒有找到符合需要的 Tag !!");
                }
            } catch (Exception e) {
                Log.i("test", "錯誤: " + e.toString());
            }
            List<String> vCode = new ArrayList<>();
            List<String> vDesc = new ArrayList<>();
            // The "code:title" strings are split back apart so that index i of both lists
            // describes the same video. The result holds the codes at index 0 and the titles at
            // index 1.
            for (String vData : vHTML) {
                vCode.add(vData.split(":")[0]);
                vDesc.add(vData.split(":", -1)[1]);
            }
            vResult.add(vCode);
            vResult.add(vDesc);
            return vResult;
        } else {
            return vResult;
        }
    }
}
