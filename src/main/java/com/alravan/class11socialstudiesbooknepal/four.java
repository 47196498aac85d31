/*
 * Displays a chapter PDF from assets in a PDFView and keeps the reading position across visits.
 * onCreate hides the action bar when the "appData" full screen flag is true, then opens the
 * document at the page stored under "chapter_four" in "bookData". The viewer's callbacks refresh
 * the action bar title and page subtitle, fit the width on first render, and show page errors as
 * toasts. On back, pause and destroy the current page is written to the same key, and the chapter
 * list displays it.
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

public class four extends AppCompatActivity implements OnPageChangeListener, OnPageErrorListener, OnRenderListener {

    /**
     * Filled in onCreate; each save reads its current page.
     */
    PDFView pdfView;

    /**
     * Asset name given to the viewer.
     */
    private static String pdf = "c4.pdf";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_four);

        pdfView = findViewById(R.id.pdfView);

        SharedPreferences appPreferences = getSharedPreferences("appData",MODE_PRIVATE);
        // Read once per creation, so a menu toggle affects only later openings.
        boolean isFullScreen = appPreferences.getBoolean("isfullScreen",false);
        if(isFullScreen){
            getSupportActionBar().hide();
        }

        SharedPreferences preferences = getSharedPreferences("bookData", MODE_PRIVATE);
        // Defaults to 0, the first page index, when the key is absent.
        final int savedPage = preferences.getInt("chapter_four", 0);

        // Only defaultPage differs between branches, and with no stored key both begin at index 0.
        // A stored 7 opens index 7, shown as Page: 8.
        if(preferences.contains("chapter_four")){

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
        // Long toast with the failing page index and the error text; nothing reloads the document.
        Toast.makeText(getApplicationContext(), "Cant load pdf : " + page + " ::: " + t, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onPageChanged(int page, int pageCount) {

        ActionBar actionBar = getSupportActionBar();
        // Sets a fixed title and the page counted from 1 on each page change, so index 5 of 20
        // reads Page: 6/20.
        actionBar.setTitle("एकाइ ४");
        actionBar.setSubtitle("Page: " + (page + 1) + "/" + pageCount);

    }

    @Override
    public void onInitiallyRendered(int nbPages, float pageWidth, float pageHeight) {
        // Width fit for the page the viewer opened on, which is the saved page when restoring.
        pdfView.fitToWidth(pdfView.getCurrentPage());
    }

    @Override
    public void onBackPressed() {
        // Stored before the superclass ends the activity; onPause saves the same value later.
        int currentPage = pdfView.getCurrentPage();
        SharedPreferences.Editor editor = getSharedPreferences("bookData", MODE_PRIVATE).edit();
        editor.putInt("chapter_four",currentPage);
        editor.apply();
        super.onBackPressed();
    }

    @Override
    protected void onPause() {

        // Saves on any exit path. apply updates the shared in-memory values at once, so the list's
        // resume picks up the new page.
        int currentPage = pdfView.getCurrentPage();
        SharedPreferences.Editor editor = getSharedPreferences("bookData", MODE_PRIVATE).edit();
        editor.putInt("chapter_four",currentPage);
        editor.apply();

        super.onPause();
    }

    @Override
    protected void onDestroy() {

        // Writes the key again at destruction.
        int currentPage = pdfView.getCurrentPage();
        SharedPreferences.Editor editor = getSharedPreferences("bookData", MODE_PRIVATE).edit();
        editor.putInt("chapter_four",currentPage);
        editor.apply();

        super.onDestroy();
    }
}
