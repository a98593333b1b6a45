package textutil;

import android.text.Spanned;

import androidx.core.text.HtmlCompat;

public final class HtmlParser {

    public static Spanned fromHtml(String html, int flags) {
        return HtmlCompat.fromHtml(html, flags);
    }

}
