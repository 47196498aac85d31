/*
 * Opens a chapter PDF from assets in a PDFView and remembers where the reader stopped. During
 * creation it hides the action bar when the "appData" full screen flag is on, and it starts the
 * document at the page stored under "chapter_eleven" in "bookData". Through the listener
 * interfaces, the viewer reports page changes to update the action bar, reports the first render
 * to fit the width, and reports page errors as toasts. Back, pause and destroy each store the
 * current page under that key for the chapter list to show.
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

public class eleven extends AppCompatActivity implements OnPageChangeListener, OnPageErrorListener, OnRenderListener {

    /**
     * Created from the layout in onCreate; every save method asks it for the current page.
     */
    PDFView pdfView;

    /**
     * Name of the asset the viewer loads.
     */
    private static String pdf = "c11.pdf";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_eleven);

        pdfView = findViewById(R.id.pdfView);

        SharedPreferences appPreferences = getSharedPreferences("appData",MODE_PRIVATE);
        // Checked once when the screen is built; the menu toggle does not reach a reader that is
        // already open.
        boolean isFullScreen = appPreferences.getBoolean("isfullScreen",false);
        if(isFullScreen){
            getSupportActionBar().hide();
        }

        SharedPreferences preferences = getSharedPreferences("bookData", MODE_PRIVATE);
        // 0 stands in for a missing key, matching the page an unopened chapter should start on.
        final int savedPage = preferences.getInt("chapter_eleven", 0);

        // Only defaultPage changes between branches, and savedPage is 0 when the key is absent, so
        // both paths start at index 0 in that case. A stored 9 opens index 9, shown as Page: 10.
        if(preferences.contains("chapter_eleven")){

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
        // Reports the page index and the error text; the document stays as loaded.
        Toast.makeText(getApplicationContext(), "Cant load pdf : " + page + " ::: " + t, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onPageChanged(int page, int pageCount) {

        ActionBar actionBar = getSupportActionBar();
        // The title and page subtitle are refreshed on every page change. The subtitle uses the
        // viewer's page counted from 1 and its count.
        actionBar.setTitle("एकाइ ११");
        actionBar.setSubtitle("Page: " + (page + 1) + "/" + pageCount);

    }

    @Override
    public void onInitiallyRendered(int nbPages, float pageWidth, float pageHeight) {
        // Runs after the first render so the width fit uses the page actually shown, which may be
        // the restored one.
        pdfView.fitToWidth(pdfView.getCurrentPage());
    }

    @Override
    public void onBackPressed() {
        // Stored before the superclass finishes the activity, so the page is saved even before
        // onPause runs.
        int currentPage = pdfView.getCurrentPage();
        SharedPreferences.Editor editor = getSharedPreferences("bookData", MODE_PRIVATE).edit();
        editor.putInt("chapter_eleven",currentPage);
        editor.apply();
        super.onBackPressed();
    }

    @Override
    protected void onPause() {

        // Saves on every pause, whatever the way out. apply updates the shared in-memory values
        // immediately, which the list's onResume then reads.
        int currentPage = pdfView.getCurrentPage();
        SharedPreferences.Editor editor = getSharedPreferences("bookData", MODE_PRIVATE).edit();
        editor.putInt("chapter_eleven",currentPage);
        editor.apply();

        super.onPause();
    }

    @Override
    protected void onDestroy() {

        // Stores the page again at destruction, under the same key.
        int currentPage = pdfView.getCurrentPage();
        SharedPreferences.Editor editor = getSharedPreferences("bookData", MODE_PRIVATE).edit();
        editor.putInt("chapter_eleven",currentPage);
        editor.apply();

        super.onDestroy();
    }
}
