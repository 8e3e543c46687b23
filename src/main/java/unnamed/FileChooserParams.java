/*
 * Normalises WebView's file chooser parameters. A null argument gives no accept types and single
 * selection.
 */
package unnamed;

import android.webkit.WebChromeClient;

import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;

/** What a page's file input asks for: its non-blank accepted types, and multiple selection. */
public final class FileChooserParams {
    public final List acceptTypes = new ArrayList<String>();
    public final boolean allowMultiple;

    public FileChooserParams(WebChromeClient.FileChooserParams params) {
        String[] types = params != null ? params.getAcceptTypes() : null;
        if (types != null) {
            for (String type : types) {
                if (type != null && !StringsKt.isBlank(type)) {
                    acceptTypes.add(type.trim());
                }
            }
        }
        this.allowMultiple = params != null && params.getMode() == WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE;
    }
}
