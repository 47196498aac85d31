// Stand-in for the PDF viewer library (com.github.barteksc:android-pdf-viewer 2.8), not served here;
// its renderer is native Android code. This one reads the document with PDFBox and draws each page
// as a blank sheet, with no content.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;
import com.github.barteksc.pdfviewer.scroll.ScrollHandle;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;

import java.io.IOException;
import java.io.InputStream;

public class PDFView extends View {

    private final Paint paint = new Paint();
    private Configurator config, waiting;
    private PDDocument document;
    private PDRectangle shown;
    private int currentPage;
    private float zoom = 1;

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
        paint.setColor(Color.WHITE);
    }

    public Configurator fromAsset(String assetName) {
        return new Configurator(assetName);
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void jumpTo(int page) {
        show(page);
    }

    /** Zooms so that the page fills the view's width, and shows it. */
    public void fitToWidth(int page) {
        if (show(page) != null) {
            zoom = getWidth() / shown.getWidth();
            invalidate();
        }
    }

    /** Shows the page, kept within the document; null when it can't be read. */
    private PDRectangle show(int page) {
        int count = document.getNumberOfPages();
        page = Math.max(0, Math.min(page, count - 1));
        try {
            shown = document.getPage(page).getMediaBox();
        } catch (RuntimeException e) {
            config.pageErrorListener.onPageError(page, e);
            return null;
        }
        currentPage = page;
        invalidate();
        // Listeners are called here without a null check, so one left unset throws
        // NullPointerException in this stub, whereas the library skips listeners that were not
        // given.
        config.pageChangeListener.onPageChanged(page, count);
        return shown;
    }

    /** Like the library, the document is opened once the view has its size. */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (waiting != null) {
            config = waiting;
            waiting = null;
            config.open();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (shown != null) {
            canvas.drawRect(0, 0, shown.getWidth() * zoom, shown.getHeight() * zoom, paint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            if (document != null) document.close();
        } catch (IOException ignored) {
        }
    }

    /** Settings that only change how the library draws and scrolls are taken and not used here. */
    public class Configurator {

        private final String assetName;
        private int defaultPage;
        private OnPageChangeListener pageChangeListener;
        private OnPageErrorListener pageErrorListener;
        private OnRenderListener renderListener;

        private Configurator(String assetName) {
            this.assetName = assetName;
        }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            pageChangeListener = listener;
            return this;
        }

        public Configurator onPageError(OnPageErrorListener listener) {
            pageErrorListener = listener;
            return this;
        }

        public Configurator onRender(OnRenderListener listener) {
            renderListener = listener;
            return this;
        }

        public Configurator enableSwipe(boolean enable) {
            return this;
        }

        public Configurator enableDoubletap(boolean enable) {
            return this;
        }

        public Configurator swipeHorizontal(boolean horizontal) {
            return this;
        }

        public Configurator scrollHandle(ScrollHandle handle) {
            return this;
        }

        public Configurator invalidPageColor(int color) {
            return this;
        }

        public Configurator spacing(int dp) {
            return this;
        }

        public void load() {
            if (getWidth() == 0) {
                waiting = this;
            } else {
                config = this;
                // Opening is synchronous in this stub, so the page and render listeners fire
                // before load() returns; the library decodes on a background task and calls them
                // later.
                open();
            }
        }

        private void open() {
            try (InputStream in = getContext().getAssets().open(assetName)) {
                document = PDDocument.load(in);
            } catch (IOException e) {
                pageErrorListener.onPageError(defaultPage, e);
                return;
            }
            if (show(defaultPage) != null) {
                renderListener.onInitiallyRendered(document.getNumberOfPages(), shown.getWidth(), shown.getHeight());
            }
        }
    }
}
