/*
 * Loads a chapter PDF from assets into a PDFView and restores and saves the reading position.
 * onCreate checks the "appData" full screen flag to hide the action bar, then opens the document
 * at the page kept under "chapter_five" in "bookData". Viewer callbacks update the action bar
 * title and page subtitle, fit the width after the first render, and toast page errors. Back,
 * pause and destroy each store the current page under the same key, which the chapter list shows
 * on resume.
 */
package com.alravan.class11socialstudiesbooknepal;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;

public class five extends AppCompatActivity implements OnPageChangeListener, OnPageErrorListener, OnRenderListener {

    /**
     * Set up in onCreate; the save methods read its current page.
     */
    PDFView pdfView;

    /**
     * Asset file opened by fromAsset.
     */
    private static String pdf = "c5.pdf";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_five);

        pdfView = findViewById(R.id.pdfView);

        SharedPreferences appPreferences = getSharedPreferences("appData",MODE_PRIVATE);
        // Only read here, so changing full screen applies when this screen is next opened.
        boolean isFullScreen = appPreferences.getBoolean("isfullScreen",false);
        if(isFullScreen){
            getSupportActionBar().hide();
        }

        SharedPreferences preferences = getSharedPreferences("bookData", MODE_PRIVATE);
        // A missing key gives 0, the first page index.
        final int savedPage = preferences.getInt("chapter_five", 0);

        // The branches differ only in defaultPage, and both start at index 0 when nothing is
        // stored. A stored 3 opens index 3, shown as Page: 4.
        if(preferences.contains("chapter_five")){

            pdfView.fromAsset(pdf)
                    .defaultPage(savedPage)
                    .enableSwipe(true)
                    .enableDoubletap(true)
                    .scrollHandle(null)
                    .swipeHorizontal(false)
                    .invalidPageColor(Color.BLACK)
                    .onPageError(this)
                    .onPageChange(this)
                    .onRender(this)
                    .spacing(2) // in dp
                    .load();

        }else{

            pdfView.fromAsset(pdf)
                    .enableSwipe(true)
                    .enableDoubletap(true)
                    .defaultPage(0)
                    .scrollHandle(null)
                    .swipeHorizontal(false)
                    .invalidPageColor(Color.BLACK)
                    .onPageError(this)
                    .onPageChange(this)
                    .onRender(this)
                    .spacing(2)
                    .load();
        }

    }

    @Override
    public void onPageError(int page, Throwable t) {
        // Toasts the page index and the error text; the load is not retried.
        Toast.makeText(getApplicationContext(), "Cant load pdf : " + page + " ::: " + t, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onPageChanged(int page, int pageCount) {

        ActionBar actionBar = getSupportActionBar();
        // Sets a fixed chapter title and a subtitle with the page counted from 1, so viewer page 0
        // of 17 reads Page: 1/17. This runs on every page change.
        actionBar.setTitle("एकाइ ५");
        actionBar.setSubtitle("Page: " + (page + 1) + "/" + pageCount);

    }

    @Override
    public void onInitiallyRendered(int nbPages, float pageWidth, float pageHeight) {
        // Fits the width of the page the viewer started on, which is the saved page when one was
        // restored.
        pdfView.fitToWidth(pdfView.getCurrentPage());
    }

    @Override
    public void onBackPressed() {
        // Saved before super.onBackPressed closes the screen; onPause writes it again afterwards.
        int currentPage = pdfView.getCurrentPage();
        SharedPreferences.Editor editor = getSharedPreferences("bookData", MODE_PRIVATE).edit();
        editor.putInt("chapter_five",currentPage);
        editor.apply();
        super.onBackPressed();
    }

    @Override
    protected void onPause() {

        // Catches every way of leaving. apply changes the in-memory preferences at once, so the
        // chapter list reads the new page when it resumes.
        int currentPage = pdfView.getCurrentPage();
        SharedPreferences.Editor editor = getSharedPreferences("bookData", MODE_PRIVATE).edit();
        editor.putInt("chapter_five",currentPage);
        editor.apply();

        super.onPause();
    }

    @Override
    protected void onDestroy() {

        // One more write of the same key at destruction.
        int currentPage = pdfView.getCurrentPage();
        SharedPreferences.Editor editor = getSharedPreferences("bookData", MODE_PRIVATE).edit();
        editor.putInt("chapter_five",currentPage);
        editor.apply();

        super.onDestroy();
    }
}
