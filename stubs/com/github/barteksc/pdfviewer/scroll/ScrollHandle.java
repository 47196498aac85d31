// Stand-in for the PDF viewer library (com.github.barteksc:android-pdf-viewer 2.8), not served here.
package com.github.barteksc.pdfviewer.scroll;

public interface ScrollHandle {
}
