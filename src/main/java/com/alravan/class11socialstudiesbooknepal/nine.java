/*
 * Shows a chapter PDF from assets in a PDFView and keeps the reading position. onCreate applies
 * the "appData" full screen flag by hiding the action bar, then loads the document at the page
 * saved under "chapter_nine" in "bookData". Viewer callbacks set the action bar title and page
 * subtitle, fit the width after the first render, and toast page errors. The current page is saved
 * under the same key on back, pause and destroy, and the chapter list reads it on resume.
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

public class nine extends AppCompatActivity implements OnPageChangeListener, OnPageErrorListener, OnRenderListener {

    /**
     * Assigned in onCreate and read by all three save methods.
     */
    PDFView pdfView;

    /**
     * Asset loaded by fromAsset.
     */
    private static String pdf = "c9.pdf";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nine);

        pdfView = findViewById(R.id.pdfView);

        SharedPreferences appPreferences = getSharedPreferences("appData",MODE_PRIVATE);
        // Evaluated only here, so toggling full screen changes the next opening of this screen.
        boolean isFullScreen = appPreferences.getBoolean("isfullScreen",false);
        if(isFullScreen){
            getSupportActionBar().hide();
        }

        SharedPreferences preferences = getSharedPreferences("bookData", MODE_PRIVATE);
        // 0 is returned for a missing key, the first page index.
        final int savedPage = preferences.getInt("chapter_nine", 0);

        // The branches differ only in defaultPage and agree on index 0 when nothing is stored. A
        // stored 12 opens index 12, shown as Page: 13.
        if(preferences.contains("chapter_nine")){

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
        // Shows the page index and error text; the viewer keeps what it loaded.
        Toast.makeText(getApplicationContext(), "Cant load pdf : " + page + " ::: " + t, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onPageChanged(int page, int pageCount) {

        ActionBar actionBar = getSupportActionBar();
        // Sets a fixed title on each page change, with the subtitle counting pages from 1, so
        // index 19 of 20 reads Page: 20/20.
        actionBar.setTitle("एकाइ ९");
        actionBar.setSubtitle("Page: " + (page + 1) + "/" + pageCount);

    }

    @Override
    public void onInitiallyRendered(int nbPages, float pageWidth, float pageHeight) {
        // Fits the width of the first page shown, which is the saved page when one was restored.
        pdfView.fitToWidth(pdfView.getCurrentPage());
    }

    @Override
    public void onBackPressed() {
        // Stored before super.onBackPressed finishes the activity; onPause then repeats the write.
        int currentPage = pdfView.getCurrentPage();
        SharedPreferences.Editor editor = getSharedPreferences("bookData", MODE_PRIVATE).edit();
        editor.putInt("chapter_nine",currentPage);
        editor.apply();
        super.onBackPressed();
    }

    @Override
    protected void onPause() {

        // Runs on every way out. apply updates the in-memory preferences at once, so the chapter
        // list's onResume shows this page.
        int currentPage = pdfView.getCurrentPage();
        SharedPreferences.Editor editor = getSharedPreferences("bookData", MODE_PRIVATE).edit();
        editor.putInt("chapter_nine",currentPage);
        editor.apply();

        super.onPause();
    }

    @Override
    protected void onDestroy() {

        // A final write of the same key at destruction.
        int currentPage = pdfView.getCurrentPage();
        SharedPreferences.Editor editor = getSharedPreferences("bookData", MODE_PRIVATE).edit();
        editor.putInt("chapter_nine",currentPage);
        editor.apply();

        super.onDestroy();
    }
}
