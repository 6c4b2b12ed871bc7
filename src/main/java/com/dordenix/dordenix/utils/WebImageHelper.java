package com.dordenix.dordenix.utils;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.util.Iterator;
import java.util.List;

/**
 * Rewrites article HTML for display in a WebView and hooks image taps back into Java.
 */
public class WebImageHelper {

    /**
     * rewrite exist <img/> tags, then add width and height to let them display fit screen
     *
     * @param srcHtml         need replace html
     * @param comicPosterList a list of poster images shown at full width, other images become 150x150;
     *                        when null, image src is kept and every image is shown at full width
     * @return replaced html
     */
    public static String rewriteImageTags(String srcHtml, List<String> comicPosterList) {
        // Parses the whole fragment into a document, so the return value is the re-serialized
        // document rather than the original text.
        Document doc = Jsoup.parse(srcHtml);

        //replace all images
        for (Iterator imageIterator = doc.select("img").iterator(); imageIterator.hasNext(); ) {
            Element image = (Element) imageIterator.next();
            if (comicPosterList != null) {
                // Matching is an exact string comparison against the src as written in the HTML,
                // before the cached host is prefixed.
                if (comicPosterList.contains(image.attr("src"))) {
                    image.attr("src", AppConstant.getCachedHost() + image.attr("src"));
                    image.attr("width", "100%").attr("height", "auto");
                } else {
                    image.attr("src", AppConstant.getCachedHost() + image.attr("src"));
                    image.attr("width", "150").attr("height", "150");
                }
            } else {
                //replace normal image width
                image.attr("width", "100%").attr("height", "auto");
            }
        }

        //replace iframe width
        for (Iterator iframeIterator = doc.select("iframe").iterator(); iframeIterator.hasNext(); ) {
            Element iframe = (Element) iframeIterator.next();
            iframe.attr("width", "100%").attr("height", "auto");
        }

        return doc.toString();
    }

    /**
     * inject java script into webView, so can add event click to images
     *
     * @param webView which need inject script
     */
    public static void injectImageClickScript(WebView webView) {
        // Each img gets an index equal to its position in document order. That index is what
        // reaches openImage, so it matches positions in the rendered page.
        String js = "javascript:(function(){" +
                "var objs = document.getElementsByTagName(\"img\"); " +
                "for(var i=0;i<objs.length;i++)  " +
                "{" +
                "    objs[i].index=i;                objs[i].onclick=function()      " +
                "{" +
                "              window." + ImageJsInterface.interfaceName +
                ".openImage(this.index,this.src);            " +
                "}  " +
                "}" +
                "})(); ";
        // Must run after the page has loaded, or no images exist yet to bind. The name must match
        // interfaceName as registered on the WebView.
        webView.loadUrl(js);
    }

    public interface ImageClickListener {
        void onImageClick(int position, String src);
    }

    static public class ImageJsInterface {
        /**
         * The JavaScript global name the page calls. Changing it requires registering the
         * interface under the same name.
         */
        public static String interfaceName = "articleListener";

        private ImageClickListener listener;

        public ImageJsInterface(ImageClickListener listener) {
            this.listener = listener;
        }

        @JavascriptInterface
        public void openImage(String index, String src) {
            MessageUtils.logDebug("openimage");
            listener.onImageClick(Integer.parseInt(index), src);
        }
    }

}
