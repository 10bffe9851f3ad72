// Stand-in for RichEditor: a WebView that shows one editable area (contenteditable) and keeps its
// HTML. The page reports each edit back through a JavaScript bridge; insertImage appends an <img>
// to the HTML. Each change of the HTML goes to the OnTextChangeListener. Lists (setBullets,
// setNumbers) are made by the page's own editing commands.
package jp.wasabeef.richeditor;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

public class RichEditor extends WebView {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final StringBuilder cssLinks = new StringBuilder();
    private String html = "";
    private OnTextChangeListener onTextChangeListener;

    public interface OnTextChangeListener {
        void onTextChange(String text);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public RichEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Bridge(), "RichEditorBridge");
        render();
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        onTextChangeListener = listener;
    }

    /** Adds a style sheet to the page. */
    public void loadCSS(String cssFile) {
        cssLinks.append("<link rel=\"stylesheet\" type=\"text/css\" href=\"")
                .append(TextUtils.htmlEncode(cssFile)).append("\">");
        render();
    }

    public void focusEditor() {
        requestFocus();
        evaluateJavascript("document.getElementById('editor').focus();", null);
    }

    public void setBullets() {
        evaluateJavascript("document.execCommand('insertUnorderedList', false, null);", null);
    }

    public void setNumbers() {
        evaluateJavascript("document.execCommand('insertOrderedList', false, null);", null);
    }

    public void insertImage(String url, String alt) {
        setHtml(html + "<img src=\"" + TextUtils.htmlEncode(url) + "\" alt=\"" + TextUtils.htmlEncode(alt) + "\" />");
        render();
    }

    private void setHtml(String newHtml) {
        if (newHtml.equals(html)) {
            return;
        }
        html = newHtml;
        if (onTextChangeListener != null) {
            onTextChangeListener.onTextChange(html);
        }
    }

    private void render() {
        String page = "<!DOCTYPE html><html><head><meta name=\"viewport\" content=\"width=device-width\">"
                + cssLinks + "</head><body><div id=\"editor\" contenteditable=\"true\">" + html + "</div>"
                + "<script>var editor = document.getElementById('editor');"
                + "editor.addEventListener('input', function() { RichEditorBridge.onInput(editor.innerHTML); });"
                + "</script></body></html>";
        loadDataWithBaseURL("file:///android_asset/", page, "text/html", "utf-8", null);
    }

    /** Receives the editable area's HTML from the page after each edit. */
    public class Bridge {
        @JavascriptInterface
        public void onInput(String newHtml) {
            // The page calls in on a WebView thread; the listener runs on the main thread.
            mainHandler.post(() -> setHtml(newHtml));
        }
    }
}
