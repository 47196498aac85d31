// Stand-in for the PDF viewer library (com.github.barteksc:android-pdf-viewer 2.8), not served here.
package com.github.barteksc.pdfviewer.listener;

public interface OnRenderListener {
    void onInitiallyRendered(int nbPages, float pageWidth, float pageHeight);
}
